/*
 * Binds each ServiceBean to one row of the item_servicemain layout for a BaseQuickAdapter list,
 * picking one of three looks by the bean's getLayPos value. The base adapter calls convert for
 * every bound row. For value 0 and for values other than 2, convert fills in the introduction
 * type, the user name and a trimmed rate, then splits the space of a LinearLayout between view1
 * and rl2 by weight. Because rows are recycled, each branch sets the visibility of every view it
 * uses instead of relying on layout defaults.
 */
package com.drarorel.agency.act.cooperation.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarorel.agency.R;
import com.drarorel.agency.act.cooperation.bean.ServiceBean;
import com.drarorel.agency.utils.StringUtil;

public class ServiceMainAdapter extends BaseQuickAdapter<ServiceBean, BaseViewHolder> {

    Context context;

    /**
     * Passing the layout id to the base class makes it inflate item_servicemain for each row; the
     * context is only stored here.
     */
    public ServiceMainAdapter(Context context) {
        super(R.layout.item_servicemain);
        this.context = context;
    }

    /**
     * Called for each bound position. It looks up all seven views first so any branch can set
     * them, and does nothing when item is null, leaving whatever a recycled row last showed.
     */
    @Override
    protected void convert(BaseViewHolder helper, ServiceBean item) {

        View view1 = helper.getView(R.id.view1);
        View view2 = helper.getView(R.id.view2);
        RelativeLayout rl2 = (RelativeLayout) helper.getView(R.id.rl2);
        ImageView iv = (ImageView) helper.getView(R.id.iv);
        TextView tv1 = (TextView) helper.getView(R.id.tv1);
        TextView tv2 = (TextView) helper.getView(R.id.tv2);
        TextView tv3 = (TextView) helper.getView(R.id.tv3);


        if (item != null) {
            // Values 0 and 2 get their own branches; every other value, negative ones included,
            // falls to the final else.
            if (item.getLayPos() == 0) {//处于第一位   不显示 view1 显示 view2  有名字
                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.VISIBLE);
                iv.setVisibility(View.VISIBLE);
                tv1.setVisibility(View.VISIBLE);
                tv2.setVisibility(View.VISIBLE);
                tv3.setVisibility(View.VISIBLE);
                iv.setBackgroundResource(R.drawable.bg_oval_main);

                tv1.setText(item.getIntroductionType());
                tv2.setText(item.getUserName());

                // Trailing zeros are stripped for display: "12.00" loses ".00" and shows "12",
                // "3.0" loses ".0" and shows "3", and "12.50" matches neither suffix and stays as
                // it is.
                if (!StringUtil.isEmpty(item.getTotalRate())) {
                    String s = item.getTotalRate();
                    if (s.endsWith(".00")) {
                        s = s.replace(".00", "");
                    }
                    // Only this branch puts the 指数 label before the rate; the middle-row branch
                    // below shows the bare number.
                    tv3.setText("指数:  "+(s.endsWith(".0") ? s.replace(".0", "") : s));
                } else {
                    tv3.setText("  ");
                }
                // In this branch the weights are written in every case, because a recycled row
                // keeps the layout params of the last item it showed.
                if (!StringUtil.isEmpty(item.getIntroductionType())) {
                    // An introduction type longer than three characters shifts weight from rl2 to
                    // view1, e.g. "ABCD" gives 1.4 and 0.6. The total stays 2, the same as the 1
                    // and 1 default, so only the split changes.
                    if (item.getIntroductionType().length() > 3) {
                        // These casts require view1 and rl2 to be direct children of a
                        // LinearLayout; any other parent throws ClassCastException here.
                        LinearLayout.LayoutParams view1_params = (LinearLayout.LayoutParams) view1.getLayoutParams();
                        view1_params.weight = 1.4f;
                        view1.setLayoutParams(view1_params);

                        LinearLayout.LayoutParams rl2_params = (LinearLayout.LayoutParams) rl2.getLayoutParams();
                        rl2_params.weight = 0.6f;
                        rl2.setLayoutParams(rl2_params);
                    } else {
                        LinearLayout.LayoutParams view1_params = (LinearLayout.LayoutParams) view1.getLayoutParams();
                        view1_params.weight = 1f;
                        view1.setLayoutParams(view1_params);

                        LinearLayout.LayoutParams rl2_params = (LinearLayout.LayoutParams) rl2.getLayoutParams();
                        rl2_params.weight = 1f;
                        rl2.setLayoutParams(rl2_params);
                    }
                } else {
                    LinearLayout.LayoutParams view1_params = (LinearLayout.LayoutParams) view1.getLayoutParams();
                    view1_params.weight = 1f;
                    view1.setLayoutParams(view1_params);

                    LinearLayout.LayoutParams rl2_params = (LinearLayout.LayoutParams) rl2.getLayoutParams();
                    rl2_params.weight = 1f;
                    rl2.setLayoutParams(rl2_params);
                }


            } else if (item.getLayPos() == 2) {//最后一位 显示 view1 不显示 view2  有名字
                // The last row shows only the image and the user name. tv1 and tv3 are GONE, so
                // they take no space, while view2 is INVISIBLE and still reserves its space.
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.INVISIBLE);
                iv.setVisibility(View.VISIBLE);
                tv1.setVisibility(View.GONE);
                tv2.setVisibility(View.VISIBLE);
                tv3.setVisibility(View.GONE);
                iv.setBackgroundResource(R.drawable.bg_oval_gray);

                tv2.setText(item.getUserName());
            } else {//显示 view1  view2
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.VISIBLE);
                iv.setVisibility(View.VISIBLE);
                tv1.setVisibility(View.VISIBLE);
                tv2.setVisibility(View.VISIBLE);
                tv3.setVisibility(View.VISIBLE);
                iv.setBackgroundResource(R.drawable.bg_oval_gray);

