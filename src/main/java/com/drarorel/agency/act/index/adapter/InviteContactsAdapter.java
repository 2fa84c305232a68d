/*
 * Lists ContactInfo entries, each with a name and a radio icon chosen from its isSelected flag. It
 * also maps a section letter to the first row whose first letter matches, which a caller can use
 * to jump to that letter.
 */
package com.drarorel.agency.act.index.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.presenter.data.ContactInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class InviteContactsAdapter extends BaseAdapter {
    private List<ContactInfo> mDataList;
    private Context mContext;
    private LayoutInflater mInflater = null;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    public InviteContactsAdapter(Context mContext, List<ContactInfo> mList) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        // A null list becomes an empty one so getCount and getPositionForSection work on zero
        // rows.
        if (mList == null) {
            mDataList = new ArrayList<ContactInfo>();
        } else {
            this.mDataList = mList;
        }
    }


    @Override
    public int getCount() {
        return this.mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Scans the rows in order and returns the index of the first contact whose firstLetter equals
     * section, ignoring case. It returns -1 when nothing matches or the list is empty. For letters
     * A, B, B and section "b" it returns 1. section must not be null, while a null firstLetter
     * simply fails to match.
     */
    public int getPositionForSection(String section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mDataList.get(i).firstLetter;
            if (section.equalsIgnoreCase(sortStr)) {
                return i;
            }
        }
        return -1;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final InviteContactsAdapter.ViewHolder holder = new InviteContactsAdapter.ViewHolder();
        // The row is inflated anew on each call, and its section header view is always hidden.
        convertView = mInflater.inflate(R.layout.item_invite_contacts, null);
        holder.contentTv = (TextView) convertView.findViewById(R.id.tv_name);
        holder.tv_sort = (TextView) convertView.findViewById(R.id.tv_sort);
        holder.selectIv=(ImageView)convertView.findViewById(R.id.iv_selected);
        convertView.setTag(holder);
        holder.tv_sort.setVisibility(View.GONE);
        holder.contentTv.setText(""+mDataList.get(position).name);
        // The icon follows isSelected only when the row is drawn, so after toggling a flag the
        // caller must call notifyDataSetChanged to update it.
        if (mDataList.get(position).isSelected){
            holder.selectIv.setImageResource(R.drawable.radio_selected);
        }else {
            holder.selectIv.setImageResource(R.drawable.radio_select_no);
        }
        return convertView;
    }

    static class ViewHolder {
        public TextView contentTv;
        public TextView tv_sort;
        public ImageView selectIv;
    }

}
