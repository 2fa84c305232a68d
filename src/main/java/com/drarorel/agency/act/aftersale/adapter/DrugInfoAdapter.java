/*
 * Renders a timeline of logistics entries in a ListView, each showing a time and a description.
 * The first entry is styled as the current step, with blue text and the line1 decoration. Every
 * later entry gets grey text and line2.
 */
package com.drarorel.agency.act.aftersale.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.aftersale.bean.LogisticsListBean;

import java.util.ArrayList;
import java.util.List;

public class DrugInfoAdapter extends BaseAdapter {

	private Context mContext;
	private List<LogisticsListBean> mDataList;
	private LayoutInflater mInflater = null;

	/**
	 * A null list is replaced with an empty one, so getCount and getView never see null.
	 */
	public DrugInfoAdapter(Context context, List<LogisticsListBean> list) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);

		if (list == null) {
			mDataList = new ArrayList<LogisticsListBean>();
		} else {
			mDataList = list;
		}
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	/**
	 * Returns the position itself, not the bean, so callers that need the entry must index into
	 * the list they passed in.
	 */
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
		// Child views are inflated and looked up only for a new row; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_record_druginfo1, null);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_time_tip = (TextView) convertView.findViewById(R.id.tv_time_tip);
			holder.line1 = (LinearLayout) convertView.findViewById(R.id.line1);
			holder.line2 = (LinearLayout) convertView.findViewById(R.id.line2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LogisticsListBean bean = mDataList.get(position);
		// Both branches set the visibility of both lines and both colours, because a recycled row
		// may last have been the top entry or a later one.
		if (position == 0) {
			holder.line1.setVisibility(View.VISIBLE);
			holder.line2.setVisibility(View.GONE);
			holder.tv_time.setTextColor(Color.parseColor("#3688FF"));
			holder.tv_time_tip.setTextColor(Color.parseColor("#3688FF"));
		} else {
			holder.line1.setVisibility(View.GONE);
			holder.line2.setVisibility(View.VISIBLE);
			holder.tv_time.setTextColor(Color.parseColor("#333333"));
			holder.tv_time_tip.setTextColor(Color.parseColor("#888888"));
		}
		// Prefixing an empty string turns whatever the getters return into text before setText.
		holder.tv_time.setText(""+bean.getFtime());
		holder.tv_time_tip.setText(""+bean.getContext());
		return convertView;
	}

	static class ViewHolder {
		public TextView tv_time;
		public TextView tv_time_tip;
		public LinearLayout line1;
		public LinearLayout line2;
	}

}