                tv1.setText(item.getIntroductionType());
                tv2.setText(item.getUserName());
                if (!StringUtil.isEmpty(item.getTotalRate())) {
                    String s = item.getTotalRate();
                    if (s.endsWith(".00")) {
                        s = s.replace(".00", "");
                    }
                    // Same trimming as the first row, e.g. "4.00" shows as "4", but with no label.
                    tv3.setText(s.endsWith(".0") ? s.replace(".0", "") : s);
                } else {
                    tv3.setText("  ");
                }

                if (!StringUtil.isEmpty(item.getIntroductionType())) {
                    // Middle rows shift more weight than the first row does, 1.55 against 0.45,
                    // still totalling 2.
                    if (item.getIntroductionType().length() > 3) {
                        LinearLayout.LayoutParams view1_params = (LinearLayout.LayoutParams) view1.getLayoutParams();
                        view1_params.weight = 1.55f;
                        view1.setLayoutParams(view1_params);

                        LinearLayout.LayoutParams rl2_params = (LinearLayout.LayoutParams) rl2.getLayoutParams();
                        rl2_params.weight = 0.45f;
                        rl2.setLayoutParams(rl2_params);
                    } else {
                        LinearLayout.LayoutParams view1_params = (LinearLayout.LayoutParams) view1.getLayoutParams();
                        view1_params.weight = 1f;
                        view1.setLayoutParams(view1_params);

                        LinearLayout.LayoutParams rl2_params = (LinearLayout.LayoutParams) rl2.getLayoutParams();
                        rl2_params.weight = 1f;
                        rl2.setLayoutParams(rl2_params);
                    }
                } else {
                    LinearLayout.LayoutParams view1_params = (LinearLayout.LayoutParams) view1.getLayoutParams();
                    view1_params.weight = 1f;
                    view1.setLayoutParams(view1_params);

                    LinearLayout.LayoutParams rl2_params = (LinearLayout.LayoutParams) rl2.getLayoutParams();
                    rl2_params.weight = 1f;
                    rl2.setLayoutParams(rl2_params);
                }
            }
        }
    }
}
