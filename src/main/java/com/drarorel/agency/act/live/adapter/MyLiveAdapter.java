/*
 * Binds a list of MyliveBean rows to item_mylive views for a ListView. The list is held by
 * reference, not copied, so rows added or cleared by the owner show up after notifyDataSetChanged.
 * Each row view is inflated once and reused through a ViewHolder kept in its tag. The play icon
 * opens LiveDetailAty with the row's id as liveId.
 */
package com.drarorel.agency.act.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.live.LiveDetailAty;
import com.drarorel.agency.act.live.model.MyliveBean;
import com.drarorel.agency.http.GlideUtls;
import com.drarorel.agency.http.ListUtils;

import java.util.List;

public class MyLiveAdapter extends BaseAdapter {

	private LayoutInflater mInflater = null;
	private List<MyliveBean> mDataList;
	private Context mContext;

	public MyLiveAdapter(Context mContext, List<MyliveBean> dataList) {
		this.mContext = mContext;
		this.mDataList = dataList;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// Reports 0 whenever ListUtils.isEmpty says the list is empty, and otherwise the list
		// size.
		return ListUtils.isEmpty(mDataList) ? 0 : mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the bean, so callers read the bean from their own list,
		// as MyLiveListAty does.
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
			convertView = mInflater.inflate(R.layout.item_mylive, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.play = (ImageView) convertView.findViewById(R.id.play);

			convertView.setTag(holder);
		} else {
			// A reused view already carries its holder, so the findViewById lookups run only once
			// per inflated row.
			holder = (ViewHolder) convertView.getTag();
		}
		// A null entry is skipped and its views are left unbound.
		MyliveBean liveBean = mDataList.get(position);
		if (liveBean != null) {
			holder.title.setText(liveBean.getLiveTitle());
			holder.name.setText("主 讲 人：" + liveBean.getName() + " " + liveBean.getTitle());
			holder.time.setText("直播时间：" + liveBean.getBeginTime());
			GlideUtls.glideCommonPhotos(mContext, liveBean.getPicUrl(), holder.icon, R.drawable.album_default_image);
			// A new listener is set on every bind so that it captures the bean at this position;
			// otherwise a reused row would open the previous row's live.
			holder.play.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mContext.startActivity(new Intent(mContext, LiveDetailAty.class).putExtra("liveId", String.valueOf(liveBean.getId())));
				}
			});
		}
		return convertView;
	}

	/**
	 * Holds one row's child views after the first lookup.
	 */
	public class ViewHolder {
		public TextView title;
		private ImageView icon;
		public TextView name;
		public TextView time;
		private ImageView play;
	}
}
