/*
 * Shows a list of order combinations in a RecyclerView, one card per entry with its status,
 * optional create and finish times, an optional remark, and a nested list of deliveries. setDatas
 * swaps the backing list and triggers a full rebind, and each bind builds a fresh MoreLogsAdapter
 * for that card's deliveries. A tap on a delivery's log button travels from MoreLogsAdapter's
 * SeeLogLister through this adapter to the registered ItemClickListener, together with the
 * delivery bean it refers to.
 */
package com.drarorel.agency.act.aftersale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.aftersale.bean.DeliveryListBean;
import com.drarorel.agency.act.aftersale.bean.OrderCombinationsBean;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.utils.StringUtil;
import com.drarorel.agency.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class BigOrderLogAdapter extends RecyclerView.Adapter<BigOrderLogAdapter.TabViewHolder> {

    /**
     * Backing list. It is null until setDatas is called, and getItemCount treats that as zero
     * cards.
     */
    private List<OrderCombinationsBean> datas;
    /**
     * Optional receiver for delivery-log taps; while it is null those taps are dropped.
     */
    ItemClickListener itemClickListener;
    private Context mContext;

    public BigOrderLogAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list appear
     * only after another notify call.
     */
    public void setDatas(List<OrderCombinationsBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup viewGroup, int x) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_combinations, viewGroup, false);
        TabViewHolder tabHolder = new TabViewHolder(view);
        return tabHolder;

    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, final int position) {
        holder.orderState.setText(datas.get(position).getOrderCombinationStuats());
        // Each optional field hides its whole row when empty, so a recycled holder never keeps the
        // previous card's time or remark visible.
        if (!StringUtil.isEmpty(datas.get(position).getCreateTime())) {
            holder.lineCreate.setVisibility(View.VISIBLE);
            holder.createTime.setText(datas.get(position).getCreateTime());
        } else {
            holder.lineCreate.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(datas.get(position).getFinishTime())) {
            holder.lineFinish.setVisibility(View.VISIBLE);
            holder.finishTime.setText(datas.get(position).getFinishTime());
        } else {
            holder.lineFinish.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(datas.get(position).getRemark())) {
            holder.remark.setVisibility(View.VISIBLE);
            holder.remark.setText("备注:" + datas.get(position).getRemark());
        } else {
            holder.remark.setVisibility(View.GONE);
        }

        // Copying into a new list means the nested adapter always receives a non-null list, which
        // is empty when the bean has no deliveries.
        List<DeliveryListBean> deliveryList  =new ArrayList<>();
        if (!ListUtils.isEmpty(datas.get(position).getDeliveryList())) {
            deliveryList.addAll(datas.get(position).getDeliveryList());
        }
        MoreLogsAdapter moreLogsAdapter = new MoreLogsAdapter(mContext, deliveryList);
        // The callback captures this card's position at bind time, while position1 is the row
        // index inside the nested list. The bean is read from the card's own delivery list, so
        // index 2 in card 0 passes the third delivery of the first order combination.
        moreLogsAdapter.setSeeLogLister(new MoreLogsAdapter.SeeLogLister() {
            @Override
            public void SeeLog(int position1) {
                if (itemClickListener != null) {
                    itemClickListener.showLogistics(position1,datas.get(position).getDeliveryList().get(position1));
                }
            }
        });
        holder.lv_logistic.setAdapter(moreLogsAdapter);

    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Looks up the card's child views once per inflated item, so binding does no view lookups.
     */
    static class TabViewHolder extends RecyclerView.ViewHolder {
        TextView orderState;
        TextView createTime;
        TextView finishTime;
        TextView remark;
        LinearLayout lineCreate;
        LinearLayout lineFinish;
        ListViewForScrollView lv_logistic;

        private TabViewHolder(View itemView) {
            super(itemView);
            orderState = (TextView) itemView.findViewById(R.id.orderState);
            createTime = (TextView) itemView.findViewById(R.id.createTime);
            finishTime = (TextView) itemView.findViewById(R.id.finishTime);
            remark = (TextView) itemView.findViewById(R.id.remark);
            lineCreate = (LinearLayout) itemView.findViewById(R.id.lineCreate);
            lineFinish = (LinearLayout) itemView.findViewById(R.id.lineFinish);
            lv_logistic = (ListViewForScrollView) itemView.findViewById(R.id.lv_logistic);
        }
    }





    /**
     * The host implements this to react when the user asks to see logistics for one delivery.
     */
    public interface ItemClickListener {
        void showLogistics(int position, DeliveryListBean idCardBean);
    }

}
