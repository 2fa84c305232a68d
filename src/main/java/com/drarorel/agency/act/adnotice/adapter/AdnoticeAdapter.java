/*
 * Adapter that reads rows straight from the caller's list, which it keeps by reference, so edits
 * to that list show after notifyDataSetChanged. getView inflates item_adnotice only for a new row
 * and stores its three views in a ViewHolder tag. It then fills them from the bean at that
 * position.
 */
package com.drarorel.agency.act.adnotice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.adnotice.model.SysNoticeBean;
import com.drarorel.agency.http.ListUtils;

import java.util.List;

/**
 * Notice rows over the caller's list: title, time and an unread mark while read_flag is "0".
 */
public class AdnoticeAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<SysNoticeBean> mDataList;

	public AdnoticeAdapter(Context mContext, List<SysNoticeBean> dataList) {
		this.mDataList = dataList;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// No rows when ListUtils.isEmpty judges the list empty, so getView is never asked for a
		// position in it.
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
			convertView = mInflater.inflate(R.layout.item_adnotice, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.view_unread = convertView.findViewById(R.id.view_unread);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SysNoticeBean bean = mDataList.get(position);
		if (bean != null) {
			// Concatenating with "" always yields a String; a null title shows as the text null.
			holder.tv_title.setText("" + bean.getTitle());
			holder.tv_time.setText("" + bean.getCreateTime());
			// Only the exact string "0" shows the mark; for example "1" or null hides it.
			holder.view_unread.setVisibility("0".equals(bean.getRead_flag()) ? View.VISIBLE : View.GONE);
		}
		return convertView;
	}

	public class ViewHolder {
		public TextView tv_title;
		public TextView tv_time;
		public View view_unread;
	}
}
