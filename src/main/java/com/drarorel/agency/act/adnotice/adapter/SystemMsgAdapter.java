/*
 * Adapter over SysmsgBean in the caller's list, kept by reference. getView inflates item_sysmsg
 * only when there is no view to recycle and caches the title, content and time views in a
 * ViewHolder tag. It rewrites all three from the bean on each call.
 */
package com.drarorel.agency.act.adnotice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.adnotice.model.SysmsgBean;
import com.drarorel.agency.http.ListUtils;

import java.util.List;

/**
 * Rows of one message group over the caller's list: title, content and time.
 */
public class SystemMsgAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<SysmsgBean> mDataList;

	public SystemMsgAdapter(Context mContext, List<SysmsgBean> dataList) {
		this.mDataList = dataList;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// Zero rows whenever ListUtils.isEmpty reports the list empty.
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
			convertView = mInflater.inflate(R.layout.item_sysmsg, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			// The holder is stored on the view so a recycled row reuses the looked-up TextViews.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The position comes from getCount's range, so get stays within the list.
		SysmsgBean bean = mDataList.get(position);
		if (bean != null) {
			holder.tv_title.setText("" + bean.getTitle());
			// The "" prefix turns each value into a String; a null content shows as null.
			holder.tv_content.setText("" + bean.getContent());
			holder.tv_time.setText("" + bean.getCreateTime());
		}
		return convertView;
	}

	public class ViewHolder {
		public TextView tv_title;
		public TextView tv_content;
		public TextView tv_time;
	}
}
