/*
 * Same row pattern as the notice adapter, over SysmessageBean: one item_sysmessage view per new
 * row, with its two TextViews kept in a ViewHolder tag. Each getView refills them from the
 * caller's list, which is kept by reference.
 */
package com.drarorel.agency.act.adnotice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.adnotice.SysmessageBean;
import com.drarorel.agency.http.ListUtils;

import java.util.List;

/**
 * Message-group rows over the caller's list: the group's title and the time of its last message.
 */
public class SysmessageAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<SysmessageBean> mDataList;

	public SysmessageAdapter(Context mContext, List<SysmessageBean> dataList) {
		this.mDataList = dataList;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// Counts zero when ListUtils.isEmpty reports the list empty.
		return ListUtils.isEmpty(mDataList) ? 0 : mDataList.size();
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_sysmessage, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			// The tag lets a recycled row skip the findViewById lookups in the else branch.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SysmessageBean bean = mDataList.get(position);
		// A null entry skips the updates, so a recycled row keeps the texts of the row it showed
		// before.
		if (bean != null) {
			holder.tv_title.setText("" + bean.getTitle());
			holder.tv_time.setText("" + bean.getCreateTime());
		}
		return convertView;
	}

	public class ViewHolder {
		public TextView tv_title;
		public TextView tv_time;
	}
}
