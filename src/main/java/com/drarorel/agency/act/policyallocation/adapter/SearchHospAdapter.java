/*
 * Shows HospBean search results as rows that each carry a name and an add area. Tapping the add
 * area reports the row position to AddHospLister. This adapter never changes its list, so adding
 * the hospital and refreshing any list are left to the listener.
 */
package com.drarorel.agency.act.policyallocation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.policyallocation.bean.HospBean;
import com.drarorel.agency.http.ListUtils;

import java.util.List;

/**
 * 搜索医院的listview适配器
 */

public class SearchHospAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater = null;
    private List<HospBean> mDataList;
    /**
     * May stay null, in which case taps on the add area do nothing.
     */
    private AddHospLister addHospLister;

    public AddHospLister getAddHospLister() {
        return addHospLister;
    }

    public void setAddHospLister(AddHospLister addHospLister) {
        this.addHospLister = addHospLister;
    }

    public SearchHospAdapter(Context context, List<HospBean> dataList) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows.
        return ListUtils.isEmpty(mDataList) ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer rather than the HospBean.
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
            convertView = mInflater.inflate(R.layout.item_hosp_search, null);
            holder.tv = (TextView) convertView.findViewById(R.id.tv);
            holder.tv_add = (TextView) convertView.findViewById(R.id.tv_add);
            holder.add = (RelativeLayout) convertView.findViewById(R.id.add);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HospBean bean = mDataList.get(position);
        if (bean != null) {
            holder.tv.setText(bean.getName());
            // The click listener is replaced on every bind, so a recycled row reports the position
            // it currently shows.
            holder.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(addHospLister != null){
                        addHospLister.addHosp(position);
                    }
                }
            });
        }


        return convertView;
    }


    /**
     * Caches the views looked up once per inflated row and stored as the row view's tag.
     */
    public class ViewHolder {
        private TextView tv;
        private TextView tv_add;
        private RelativeLayout add;
    }

    /**
     * Receives the position (named id) of the row whose add area was tapped.
     */
    public interface AddHospLister{
        void addHosp(int id);
    }
}
