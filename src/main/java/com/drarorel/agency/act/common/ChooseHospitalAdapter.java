/*
 * Draws the hospital list as rows of a name plus a check mark, taking the tick state from each
 * item's is_check flag. It keeps the list reference it is given, so the activity changes ticks or
 * contents in that list and then calls notifyDataSetChanged.
 */
package com.drarorel.agency.act.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drarorel.agency.R;
import com.drarorel.agency.http.FunctionHelper;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.presenter.data.HospitalData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ChooseHospitalAdapter extends BaseAdapter {
    static class ViewHolder {
        public TextView contentTv;
        public ImageView selectIv;
    }

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    Context mContext;
    LayoutInflater mInflater;
    /**
     * Set only through setmDataList, so it may be null until then; getCount treats null as no
     * rows.
     */
    List<HospitalData> mDataList;
    int selectPos = -1;

    public void setmDataList(List<HospitalData> mDataList) {
        this.mDataList = mDataList;
    }

    public List<HospitalData> getmDataList() {
        return mDataList;
    }

    public ChooseHospitalAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setSelectItem(int item) {
        selectPos = item;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled through a ViewHolder kept in the view's tag, and a row is inflated
        // only when no old view is offered.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(
                    R.layout.item_select_hospital, null);
            holder.contentTv = (TextView) view.findViewById(R.id.tv_name);
            holder.selectIv = (ImageView) view.findViewById(R.id.iv_selected);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();

        holder.contentTv.setText(FunctionHelper.getNotNullString(mDataList.get(position).getName()));

        // Both branches set visibility and colour, so a recycled row never keeps the previous
        // item's ticked look.
        if (mDataList.get(position).is_check) {
            holder.selectIv.setVisibility(View.VISIBLE);
            holder.contentTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_main));
        } else {
            holder.selectIv.setVisibility(View.GONE);
            holder.contentTv.setTextColor(ContextCompat.getColor(mContext, R.color.text_666));
        }
        return view;
    }
}
