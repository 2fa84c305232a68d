/*
 * Shows a read-only list of YieldSetBean entries in an Android list, one row per bean, and reuses
 * each row's views through a ViewHolder kept in the view's tag. For each row, getView chooses a
 * label from the bean's type. It shows the price, or a placeholder when the price is empty, and
 * joins the agent names into one block of text laid out two per line.
 */
package com.drarorel.agency.act.policyallocation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.policyallocation.bean.YieldSetBean;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ShowSelAgentAdapter extends BaseAdapter {

	private Context mContext;

	private List<YieldSetBean> mDataList;

	private LayoutInflater mInflater = null;

	/**
	 * A null list is swapped for an empty one so getCount and getView never see null. A non-null
	 * list is kept by reference, so the owner's later changes appear once it calls
	 * notifyDataSetChanged.
	 */
	public ShowSelAgentAdapter(Context context, List<YieldSetBean> mData) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		if (mData == null) {
			mDataList = new ArrayList<>();
		}else {
			mDataList = mData;
		}
	}

	public int getCount() {
		return mDataList.size();
	}

	/**
	 * Returns the position itself, not the bean at that position.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the root layout parameters from the XML are not
			// applied to the row.
			convertView = mInflater.inflate(R.layout.item_showagent, null);
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		YieldSetBean bean = mDataList.get(position);
		if (bean!=null){
			// Type 1 gets the per-box rebate label. Any other value, including 0, gets the price
			// label.
			if (bean.getType()==1) {
				holder.tv1.setText("每盒返利(元):");
			}else {
				holder.tv1.setText("招商价(元):");
			}
			if (StringUtil.isEmpty(bean.getPrice())) {
				holder.tv2.setText("尚未设置价格");
			}else {
				holder.tv2.setText(bean.getPrice());
			}

			StringBuilder sb=new StringBuilder();

			if (ListUtils.isEmpty(bean.getAgents())) {
				sb.append("尚未设置代理商");
			}else {
				// Even indexes start a line and odd indexes end it with a newline, and each name
				// is led by seven spaces. For example, agents A, B and C give one line with A and
				// B, then a line with C and no trailing newline.
				for (int i = 0; i < bean.getAgents().size(); i++) {
					if (i % 2 == 0) {
						sb.append("       ");
						sb.append(bean.getAgents().get(i).getAgentName());
					}else // 每两个代理商换行
					{
						sb.append("       ");
						sb.append(bean.getAgents().get(i).getAgentName());
						sb.append("\n");
					}
				}
			}
			holder.tv3.setText(sb.toString());
		}

		return convertView;
	}

	static class ViewHolder {
		public TextView tv1;
		public TextView tv2;
		public TextView tv3;
	}

}
