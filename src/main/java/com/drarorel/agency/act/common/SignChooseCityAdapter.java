/*
 * Lists ProvinceModel entries by name in a selectable drop-down list, one row per entry. Each row
 * shows a check icon and main-colour text when its model's isSelect flag is set, and grey text
 * with no icon otherwise. Inflated rows are reused through a ViewHolder kept in the view's tag, so
 * findViewById runs once per row view rather than on every bind.
 */
package com.drarorel.agency.act.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.lib.common.wheel.model.ProvinceModel;

import com.drarorel.agency.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SignChooseCityAdapter extends BaseAdapter{
	Context mContext;
	List<ProvinceModel> mDataList;
	LayoutInflater mInflater;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	String selectName="";
	public SignChooseCityAdapter(Context context, List<ProvinceModel> dataList
			) {

		mContext = context;
		mInflater = LayoutInflater.from(context);
		// A null list becomes an empty one, so getCount returns 0 and getView is never asked to
		// bind. A non-null list is kept by reference, so later changes to it appear after
		// notifyDataSetChanged.
		if (dataList == null) {
			mDataList = new ArrayList<>();
		} else {
			mDataList = dataList;
		}

	}
	public void setSelectItem(String id){
		selectName=id;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns the boxed position, not the ProvinceModel. Callers that need the model must
		// index the list they passed in.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup ViewGroup) {
		ViewHolder holder;
        View contentView=convertView;
        //判断是否缓存
        if (contentView == null) {
            holder = new ViewHolder();
            //通过inflate方法初始化布局
            contentView = mInflater.inflate(R.layout.item_pop_city, null);

            holder.contentTv = (TextView) contentView
					.findViewById(R.id.tv_area);
            holder.selectIv=(ImageView) contentView.findViewById(R.id.iv_selected);
            //与布局文件上的控件建立映射，把holder和视图绑定在一起
            contentView.setTag(holder);
        }else {
            holder=(ViewHolder) contentView.getTag();
        }
        StringBuilder content = new StringBuilder();
        content.append(mDataList.get(position).getName());

		holder.contentTv.setText(content.toString());
		// Both branches set the icon and the text colour, because a recycled row still carries the
		// state of the row it last showed.
		if(mDataList.get(position).isSelect()){
			holder.selectIv.setVisibility(View.VISIBLE);
			holder.contentTv.setTextColor(ContextCompat.getColor(mContext,R.color.color_main));
		}else {
			holder.selectIv.setVisibility(View.GONE);
			holder.contentTv.setTextColor(ContextCompat.getColor(mContext,R.color.text_666));
		}
     
    return contentView;
	}
	

	 /**
	  * Holds the two child views found at inflate time. The holder is stored as the row's tag and
	  * read back when the row is reused.
	  */
	 static class ViewHolder {
		public TextView contentTv;
		public  ImageView selectIv;
	 }
}
