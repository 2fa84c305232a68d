/*
 * Renders after-sale orders as list rows with status labels, patient and doctor details, amount
 * and a nested list of drugs. setData only stores the list, so the caller has to call
 * notifyDataSetChanged afterwards. getView reuses rows through a ViewHolder kept in the view tag,
 * turns status codes into labels, and builds a fresh DrugSaleAdapter on every bind. Rows with more
 * than two drugs get a footer that flips the bean's isExpand flag and redraws the list, switching
 * the nested list between the first two drugs and all of them.
 */
package com.drarorel.agency.act.aftersale.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.aftersale.bean.AfterSaleBean;
import com.drarorel.agency.http.ListUtils;

import java.util.List;

public class AfterSaleAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater = null;
    private List<AfterSaleBean> mDataList;

    public AfterSaleAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list reference; row beans, including their isExpand flags, are read and
     * changed in that list directly.
     */
    public void setData(List<AfterSaleBean> dataList) {
        this.mDataList = dataList;
    }

    @Override
    public int getCount() {
        // Counts 0 whenever ListUtils.isEmpty reports the list empty, so getView is only asked for
        // positions inside mDataList.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_aftersale, null);
            viewHolder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            viewHolder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            viewHolder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
            viewHolder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
            viewHolder.tv44 = (TextView) convertView.findViewById(R.id.tv44);
            viewHolder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
            viewHolder.tv6 = (TextView) convertView.findViewById(R.id.tv6);
            viewHolder.tv7 = (TextView) convertView.findViewById(R.id.tv7);
            viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv);
            viewHolder.tv = (TextView) convertView.findViewById(R.id.tv);
            viewHolder.foot = convertView.findViewById(R.id.view_foot);
            viewHolder.lv = (ListView) convertView.findViewById(R.id.lv);
            viewHolder.tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
            viewHolder.tv_s = (TextView) convertView.findViewById(R.id.tv_s);
            viewHolder.tv_s_b = (TextView) convertView.findViewById(R.id.tv_s_b);
            viewHolder.tv_t = (TextView) convertView.findViewById(R.id.tv_t);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final AfterSaleBean bean = mDataList.get(position);
        if (bean != null) {
            if (TextUtils.isEmpty(bean.getOrder_remark())) {
                viewHolder.tv_remark.setVisibility(View.GONE);
            } else {
                viewHolder.tv_remark.setVisibility(View.VISIBLE);
            }

            // The remark text is set even when hidden; only its visibility depends on whether the
            // remark is empty.
            viewHolder.tv_remark.setText("备注：" + bean.getOrder_remark());
            viewHolder.tv1.setText("RP：" + bean.getRecipeNo());

            // tv_s and tv44 are reset to visible first because the switches below only ever hide
            // them; without the reset a recycled row would keep them hidden from an earlier order.
            viewHolder.tv_s.setVisibility(View.VISIBLE);
            viewHolder.tv44.setVisibility(View.VISIBLE);
            // Unknown order status codes blank tv2 and hide tv_s: "0005" shows 已发货 while a code
            // such as "0099" shows nothing.
            switch (bean.getCurStatusId()) {
                case "0000":
                    viewHolder.tv2.setText("等待付款");
                    break;
                case "-0001":
                    viewHolder.tv2.setText("未购买");
                    break;
                case "0001":
                    viewHolder.tv2.setText("等待配货");
                    break;
                case "0003":
                    viewHolder.tv2.setText("等待发货");
                    break;
                case "0005":
                    viewHolder.tv2.setText("已发货");
                    break;
                case "0007":
                    viewHolder.tv2.setText("已签收");
                    break;
                case "0010":
                    viewHolder.tv2.setText("已取消");
                    break;
                default:
                    viewHolder.tv_s.setVisibility(View.GONE);
                    viewHolder.tv2.setText("");
                    break;
            }
            // A successful payment ("0001") hides tv44, which holds the mobile number; an unknown
            // pay status hides tv_s just as an unknown order status does.
            switch (bean.getPayStatus()) {
                case "0000":
                    viewHolder.tv3.setText("未支付");
                    break;
                case "0001":
                    viewHolder.tv3.setText("支付成功");
                    viewHolder.tv44.setVisibility(View.GONE);
                    break;
                default:
                    viewHolder.tv_s.setVisibility(View.GONE);
                    viewHolder.tv3.setText("");
                    break;
            }

            // Refund status "1" or "2" shows tv_t with its label and tv_s_b; every other value
            // hides both, so a recycled row never keeps an old refund label visible.
            switch (bean.getRefundStatus()) {
                case "0":
                    viewHolder.tv_t.setVisibility(View.GONE);
                    viewHolder.tv_s_b.setVisibility(View.GONE);
                    break;
                case "1":
                    viewHolder.tv_t.setVisibility(View.VISIBLE);
                    viewHolder.tv_s_b.setVisibility(View.VISIBLE);
                    viewHolder.tv_t.setText("部分退货");
                    break;
                case "2":
                    viewHolder.tv_t.setVisibility(View.VISIBLE);
                    viewHolder.tv_s_b.setVisibility(View.VISIBLE);
                    viewHolder.tv_t.setText("已退货");
                    break;
                default:
                    viewHolder.tv_t.setVisibility(View.GONE);
                    viewHolder.tv_s_b.setVisibility(View.GONE);
                    break;
            }

            viewHolder.tv4.setText("患者姓名:" + bean.getPatientName());

            // Appending "" makes a String, so the CharSequence form of setText is used whatever
            // type the getter returns.
            viewHolder.tv44.setText(bean.getMb_mobile() + "");
            viewHolder.tv5.setText("¥ " + bean.getAmount());
            viewHolder.tv6.setText("开方医生:" + bean.getDoctorName());
            viewHolder.tv7.setText(bean.getRecipeTime());
            // A drug list that ListUtils.isEmpty reports empty counts as 0 drugs, so no footer is
            // shown and the nested adapter gets the list as it is.
            int size = ListUtils.isEmpty(bean.getDrugs()) ? 0 : bean.getDrugs().size();
            DrugSaleAdapter adapter = new DrugSaleAdapter(mContext);
            if (size > 2) {
                viewHolder.foot.setVisibility(View.VISIBLE);
                // The listener is replaced on each bind so a recycled footer toggles the order now
                // at this position. XOR with true flips isExpand, and notifyDataSetChanged rebinds
                // every row so this one redraws in its new state.
                viewHolder.foot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDataList.get(position).isExpand ^= true;
                        notifyDataSetChanged();
                    }
                });
                if (bean.isExpand) {
                    viewHolder.iv.setImageResource(R.drawable.iv_up);
                    viewHolder.tv.setText("收起全部");
                    adapter.setData(bean.getDrugs());
                } else {
                    viewHolder.iv.setImageResource(R.drawable.iv_down);
                    viewHolder.tv.setText("查看剩余");
                    // Collapsed rows pass a two-item view of the drug list: with 5 drugs the
                    // nested list shows drugs 0 and 1, and after a tap on the footer all 5.
                    adapter.setData(bean.getDrugs().subList(0, 2));
                }
            } else {
                viewHolder.foot.setVisibility(View.GONE);
                adapter.setData(bean.getDrugs());
            }
            viewHolder.lv.setAdapter(adapter);
        }
        return convertView;
    }

    public class ViewHolder {
        public View line;
        public TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv;
        public ImageView iv;
        public View foot;
        public ListView lv;
        public TextView tv_remark;
        public TextView tv_s, tv_s_b, tv_t;
        public TextView tv44;
    }

    public class ViewHolder2 {
        public View foot;
    }
}
