/*
 * Backs an editable list of YieldSetBean entries. Each row shows a type label, an amount field
 * limited to two decimals, and the number of chosen agents. The adapter never writes into the
 * beans. It passes user actions to a SelectLister set by the owner: the agent ids when the agent
 * area is tapped, and the typed text when the amount field loses focus. Any change to the data has
 * to be made by the owner from those callbacks.
 */
package com.drarorel.agency.act.policyallocation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.policyallocation.bean.YieldSetBean;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.model.MyAgentBean;
import com.drarorel.agency.utils.MoneyUtils;

import java.util.ArrayList;
import java.util.List;

public class YieldAdapter extends BaseAdapter {

    private Context mContext;

    private List<YieldSetBean> mDataList;

    private LayoutInflater mInflater = null;
    private SelectLister selectLister;

    /**
     * Keeps the list by reference without a null check. getCount treats a null or empty list as
     * zero rows.
     */
    public YieldAdapter(Context context, List<YieldSetBean> mData) {
        this.mContext = context;
        mDataList = mData;
        mInflater = LayoutInflater.from(context);
    }

    public SelectLister getSelectLister() {
        return selectLister;
    }

    public void setSelectLister(SelectLister selectLister) {
        this.selectLister = selectLister;
    }

    public int getCount() {
        return ListUtils.isEmpty(mDataList) ? 0 : mDataList.size();
    }

    /**
     * Returns the position itself rather than the bean.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_yieldset, null);
            holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            // The money watcher is added once, when the row is inflated, not on every bind.
            // addTextChangedListener adds rather than replaces, so recycled rows would otherwise
            // pile up several watchers.
            holder.tv2 = (EditText) convertView.findViewById(R.id.tv2);
            // 这里执行了限制double类型的数字字符串的输入.
            holder.tv2.addTextChangedListener(new MoneyUtils(holder.tv2).setDigits(2));
            holder.selagent = (LinearLayout) convertView.findViewById(R.id.selagent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        YieldSetBean bean = mDataList.get(position);
        if (bean != null) {
            // Type 1 shows the per-box rebate label. Any other type shows the supply price label.
            if (bean.getType() == 1) {
                holder.tv1.setText("每盒返利(元)");
            } else {
                holder.tv1.setText("供货价(元)");
            }

            // Writing the price into a recycled EditText also runs the watcher attached at
            // inflation.
            holder.tv2.setText(bean.getPrice());

            // A null agent list counts as 0. For example, three agents put the number 3 inside the
            // fixed text.
            holder.tv3.setText("已选择" + (bean.getAgents() == null ? 0 : bean.getAgents().size()) + "个");

            // The click handler reads the bean again by position at tap time, so it sees the
            // agents as they are then. Each agent id is turned into a String with String.valueOf,
            // and a null or empty agent list sends an empty list rather than null.
            holder.selagent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectLister != null) {
                        List<String> agents = new ArrayList<>();
                        if (!ListUtils.isEmpty(mDataList.get(position).getAgents())) {
                            for (MyAgentBean.ItemsBean item : mDataList.get(position).getAgents()) {
                                agents.add(String.valueOf(item.getAgentId()));
                            }
                        }
                        selectLister.select(position,agents);
                    }
                }
            });

            // A final copy so that the anonymous focus listener can read this row's EditText.
            final ViewHolder finalHolder = holder;
            // Replaced on every bind so the callback reports the position shown now. Only a loss
            // of focus calls edit, so text typed into a field that still has focus is not reported
            // yet.
            holder.tv2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        if (selectLister != null) {
                            selectLister.edit(position, finalHolder.tv2.getText().toString());
                        }
                    }
                }
            });
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView tv1;
        public TextView tv3;
        private EditText tv2;
        private LinearLayout selagent;
    }

    /**
     * Both callbacks carry the row position. The owner must apply them to the data, since the
     * adapter never writes back into YieldSetBean.
     */
    public interface SelectLister {
        /**
         * 选择代理商
         *  @param position
         * @param agents
         */
        void select(int position, List<String> agents);

        /**
         * 金额编辑完成后回调 用于更新
         *  @param position
         * @param s
         */
        void edit(final int position, String s);
    }
}
