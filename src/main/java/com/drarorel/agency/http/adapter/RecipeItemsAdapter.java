/*
 * Renders prescription records (DoctorPerformanceBean.RecipeItemsBean) as item_recipe rows with RP
 * number, prescribing time, patient and amount. A record whose type is "1" shows one text label
 * chosen from form_type. Any other record shows a nested ListView fed by a new DrugAdapter. When
 * there are more than two drugs, the list is cut to the first two until the footer is tapped.
 * Expansion is kept in each bean's isExpand field, so a footer tap flips it and
 * notifyDataSetChanged rebinds the row with the full or shortened list.
 */
package com.drarorel.agency.http.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.model.DoctorPerformanceBean;
import com.drarorel.agency.utils.ListviewUtls;
import com.drarorel.agency.utils.StringUtil;

import java.util.List;

public class RecipeItemsAdapter extends BaseAdapter {

    private List<DoctorPerformanceBean.RecipeItemsBean> mDataList;
    private LayoutInflater mInflater = null;
    private Context mContext;

    public RecipeItemsAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Stores the reference only, with no copy and no refresh. The footer click handler later
     * mutates beans in this same list.
     */
    public void setData(List<DoctorPerformanceBean.RecipeItemsBean> data) {
        this.mDataList = data;
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(mDataList) ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_recipe, null);
            holder.tv_01 = convertView.findViewById(R.id.tv_01);
            holder.tv_02 = convertView.findViewById(R.id.tv_02);
            holder.tv_03 = convertView.findViewById(R.id.tv_03);
            holder.tv_04 = convertView.findViewById(R.id.tv_04);
            holder.chinadrug = convertView.findViewById(R.id.chinadrug);
            holder.lvmode = convertView.findViewById(R.id.lvmode);
            holder.iv = convertView.findViewById(R.id.iv);
            holder.tv = convertView.findViewById(R.id.tv);
            holder.foot = convertView.findViewById(R.id.view_foot);
            holder.lv= convertView.findViewById(R.id.lv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DoctorPerformanceBean.RecipeItemsBean bean = mDataList.get(position);
        if (bean != null) {
            holder.tv_01.setText("RP：" + bean.getRecipe_no());
            holder.tv_02.setText("开方时间：" + bean.getRecipeTime());
            holder.tv_03.setText(bean.getPatient_name() + "");
            // The amount is shown after a "¥ " prefix.
            holder.tv_04.setText("¥ " + bean.getAmount());

            String form_type;
            // The emptiness check runs before equals, so a null or empty type goes to the
            // drug-list branch. For example, type "1" shows the label, while "2" or null shows the
            // drugs.
            if (!StringUtil.isEmpty(bean.getType()) && bean.getType().equals("1")) {
                // Both views get their visibility set in each branch because a recycled row may
                // still show the other layout.
                holder.chinadrug.setVisibility(View.VISIBLE);
                holder.lvmode.setVisibility(View.GONE);
                form_type = "";
                // The literal is on the left of equalsIgnoreCase, so a null form_type fails all
                // three tests and leaves the label empty. "granule" matches as well as "GRANULE".
                if ("GRANULE".equalsIgnoreCase(bean.getForm_type())) {
                    form_type = form_type+"中药颗粒";
                } else if ("PIECE".equalsIgnoreCase(bean.getForm_type())) {
                    form_type =form_type+ "中药饮片";
                } else if ("PASTE".equalsIgnoreCase(bean.getForm_type())) {
                    form_type =form_type+ "中药膏方";
                }
                holder.chinadrug.setText(form_type);
            } else {
                holder.chinadrug.setVisibility(View.GONE);
                holder.lvmode.setVisibility(View.VISIBLE);
                // A null or empty drug list counts as 0, which takes the else branch below.
                int size = ListUtils.isEmpty(bean.getDrugs())?0:bean.getDrugs().size();
                // A fresh DrugAdapter is built on every bind, so the nested list keeps nothing
                // between binds.
                DrugAdapter drugAdapter = new DrugAdapter(mContext);
                // Only lists longer than two get the footer. Five drugs show the footer and two
                // drugs at first, while two or fewer drugs hide it and pass the whole list.
                if (size>2){
                    holder.foot.setVisibility(View.VISIBLE);
                    // The listener is replaced on each bind and captures this bind's position, so
                    // a recycled row's footer toggles the record that row now shows.
                    holder.foot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Flipping isExpand on the stored bean and then calling
                            // notifyDataSetChanged makes getView run again and pick the full list
                            // or the first two.
                            mDataList.get(position).isExpand = !mDataList.get(position).isExpand;
                            notifyDataSetChanged();
                        }
                    });
                    if (bean.isExpand){
                        holder.iv.setImageResource(R.drawable.iv_up);
                        holder.tv.setText("收起全部");
                        drugAdapter.setData(bean.getDrugs());
                    }else {
                        holder.iv.setImageResource(R.drawable.iv_down);
                        holder.tv.setText("查看剩余");
                        // size > 2 guarantees that subList(0, 2) has two elements to return.
                        drugAdapter.setData(bean.getDrugs().subList(0,2));
                    }
                }else {
                    // The footer is hidden explicitly so a recycled row that showed it for a
                    // longer list does not keep it.
                    holder.foot.setVisibility(View.GONE);
                    drugAdapter.setData(bean.getDrugs());
                }
                holder.lv.setAdapter(drugAdapter);
                // This runs after setAdapter so the nested ListView is handled with the adapter
                // just set.
                ListviewUtls.setListViewHeightBasedOnChildren(holder.lv);
            }

        }
        return convertView;
    }

    public class ViewHolder {
        //RP编号
        public TextView tv_01;
        //开方时间
        public TextView tv_02;
        //患者姓名
        public TextView tv_03;
        //订单金额
        public TextView tv_04;
        //中药类型
        public TextView chinadrug;
        //非中药类型模板
        public LinearLayout lvmode;
        /**
         * Arrow image in the footer, switched between up and down with the expand state.
         */
        public ImageView iv;
        /**
         * Footer label, switched between its expanded and collapsed text.
         */
        public TextView tv;
        /**
         * Footer row that toggles expansion; it is shown only for more than two drugs.
         */
        public View foot;
        /**
         * Nested list of drugs, fed by a DrugAdapter on each bind.
         */
        public ListView lv;
    }
    public class ViewHolder2 {
        public View foot;
    }


}
