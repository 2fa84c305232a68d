/*
 * Binds notice summaries into item_notice rows for a BaseQuickAdapter list, picking the icon and
 * title label from the notice type and showing an unread badge. Taps on a row go to the listener
 * set through setSubClickLiseter. Taps on the content text open after-sale screens when the item
 * type is 3, and otherwise go to that same listener. Taps that reach the listener do nothing until
 * it is set.
 */
package com.drarorel.agency.http.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarorel.agency.R;
import com.drarorel.agency.act.aftersale.AfterSaleAty;
import com.drarorel.agency.act.aftersale.AfterSaleDetailAty;
import com.drarorel.agency.http.model.NoticesBean;
import com.drarorel.agency.utils.StringUtil;

public class NtAdapter extends BaseQuickAdapter<NoticesBean, BaseViewHolder> {
    /**
     * Receives the tapped notice. It may stay null, and both click paths check it before calling.
     */
    private SubClickLiseter subClickLiseter;
    Context context;

    public void setSubClickLiseter(SubClickLiseter subClickLiseter) {
        this.subClickLiseter = subClickLiseter;
    }

    public interface SubClickLiseter {
        void onClick(NoticesBean item);
    }

    /**
     * The Context is kept so that taps on the content text can start after-sale activities.
     */
    public NtAdapter(Context context) {
        super(R.layout.item_notice);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, final NoticesBean item) {
        // Types other than 0 and 1 set neither image nor title here, so the row keeps whatever its
        // reused holder already shows.
        if (item.getNoticeType() == 0) {
            helper.setImageResource(R.id.iv, R.drawable.pic1);
            helper.setText(R.id.tv_tittle, "平台公告");
        } else if (item.getNoticeType() == 1) {
            helper.setImageResource(R.id.iv, R.drawable.pic2);
            helper.setText(R.id.tv_tittle, "系统通知");
        }
        // In this library, setGone with true makes the view visible, so the unread badge shows
        // only while isUnRead returns true.
        helper.setGone(R.id.tv_unread, item.isUnRead());
        // Joining with an empty string turns a null time or title into the text "null" instead of
        // throwing.
        helper.setText(R.id.tv_time, "" + item.getLastNoticeCreatedTime());
        helper.setText(R.id.tv_content, "" + item.getLastNoticeTitle());
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subClickLiseter != null) {
                    subClickLiseter.onClick(item);
                }
            }
        });
        // The content view has its own click listener, so it takes taps inside it and the row
        // listener above does not fire for them.
        helper.getView(R.id.tv_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getType() == 3) {
                    // A businessId of exactly "0" opens the after-sale list with the notice id.
                    // Any other businessId opens the detail screen, passing the notice id as a
                    // String and the businessId as recipe_id.
                    if (!StringUtil.isEmpty(item.getBusinessId()) && item.getBusinessId().equals("0")) {
                        context.startActivity(new Intent(context, AfterSaleAty.class)
                                .putExtra("notice_id", item.getLastNoticeId()));
                    } else {
                        context.startActivity(new Intent(mContext, AfterSaleDetailAty.class)
                                .putExtra("notice_id", String.valueOf(item.getLastNoticeId()))
                                .putExtra("recipe_id", item.getBusinessId()));
                    }
                } else {
                    if (subClickLiseter != null) {
                        subClickLiseter.onClick(item);
                    }
                }
            }
        });

    }
}
