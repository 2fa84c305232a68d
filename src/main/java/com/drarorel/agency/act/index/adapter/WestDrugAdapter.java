/*
 * Binds each drug item of a delivery to a list row showing name, pack size and quantity, price or
 * quantity, and a trimmed rate. The list comes in through the constructor or setData and is read
 * by position in getCount and getView. Rows are recycled through a ViewHolder kept as the view's
 * tag.
 */
package com.drarorel.agency.act.index.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.index.moudle.MedicatinDetailBean;
import com.drarorel.agency.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class WestDrugAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater = null;
	private List<MedicatinDetailBean.DeliveryListBean.DrugItemsBean> mDataList;
	/**
	 * Leaves mDataList null, so setData must supply a list before the adapter is attached;
	 * getCount would otherwise throw.
	 */
	public WestDrugAdapter(Context c) {
		mContext = c;
		mInflater = LayoutInflater.from(mContext);
	}
	public WestDrugAdapter(Context c, List<MedicatinDetailBean.DeliveryListBean.DrugItemsBean> list) {
		mContext = c;
		mInflater = LayoutInflater.from(mContext);
		// A null list becomes empty so getCount returns 0; any other list is kept by reference, so
		// later changes to it appear after notifyDataSetChanged.
		if (list == null) {
			mDataList = new ArrayList();
		} else {
			mDataList = list;
		}
	}
	/**
	 * Only swaps the reference: the caller must call notifyDataSetChanged, and passing null makes
	 * the next getCount throw.
	 */
	public void setData(List<MedicatinDetailBean.DeliveryListBean.DrugItemsBean> list) {
		mDataList = list;
	}
	@Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the drug bean, so callers needing the item must index
        // their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder = null;
		// A row is inflated and its child views looked up only when no recycled view is passed in;
		// otherwise the holder comes back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_record_drug1, null);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_info_1 = (TextView) convertView.findViewById(R.id.tv_info_1);
			holder.tv_info_less = (TextView) convertView.findViewById(R.id.tv_info_less);
			holder.tv_guige = (TextView) convertView.findViewById(R.id.tv_guige);
			holder.stoke= (ImageView)convertView. findViewById(R.id.stoke);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
    	MedicatinDetailBean.DeliveryListBean.DrugItemsBean recorddrug = mDataList.get(position);
			holder.tv_info_less.setVisibility(View.GONE);
			holder.tv_guige.setText(recorddrug.getStandard() + " * " + recorddrug.getQty());
			//药名
			String name = "<font color='#000000'>" + recorddrug.getDrugName() + "</font>";
			if (!StringUtil.isEmpty(recorddrug.getCommonName())) {
				name = name + "<font color='#333333'>(" + recorddrug.getCommonName() + ")</font>";
			}
			holder.tv_name.setText(Html.fromHtml(name));
			// Only the exact text "0.0" counts as zero: "0.0" or an empty price shows "X" plus the
			// quantity, while "0.00" still shows "¥0.00".
			if (!StringUtil.isEmpty(recorddrug.getPrice()) && !recorddrug.getPrice().equals("0.0"))
				holder.tv_price.setText("¥" + recorddrug.getPrice());
			else {
				holder.tv_price.setText("X" + recorddrug.getQty());
			}
			// Drops a trailing zero fraction: "3.00" gives "3", "2.0" gives "2" and "2.50" stays;
			// replace removes every match, and a null rate throws at endsWith.
			String sixRate = recorddrug.getSixRate();
			if (recorddrug.getSixRate().endsWith(".00")) {
				sixRate = recorddrug.getSixRate().replace(".00", "");
			}
			if (recorddrug.getSixRate().endsWith(".0")) {
				sixRate = recorddrug.getSixRate().replace(".0", "");
			}
			holder.tv_info_1.setText("服务时长：" + sixRate);
        return convertView;
    }

    static class ViewHolder {
        public TextView tv_price, tv_name, tv_info_1, tv_info_less, tv_guige;
        private ImageView stoke;
    }
}
