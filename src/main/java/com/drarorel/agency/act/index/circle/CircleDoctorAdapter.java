/*
 * Shows one row per sales entry with three text columns: saler name, sale count and sale amount.
 * Each getView call inflates a fresh row and fills it from the list item at that position.
 */
package com.drarorel.agency.act.index.circle;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.presenter.data.SaleInfoData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CircleDoctorAdapter extends BaseAdapter {
	private Activity mContext;
	private List<SaleInfoData> mDataList;
	private LayoutInflater mInflater = null;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public CircleDoctorAdapter(Activity c, List<SaleInfoData> list) {
		mContext = c;
		mInflater = LayoutInflater.from(mContext);
		// A null list becomes empty so getCount returns 0; any other list is used directly.
		if (list == null) {
			mDataList = new ArrayList();
		} else {
			mDataList = list;
		}
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused, so the holder only groups the three view lookups for this
		// call.
		ViewHolder holder = new ViewHolder();
		convertView = mInflater.inflate(R.layout.item_circle_doctor, null);
		holder.tv_left = (TextView) convertView.findViewById(R.id.tv_left);
		holder.tv_mid = (TextView) convertView.findViewById(R.id.tv_mid);
		holder.tv_right = (TextView) convertView.findViewById(R.id.tv_right);
		convertView.setTag(holder);

		SaleInfoData item = mDataList.get(position);
		// Joining with an empty string turns any value into text, so a null name shows "null"; a
		// null item leaves the layout's default texts.
		if (item != null) {
			holder.tv_left.setText("" + item.getSalerName());
			holder.tv_mid.setText("" + item.getSaleNum());
			holder.tv_right.setText("" + item.getSaleMoney());
		}

		return convertView;
	}

	static class ViewHolder {
		public TextView tv_left, tv_mid, tv_right;

	}
}
