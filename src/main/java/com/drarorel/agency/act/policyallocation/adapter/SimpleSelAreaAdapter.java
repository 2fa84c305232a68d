/*
 * Draws each AreaNode row of a tree list with a checkbox-style icon and a name, and lets a tap on
 * either one toggle the node's selection. The SelAreaAdapter superclass supplies mInflater and
 * calls getConvertView for every visible node. This class only binds the row and passes taps to a
 * SelectLister that the owner sets. A tap changes state only when a listener is set and the static
 * BWApplication.canUpdate flag is true.
 */
package com.drarorel.agency.act.policyallocation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.R;

import java.util.List;

public class SimpleSelAreaAdapter<T> extends SelAreaAdapter<T> {
	SelectLister selectLister;
	public SelectLister getSelectLister() {
		return selectLister;
	}
	public void setSelectLister(SelectLister selectLister) {
		this.selectLister = selectLister;
	}

	/**
	 * Hands every argument to the SelAreaAdapter constructor and adds nothing. The declared
	 * exceptions come from that call.
	 */
	public SimpleSelAreaAdapter(ListView mTree, Context mContext, List<T> datas, int defaultExpandLevel)
			throws IllegalArgumentException, IllegalAccessException {
		super(mTree, mContext, datas, defaultExpandLevel);
	}

	@Override
	public View getConvertView(final AreaNode node, final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			// Inflated against the parent without attaching it, so the row keeps its XML layout
			// parameters and the list attaches it itself.
			convertView = mInflater.inflate(R.layout.list_item_selarea, parent,
					false);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView
					.findViewById(R.id.id_treenode_icon);
			holder.label = (TextView) convertView
					.findViewById(R.id.id_treenode_label);

			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// Set on every bind so that a recycled row shows the icon whatever its earlier state.
		holder.icon.setVisibility(View.VISIBLE);

		if (node.isSelect())
		{
			holder.icon.setImageResource(R.drawable.box_sel);
		} else
		{
			holder.icon.setImageResource(R.drawable.box_unsel);
		}
		holder.label.setText(node.getName());
		
		// Listeners are replaced on each bind, so a recycled row reports the node and position it
		// shows now. The node is flipped first and select is called after. Nothing here redraws
		// the icon, which changes only when this method runs again for the row.
		holder.icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectLister != null){
					if (BWApplication.canUpdate){
						node.setSelect(!node.isSelect());
						selectLister.select(position);
					}
					
				}
			}
		});
		
		// Same toggle as on the icon, so tapping the name works just like tapping the box.
		holder.label.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectLister != null){
					if (BWApplication.canUpdate){
						node.setSelect(!node.isSelect());
						selectLister.select(position);
					}
					
				}
			}
		});

		return convertView;
	}

	private final class ViewHolder
	{
		ImageView icon;
		TextView label;
	}

	/**
	 * Called with the row position after that node's selection has been flipped.
	 */
	public interface SelectLister{
		void select(int position);
	}
}
