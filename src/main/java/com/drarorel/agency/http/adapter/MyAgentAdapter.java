/*
 * Binds a grouped agent list through BaseMultiItemQuickAdapter. View type 0 items are MyAgentBean
 * headers showing ym and reuse the doctor header layout, and type 1 items are
 * MyAgentBean.ItemsBean agent rows. convert fills each agent row with a team label, region,
 * circular head portrait and review status. Taps on agent rows go to the SubClickLiseter set
 * through setSubClickLiseter.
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
import com.drarorel.agency.http.model.MyAgentBean;

/**
 * 我的代理列表
 */
public class MyAgentAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater = null;

    private int type;

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Starts without data and registers one layout per view type. An item's type must match the
     * class convert casts it to, or the cast fails.
     */
    public MyAgentAdapter(Context context) {
        super(null);
        this.mContext=context;
        addItemType(0, R.layout.item_doctor_lv0);
        addItemType(1, R.layout.item_agent_lv1);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                MyAgentBean mMyAgentBean = (MyAgentBean) item;
                helper.setText(R.id.catalog, ""+mMyAgentBean.getYm());
                break;
            case 1:
                MyAgentBean.ItemsBean mItemsBean= (MyAgentBean.ItemsBean) item;
                if (mItemsBean!=null){
                    helper.setText(R.id.tv_name, "" + mItemsBean.getAgentName());
                    helper.setText(R.id.tv_des, "团队");
                    // The team label is shown only when the agent is a team leader. Its visibility
                    // is set on every bind because rows are reused.
                    helper.setGone(R.id.tv_des,mItemsBean.isTeamLeader());
                    // Region text joins province and city with a dash, e.g. "A" and "B" give
                    // "A-B".
                    helper.setText(R.id.tv_info, mItemsBean.getProvinceName()+"-"+mItemsBean.getCityName());

                    ImageView iv_logo=helper.getView(R.id.iv_logo);

                    // The head portrait is turned into a string first, so a null value reaches
                    // GlideUtls as the text "null", together with ic_header_default.
                    GlideUtls.glideCirclePic(mContext,""+mItemsBean.getHeadPortrait(), iv_logo,
                            R.drawable.ic_header_default);

                    // States 0, 1 and 2 set the same text and color on tv_status and
                    // tv_status_sub. Other values change neither, so a reused row keeps its
                    // previous status.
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
                            // The listener field is read at tap time, so it may be registered
                            // after binding. Each bind replaces the row's click handler, so the
                            // handler carries this row's bean.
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

    /**
     * Receiver of agent-row taps; while it is null, taps do nothing.
     */
    private SubClickLiseter subClickLiseter;

    /**
     * 点击事件(子项)
     */
    public interface SubClickLiseter {
        void onClick(MyAgentBean.ItemsBean mItemsBean);
    }
}
