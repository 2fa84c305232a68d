/*
 * Binds a grouped doctor list through BaseMultiItemQuickAdapter. Items of view type 0 are
 * DoctorNewBean header rows showing ym, and items of type 1 are DoctorNewBean.ItemsBean doctor
 * rows. The base class picks the layout registered for each item's type and calls convert to fill
 * it. The type field, set with setType, switches doctor rows between showing view_lv and showing
 * tv_cust. Taps on doctor rows go to the SubClickLiseter registered with setSubClickLiseter.
 */
package com.drarorel.agency.http.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.drarorel.agency.R;
import com.drarorel.agency.http.GlideUtls;
import com.drarorel.agency.http.model.DoctorNewBean;

/**
 * 医生列表
 */
public class DoctorsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater = null;

    /**
     * Display mode read on each bind of a doctor row: 0 shows view_lv and hides tv_cust, and any
     * other value does the reverse. A change reaches only rows bound afterwards.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Starts without a data list and registers one layout per view type. Each item's type must
     * match the class convert casts it to, or the cast fails.
     */
    public DoctorsAdapter(Context context) {
        super(null);
        this.mContext=context;
        addItemType(0, R.layout.item_doctor_lv0);
        addItemType(1, R.layout.item_doctor_lv1);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                DoctorNewBean mDoctorNewBean = (DoctorNewBean) item;
                helper.setText(R.id.catalog, mDoctorNewBean.getYm());
                break;
            case 1:
                 DoctorNewBean.ItemsBean mItemsBean= (DoctorNewBean.ItemsBean) item;
                if (mItemsBean!=null){
                    // Both branches set the visibility of every toggled view because row holders
                    // are reused. tv_status_sub is hidden in both modes, so only tv_status shows
                    // the review state.
                    if (type==0){
                        helper.setGone(R.id.view_lv,true);
                        helper.setGone(R.id.tv_status_sub,false);
                        helper.setGone(R.id.tv_cust,false);
                    }else {
                        helper.setGone(R.id.view_lv,false);
                        helper.setGone(R.id.tv_status_sub,false);
                        helper.setGone(R.id.tv_cust,true);

                        // A customer value that is null or the literal text "null" is shown as
                        // blank.
                        if (mItemsBean.getCust()==null||
                                mItemsBean.getCust().equals("null")){
                            helper.setText(R.id.tv_cust, "");
                        }else {
                            helper.setText(R.id.tv_cust, "" + mItemsBean.getCust());
                        }
                    }

                    // The level appears as text, e.g. level 2 becomes "LV.2", and also picks the
                    // badge image below.
                    helper.setText(R.id.tv_lv, "LV."+mItemsBean.getLevel());
                    helper.setText(R.id.tv_name, mItemsBean.getDrname());
                    helper.setText(R.id.tv_des, mItemsBean.getTitle());
                    helper.setText(R.id.tv_info, mItemsBean.getHospitalName());

                    ImageView iv_logo=helper.getView(R.id.iv_logo);

                    GlideUtls.glideCirclePic(mContext,mItemsBean.getHead(),
                            iv_logo, R.drawable.ic_header_default);

                    // Levels 1 to 3 each have their own badge; any other level, such as 0 or 4,
                    // gets the level-1 badge.
                    switch (mItemsBean.getLevel()){
                        case 1:
                            helper.setImageResource(R.id.iv_lv, R.drawable.lv_iv_01);
                            break;
                        case 2:
                            helper.setImageResource(R.id.iv_lv, R.drawable.lv_iv_02);
                            break;
                        case 3:
                            helper.setImageResource(R.id.iv_lv, R.drawable.lv_iv_03);
                            break;
                        default:
                            helper.setImageResource(R.id.iv_lv, R.drawable.lv_iv_01);
                    }
                    // States 0, 1 and 2 (under review, approved, rejected) set matching text and
                    // color on both status views. Any other value sets neither, so a reused row
                    // keeps the status it showed before.
                    switch (mItemsBean.getCheckStatus()){
                        case 0:
                            helper.setText(R.id.tv_status, "审核中");
                            helper.setTextColor(R.id.tv_status, Color.parseColor("#FF8400"));
                            helper.setText(R.id.tv_status_sub, "审核中");
                            helper.setTextColor(R.id.tv_status_sub, Color.parseColor("#FF8400"));
                            break;
                        case 1:
                            helper.setText(R.id.tv_status, "审核通过");
                            helper.setTextColor(R.id.tv_status, Color.parseColor("#59BE25"));
                            helper.setText(R.id.tv_status_sub, "审核通过");
                            helper.setTextColor(R.id.tv_status_sub, Color.parseColor("#59BE25"));
                            break;
                        case 2:
                            helper.setText(R.id.tv_status, "审核不通过");
                            helper.setTextColor(R.id.tv_status, Color.parseColor("#F94336"));
                            helper.setText(R.id.tv_status_sub, "审核不通过");
                            helper.setTextColor(R.id.tv_status_sub, Color.parseColor("#F94336"));
                            break;
                    }
                    //分类点击事件(子项)
                    helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener field is read at tap time, so one registered after
                            // binding still gets taps, and with none set taps do nothing. Each
                            // bind replaces the row's click handler, so the bean passed is the one
                            // this row was last bound to.
                            if (subClickLiseter!=null){
                                subClickLiseter.onClick(mItemsBean);
                            }
                        }

                    });
                }
                break;
        }
    }

    public void setSubClickLiseter(SubClickLiseter subClickLiseter) {
        this.subClickLiseter = subClickLiseter;
    }

    private SubClickLiseter subClickLiseter;

    /**
     * 点击事件(子项)
     */
    public interface SubClickLiseter {
        void onClick(DoctorNewBean.ItemsBean mItemsBean);
    }
}
