/*
 * The grid gets the picture URLs through setData, then calls getCount and getView for each cell.
 * Each cell reuses a tagged ViewHolder and passes its URL to GlideUtls along with the nopic
 * drawable. Calling setData replaces the whole list and redraws the grid.
 */
package com.drarorel.agency.act.selfaccess.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drarorel.agency.R;
import com.drarorel.agency.http.GlideUtls;
import com.drarorel.agency.http.ListUtils;

import java.util.List;

/**
 * Grid of the listed drug's pictures, loaded from their URLs; a tap is handled by the grid's
 * item click listener.
 */
public class GvPicAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private List<String> mDataList;
    private Context mContext;

    public GvPicAdapter(Context mContext) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * The list is stored by reference, so later changes to it show only after another
     * notifyDataSetChanged.
     */
    public void setData(List<String> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setData is called, or with an empty list, the grid shows no cells.
        return ListUtils.isEmpty(mDataList) ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike the other adapters here, this returns the URL itself rather than the position.
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null root means the layout's own root layout params are not applied
            // to the cell.
            convertView = mInflater.inflate(R.layout.item_gvpic, null);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GlideUtls.glideCommonPhotos(mContext, mDataList.get(position), holder.iv, R.drawable.nopic);
        return convertView;
    }

    public class ViewHolder {
        public ImageView iv;
    }
}
