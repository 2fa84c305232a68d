/*
 * Feeds a list widget one row per hospital; each row is an item_showhosp view whose single
 * TextView shows getHospitalName. The constructor keeps the given list by reference, or an empty
 * list when given null, in which case getCount returns 0. getView reuses recycled rows through a
 * ViewHolder stored in the view's tag.
 */
package com.drarorel.agency.act.cooperation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.cooperation.bean.CoopDetailBean;

import java.util.ArrayList;
import java.util.List;

public class ShowHospAdapter extends BaseAdapter{
	
	private LayoutInflater mInflater = null;

	private Context mContext;

	private List<CoopDetailBean.HospitalsBean> mDataList;
	
	
	public ShowHospAdapter(Context context, List<CoopDetailBean.HospitalsBean> coopList)
	{
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		if(coopList == null)
		{
			mDataList = new ArrayList<>();
		}
		else
		{
			mDataList = coopList;
		}
	}
	
	
	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the HospitalsBean at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Caches the row's TextView in the view's tag, so findViewById runs only when a row is first
	 * inflated.
	 */
	static class ViewHolder{
		public TextView tv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_showhosp, null);
			viewHolder.tv = (TextView) convertView.findViewById(R.id.tv);

			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tv.setText(mDataList.get(position).getHospitalName());
		return convertView;
	}

}
