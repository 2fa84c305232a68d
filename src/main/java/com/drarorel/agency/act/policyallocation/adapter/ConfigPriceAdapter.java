/*
 * Binds a list of NoSaleRegionPost rows, each with a region name and two editable fields: retail
 * price, limited to two decimals, and doctor profit, limited to one decimal. The caller sets
 * reference values through setRetailPrice and setDocterProfit. Each field's text is compared with
 * its reference and turns red when it differs or black when it matches. When a field loses focus
 * and editing is enabled, its text and the row position are passed to the EditLister. That
 * callback is the only way edits leave the adapter, because the bean itself is never written here.
 * A divider under each row is shown or hidden by comparing the row's regionType and pid with the
 * next row's.
 */
package com.drarorel.agency.act.policyallocation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drarorel.agency.R;
import com.drarorel.agency.act.policyallocation.bean.NoSaleRegionPost;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.utils.MoneyUtils;
import com.drarorel.agency.utils.StringUtil;

import java.util.List;

/**
 * 配置价格的listView适配器
 */

public class ConfigPriceAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater = null;
    private List<NoSaleRegionPost> mDataList;
    /**
     * Read in two ways. setEnabled on both fields applies only when a row is bound, but the focus
     * listeners read this field live, so changing it takes effect in the listeners at once and on
     * the fields' enabled state only after the rows are rebound.
     */
    private boolean enable = true;
    EditLister editLister;
    /**
     * Reference retail price used for the red/black comparison. When StringUtil.isEmpty reports it
     * empty, no colour is set at all, so the field keeps whatever colour it already had.
     */
    private String retailPrice;
    private String docterProfit;
    public boolean isEnable() {
        return enable;
    }
    public void setEnable(boolean enable) {
        this.enable = enable;
    }
    public EditLister getEditLister() {
        return editLister;
    }
    public void setEditLister(EditLister editLister) {
        this.editLister = editLister;
    }
    public String getRetailPrice() {
        return retailPrice;
    }
    public void setRetailPrice(String retailPrice) {
        this.retailPrice = retailPrice;
    }
    public String getDocterProfit() {
        return docterProfit;
    }
    public void setDocterProfit(String docterProfit) {
        this.docterProfit = docterProfit;
    }

    /**
     * Holds the caller's list reference, so later changes the caller makes to that list show up
     * after notifyDataSetChanged.
     */
    public ConfigPriceAdapter(Context context, List<NoSaleRegionPost> dataList) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows instead of failing.
        return ListUtils.isEmpty(mDataList) ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the NoSaleRegionPost at that position.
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
            convertView = mInflater.inflate(R.layout.item_nosaleregion, null);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            holder.et1 = (EditText) convertView.findViewById(R.id.et1);
            holder.et2 = (EditText) convertView.findViewById(R.id.et2);
            holder.view = convertView.findViewById(R.id.view);
            // The MoneyUtils watchers are added only when a view is first inflated, so a recycled
            // row does not collect a second watcher on each bind.
            holder.et1.addTextChangedListener(new MoneyUtils(holder.et1).setDigits(2));//保留两位小数
            holder.et2.addTextChangedListener(new MoneyUtils(holder.et2).setDigits(1));//保留一位小数
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.et1.setEnabled(enable);

        holder.et2.setEnabled(enable);

        final ViewHolder finalHolder = holder;
        // setOnFocusChangeListener replaces the previous listener, so each bind captures the
        // current position and holder and a recycled row reports edits for the row it now shows.
        holder.et1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Acts only on focus loss. When editing is disabled it returns before changing the
                // colour or notifying the listener.
                if(!hasFocus){
                    if(!enable){
                        return;
                    }
                    if(!StringUtil.isEmpty(retailPrice)){
                        String string = finalHolder.et1.getText().toString();
                        if(!retailPrice.equals(string)){
                            finalHolder.et1.setTextColor(ContextCompat.getColor(mContext,R.color.text_red));
                        }else {
                            finalHolder.et1.setTextColor(ContextCompat.getColor(mContext,R.color.text_black));
                        }
                    }
                    if(editLister != null){
                        // Sends the raw field text. The listener must store it in the data,
                        // because the next bind calls setText with the bean's value and overwrites
                        // any text that was not stored.
                        editLister.editRetailPrice(position,finalHolder.et1.getText().toString());
                    }
                }

            }
        });
        holder.et2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if(!hasFocus){
                    if(!enable){
                        return;
                    }

                    if(!StringUtil.isEmpty(docterProfit)){
                        String string = finalHolder.et2.getText().toString();
                        if(!docterProfit.equals(string)){
                            finalHolder.et2.setTextColor(ContextCompat.getColor(mContext,R.color.text_red));
                        }else {
                            finalHolder.et2.setTextColor(ContextCompat.getColor(mContext,R.color.text_black));
                        }
                    }
                    if(editLister != null){
                        editLister.editDoctorProfit(position,finalHolder.et2.getText().toString());
                    }
                }

            }
        });

        holder.et1.setEnabled(enable);

        holder.et2.setEnabled(enable);


        NoSaleRegionPost bean = mDataList.get(position);
        if (bean != null) {
            holder.tv1.setText(bean.getRegionName());
                // Both fields are reset from the bean on every bind, which discards unsaved typing
                // in a recycled view.
                holder.et1.setText(bean.getRetailPrice());
                holder.et2.setText(bean.getDoctorProfit());


            // At bind time the bean's value is compared, not the field text. Example: reference
            // "100.00" and bean "98.50" give red text; bean "100.00" gives black.
            if(!StringUtil.isEmpty(retailPrice)){
                if(!retailPrice.equals(bean.getRetailPrice())){
                    holder.et1.setTextColor(ContextCompat.getColor(mContext,R.color.text_red));
                }else {
                    holder.et1.setTextColor(ContextCompat.getColor(mContext,R.color.text_black));
                }
            }

            if(!StringUtil.isEmpty(docterProfit)){
                if(!docterProfit.equals(bean.getDoctorProfit())){
                    holder.et2.setTextColor(ContextCompat.getColor(mContext,R.color.text_red));
                }else {
                    holder.et2.setTextColor(ContextCompat.getColor(mContext,R.color.text_black));
                }
            }

            // Divider rules. The last row always shows it. For a type "1" row, it is hidden only
            // when the next row is not type "1", has a different pid (compared with !=), and that
            // pid as a string equals this row's regionId, meaning the next row is its child. For
            // any other row, it is hidden only when the next row is not type "1" and has the same
            // pid. Both regionType values must be non-null.
            if(position == mDataList.size() - 1){
                holder.view.setVisibility(View.VISIBLE);
            }else if(bean.getRegionType().equals("1")){
                if(mDataList.get(position + 1).getRegionType().equals("1")){
                    holder.view.setVisibility(View.VISIBLE);
                }else {
                    if(bean.getPid() != mDataList.get(position + 1).getPid()){
                        if(bean.getRegionId().equals(String.valueOf(mDataList.get(position + 1).getPid()))){//下一条数据是当前数据的子级，不显示分割线 否则，显示分割线
                            holder.view.setVisibility(View.GONE);
                        }else {
                            holder.view.setVisibility(View.VISIBLE);
                        }
                    }else {
                        holder.view.setVisibility(View.VISIBLE);
                    }
                }
            }else{
                if(mDataList.get(position + 1).getRegionType().equals("1")){
                    holder.view.setVisibility(View.VISIBLE);
                }else {
                    if(bean.getPid() != mDataList.get(position + 1).getPid()){
                        holder.view.setVisibility(View.VISIBLE);
                    }else {
                        holder.view.setVisibility(View.GONE);
                    }
                }
            }
        }


        return convertView;
    }


    /**
     * Caches the four child views that are looked up once per inflated row and stored as the row
     * view's tag.
     */
    public class ViewHolder {
        public TextView tv1;
        public EditText et1;
        public EditText et2;
        public View view;
    }

    /**
     * Both callbacks receive the row position (named id) and the field's text at the moment focus
     * was lost.
     */
    public interface EditLister{
        void editRetailPrice(int id,String price);
        void editDoctorProfit(int id,String profit);
    }
}
