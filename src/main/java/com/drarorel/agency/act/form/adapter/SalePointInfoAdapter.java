/*
 * Lists SellChildDetailBean month groups in a ListView, each row showing a year-month label and a
 * NestingListView of that month's entries through a new SellPointSubAdapter. Tapping an entry
 * opens a detail activity chosen by its bus type code and passes its bus type, its pkid and this
 * adapter's type as type1. Rows reuse views through a ViewHolder stored in the view's tag. setData
 * swaps the list without notifying, so the caller has to call notifyDataSetChanged to refresh.
 */
package com.drarorel.agency.act.form.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.form.bean.SellChildDetailBean;
import com.drarorel.agency.act.xhlm.aty.DistributionInfoAty;
import com.drarorel.agency.act.xhlm.aty.DoctorOrderInfoAty;
import com.drarorel.agency.act.xhlm.aty.RecommendAgentInfoAty;
import com.drarorel.agency.act.xhlm.aty.RecommendDoctorInfoAty;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.widget.NestingListView;

import java.util.List;

public class SalePointInfoAdapter extends BaseAdapter {
    private List<SellChildDetailBean> mDataList;
    private LayoutInflater mInflater = null;
    private Context mContext;
    /**
     * Sent to every opened detail screen as the type1 extra and read at tap time; it stays 1
     * unless setType is called first.
     */
    private int type = 1;

    public SalePointInfoAdapter(Context context) {
        //根据context上下文加载布局
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public void setType(int type){
        this.type = type;
    }

    public void setData(List<SellChildDetailBean> mData) {
        mDataList = mData;
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(mDataList) ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself, not the bean, so getItemAtPosition on this list gives an
        // Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            //获得ViewHolder对象
            holder = new ViewHolder();
            //导入布局并赋值给convertview
            convertView = mInflater.inflate(R.layout.item_point_info, null);
            //初始化布局元素
            holder.tv_01 = (TextView) convertView.findViewById(R.id.tv_01);
            holder.lv = (NestingListView) convertView.findViewById(R.id.lv);
            //为view设置标签
            convertView.setTag(holder);
        } else {
            //取出holder
            holder = (ViewHolder) convertView.getTag();
        }

        final SellChildDetailBean bean = mDataList.get(position);
        if(bean!=null){
            holder.tv_01.setText(bean.getYearMonth()+"(年月)");
            // A new sub-adapter is made on every getView, recycled rows included, so the nested
            // list shows this position's items, not the old row's.
            SellPointSubAdapter adapter = new SellPointSubAdapter(mContext);
            adapter.setData(bean.getItems());
            holder.lv.setAdapter(adapter);

            // Inside this listener, position is the tapped entry's index within the nested list
            // and shadows the outer row position. The final bean fixes the lookup to this month's
            // items.
            holder.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Codes are matched exactly, and an entry whose code fits no case does nothing
                    // on tap. Each ZY-prefixed code and its plain partner share one target screen.
                    switch (bean.getItems().get(position).getBusTypeCode()){
                        case "DLTJDLJF":
                            mContext.startActivity(new Intent(mContext, RecommendAgentInfoAty.class).putExtra("type",bean.getItems().get(position).getBusType()).putExtra("pkid",bean.getItems().get(position).getPkid()).putExtra("type1",type));
                            break;
                        case "DLTJYSJF":
                            mContext.startActivity(new Intent(mContext, RecommendDoctorInfoAty.class).putExtra("type",bean.getItems().get(position).getBusType()).putExtra("pkid",bean.getItems().get(position).getPkid()).putExtra("type1",type));
                            break;
                        case "ZYDLFXFC":
                        case "DLFXFC":
                            // Opens the same activity as the DLGJFC branch below; the two branches
                            // differ only in the value of the from extra.
                            mContext.startActivity(new Intent(mContext, DoctorOrderInfoAty.class).putExtra("from","推荐指数").putExtra("type",bean.getItems().get(position).getBusType()).putExtra("pkid",bean.getItems().get(position).getPkid()).putExtra("type1",type));
                            break;
                        case "ZYDLGDFC":
                        case "DLGDFC":
                            // Only this branch also sends the raw code as bustypecode, so
                            // DistributionInfoAty learns which of its two codes matched.
                            mContext.startActivity(new Intent(mContext, DistributionInfoAty.class).putExtra("type",bean.getItems().get(position).getBusType()).putExtra("pkid",bean.getItems().get(position).getPkid()).putExtra("bustypecode",bean.getItems().get(position).getBusTypeCode()).putExtra("type1",type));
                            break;
                        case "ZYDLGJFC":
                        case "DLGJFC":
                            mContext.startActivity(new Intent(mContext, DoctorOrderInfoAty.class).putExtra("from","跟进人指数").putExtra("type",bean.getItems().get(position).getBusType()).putExtra("pkid",bean.getItems().get(position).getPkid()).putExtra("type1",type));
                            break;
                    }
                }
            });
        }

        return convertView;

    }

    public class ViewHolder {
        public TextView tv_01;
        public TextView tv_02;
        public TextView tv_03;
        public TextView tv_04;
        public ImageView iv;

        public NestingListView lv;

    }
}
