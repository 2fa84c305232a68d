/*
 * Shows the hospitals already chosen and lets the user toggle each one, add more and return the
 * checked ones. The incoming "bean" list is marked all checked and copied into mData4Show, the
 * list the adapter displays. Add opens ChooseHospitalActivity for a result, and returned hospitals
 * that aren't already listed are appended. Save sends back only the checked items under "bean"
 * with RESULT_OK.
 */
package com.drarorel.agency.act.xhlm.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lib.common.xlistview.XListView;

import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.common.ChooseHospitalActivity;
import com.drarorel.agency.act.common.ChooseHospitalAdapter;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.presenter.data.HospitalData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectedHospitalActivity extends BaseActivity implements XListView.IXListViewListener{
	private XListView mListView;
	ChooseHospitalAdapter dataAdapter;
	ImageView mTopLeftIv;

	/**
	 * The one backing list for the adapter. After onCreate, rows are only toggled in place or
	 * appended.
	 */
	List<HospitalData> mData4Show = new ArrayList<>();


	TextView mRightTv,add;

	/**
	 * Request code that onActivityResult matches to read the hospitals returned by the chooser.
	 */
	private final static int HOSPITAL_RESULT = 2002;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.act_selectedhospital);
		mData4Show.clear();
		findViews();
		setViews();
		// Incoming hospitals count as already selected, so each is marked checked before it is
		// shown.
		List<HospitalData> mData= (List<HospitalData>) getIntent().getSerializableExtra("bean");
		if(mData!=null && mData.size()>0){
			for(HospitalData data:mData){
				data.setIs_check(true);
            }
			mData4Show.addAll(mData);
			if(dataAdapter!=null){
				dataAdapter.setmDataList(mData4Show);
				dataAdapter.notifyDataSetChanged();
			}
		}

	}


	private void findViews() {
		((TextView) findViewById(R.id.title_tv)).setText("已选医院");
		mTopLeftIv = (ImageView) findViewById(R.id.left_iv);
		mTopLeftIv.setVisibility(View.VISIBLE);
		mTopLeftIv.setImageResource(R.drawable.topbar_back);
		mTopLeftIv.setOnClickListener(onClick);

		mRightTv = (TextView) findViewById(R.id.right_tv);
		add = (TextView) findViewById(R.id.add);
		mRightTv.setVisibility(View.VISIBLE);
		mRightTv.setText("保存");

		mRightTv.setOnClickListener(onClick);
		add.setOnClickListener(onClick);
		mListView = (XListView) findViewById(R.id.data_xlv);

	}

	private void setViews() {
		dataAdapter=new ChooseHospitalAdapter(SelectedHospitalActivity.this);
		dataAdapter.setmDataList(mData4Show);
		mListView.setAdapter(dataAdapter);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);


		mListView.setOnItemClickListener((parent, view, position, id) -> {
            // 列表带有头部，位置需减一
            position = position - 1;
            // Only the row at the adjusted index flips. The header gives -1, which matches no
            // index, so nothing changes for it. For example, tapping the first data row gives 1,
            // which becomes 0.
            for(int i=0;i<mData4Show.size();i++){
                HospitalData bean = (HospitalData) mData4Show.get(i);
                if(position==i){
                    bean.setIs_check(!bean.is_check);
                    break;
                }
            }
            dataAdapter.notifyDataSetChanged();
        });


	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void backgroundAlpha(float bgAlpha) {
		// Dims or restores the whole window through its alpha.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;// 0.0-1.0
		getWindow().setAttributes(lp);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {//只处理 RESULT_OK 的回传
			case RESULT_OK:
				switch (requestCode) {
					case HOSPITAL_RESULT:
						if(data==null){
							break;
						}
						List<HospitalData> mData = (List<HospitalData>) data.getSerializableExtra("bean");
						if(mData!=null && mData.size()>0){
							for(HospitalData hd:mData){
								// contains decides duplicates by HospitalData equality. New
								// entries keep the is_check value they came back with.
								if(!mData4Show.contains(hd)){
                                    mData4Show.add(hd);
                                }
							}
							if(dataAdapter!=null){
								dataAdapter.setmDataList(mData4Show);
								dataAdapter.notifyDataSetChanged();
							}
						}
						break;
				}

				// super is reached only for RESULT_OK.
				super.onActivityResult(requestCode, resultCode, data);
				break;
			default:
				break;
		}
	}

	View.OnClickListener onClick = v -> {
        int id = v.getId();
        if (id == R.id.left_iv) {
            finish();

        } else if (id == R.id.add) {
            Intent it5 = new Intent(mContext, ChooseHospitalActivity.class);
            startActivityForResult(it5, HOSPITAL_RESULT);
        }else if (id == R.id.right_tv) {
            // Unchecked hospitals are left out. If none are checked, an empty list is still
            // returned with RESULT_OK.
            List<HospitalData> bean = new ArrayList<>();
            if (!ListUtils.isEmpty(mData4Show)) {
                for (HospitalData data : mData4Show) {
                    if(data.is_check){
                        bean.add(data);
                    }
                }
            }

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", (Serializable) bean);
            intent.putExtras(bundle);
            setResult(RESULT_OK,intent);
            finish();

        }
    };

}
