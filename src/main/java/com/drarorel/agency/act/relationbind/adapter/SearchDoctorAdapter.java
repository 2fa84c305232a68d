/*
 * Binds SearchDoctor results to item_searchdoctor rows, showing name and title on one line, the
 * hospital name below, a round avatar and a selection mark. Rows are recycled through a ViewHolder
 * in each view's tag, and the mark follows each doctor's isSelect flag, so a change to that flag
 * shows only when the row is bound again.
 */
package com.drarorel.agency.act.relationbind.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.relationbind.bean.SearchDoctor;
import com.drarorel.agency.http.GlideUtls;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.utils.StringUtil;

import java.util.List;

public class SearchDoctorAdapter extends BaseAdapter {
    private List<SearchDoctor> mDataList;
    private Context mContext;

    /**
     * Keeps the list reference; the caller notifies the adapter after changing it.
     */
    public void setData(List<SearchDoctor> dataList) {
        this.mDataList = dataList;
    }

    public SearchDoctorAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null or empty list gives no rows.
        return ListUtils.isEmpty(mDataList) ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the doctor.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_searchdoctor, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
            holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
            holder.select = (ImageView) convertView.findViewById(R.id.select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SearchDoctor doctor = mDataList.get(position);
        if (doctor != null) {
            // Name and title are joined by four spaces, so a name "A" with title "B" shows as "A
            // B".
            holder.tv_name.setText(doctor.getName() + "    " + doctor.getTitle());
            holder.tv_info.setText(doctor.getHospitalName());

            // Both branches call the same helper with ic_header_default, so every bind hands the
            // avatar view over afresh; an empty path is passed as null.
            if (!StringUtil.isEmpty(doctor.getFilePath())) {
                GlideUtls.glideCirclePic(mContext, doctor.getFilePath(), holder.iv_logo, R.drawable.ic_header_default);
            } else {
                GlideUtls.glideCirclePic(mContext, null, holder.iv_logo, R.drawable.ic_header_default);
            }

            // INVISIBLE rather than GONE keeps the mark's space, so selected and unselected rows
            // keep the same layout; the checks skip calls that would change nothing.
            if (doctor.isSelect()) {
                if (holder.select.getVisibility() != View.VISIBLE) {
                    holder.select.setVisibility(View.VISIBLE);
                }
            } else {
                if (holder.select.getVisibility() != View.INVISIBLE) {
                    holder.select.setVisibility(View.INVISIBLE);
                }
            }
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView tv_name;
        public TextView tv_info;
        public ImageView iv_logo;
        public ImageView select;
    }
}
