/*
 * Renders each RateSceneListBean scene as a titled row whose nested grid shows the scene's items
 * as ServiceBean cells. For every bind the items are copied into ServiceBeans with trimmed rate
 * strings, then tagged with layout positions (0 for the first cell, 1 for the others). A closing
 * cell with layPos 2 and a fixed user name is appended before the list is given to a newly created
 * ServiceMainAdapter. The grid uses one column per cell, and the foot view separates every row
 * from the next but is hidden under the last one.
 */
package com.drarorel.agency.act.cooperation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.cooperation.bean.DrugDetailBean;
import com.drarorel.agency.act.cooperation.bean.ServiceBean;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ServiceAdapter extends BaseAdapter {
    Context mContext;
    LayoutInflater mInflater;
    List<DrugDetailBean.RateSceneListBean> mDataList;

    public ServiceAdapter(Context context, List<DrugDetailBean.RateSceneListBean> dlist) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mDataList = dlist;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_serviceother, null);

            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.foot = convertView.findViewById(R.id.foot);
            holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.lv_main);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        DrugDetailBean.RateSceneListBean sceneSetting = mDataList.get(position);
        // The foot view is hidden only on the final position and shown on every other. Both states
        // are set explicitly because the row may be a recycled view.
        if (position == mDataList.size() - 1) {
            holder.foot.setVisibility(View.GONE);
        } else {
            holder.foot.setVisibility(View.VISIBLE);
        }

        if (sceneSetting != null) {
            holder.title.setText(sceneSetting.getSceneName());

            // Creating the inner adapter per bind means the nested grid always shows only the
            // current scene's cells.
            ServiceMainAdapter adapter = new ServiceMainAdapter(mContext);
            List<ServiceBean> lists = new ArrayList<>();
            if (!ListUtils.isEmpty(sceneSetting.getItem())) {
                for (DrugDetailBean.RateSceneListBean.ItemBeanX item : sceneSetting.getItem()) {
                    ServiceBean bean = new ServiceBean();
                    // Fields that are empty in the source item are not copied, so the ServiceBean
                    // keeps its default value for them.
                    if(!StringUtil.isEmpty(item.getIntroductionType())) {
                        bean.setIntroductionType(item.getIntroductionType());
                    }

                    if(!StringUtil.isEmpty(item.getTotalRate())) {
                        // Drop trailing ".00" / ".0" from the rate
                        String tatal = item.getTotalRate();
                        // Example: "8.00" becomes "8" and "5.0" becomes "5", while "2.5" is left
                        // as is. The ".0" check sees the output of the ".00" step, and replace
                        // strips every match in the string.
                        if(tatal.endsWith(".00")){
                            tatal=tatal.replace(".00","");
                        }
                        if(tatal.endsWith(".0")){
                            tatal=tatal.replace(".0","");
                        }
                        bean.setTotalRate(tatal);
                    }

                    if(!StringUtil.isEmpty(item.getUserName())) {
                        bean.setUserName(item.getUserName());
                    }
                    lists.add(bean);
                }
            }

            // The layout tags and the closing cell are added only for a non-empty list; a scene
            // with no items binds an empty list.
            if (!ListUtils.isEmpty(lists)) {
                for (ServiceBean bean : lists) {
                    bean.setLayPos(1);
                }
                // The first cell is re-tagged 0 after the loop set every cell to 1, so exactly one
                // leading cell exists before the closing one is appended.
                lists.get(0).setLayPos(0);
                ServiceBean bean = new ServiceBean();
                bean.setLayPos(2);
                bean.setUserName("患者");
                lists.add(bean);
            }

            // Example: two items give three cells and a span count of 3, keeping them on one line.
            // Math.max(1, ...) guards the empty case, since GridLayoutManager needs a span count
            // of at least 1.
            holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, Math.max(1, lists.size())));
            adapter.setNewData(lists);
            holder.recyclerView.setAdapter(adapter);

        }

        return convertView;
    }


    public static class ViewHolder {
        public TextView title;
        private View foot;

        private RecyclerView recyclerView;


    }
}
