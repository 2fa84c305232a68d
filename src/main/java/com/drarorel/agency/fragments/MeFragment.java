/*
 * Drives the "me" tab screen: it binds the profile header, the statistic tiles, the personal and
 * team point rows and the menu rows, and gives all of them one shared click listener. On creation
 * and from the public refreshData, the role label and the role-dependent views are set, then the
 * avatar and the statistics request run. onResume reloads the name and avatar, the statistics and
 * the bank-card binding flag. Two fields written by those async responses, useablePoint and
 * hasDefault, are later read by apply() to decide whether the points application screen may open.
 * Each popup dims the host window through backgroundAlpha and restores it when dismissed.
 */
package com.drarorel.agency.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.lib.common.roundimage.RoundedImageView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseFragment;
import com.drarorel.agency.R;
import com.drarorel.agency.act.MainActivity;
import com.drarorel.agency.act.aftersale.AfterSaleAty;
import com.drarorel.agency.act.person.MineBankcardActivity;
import com.drarorel.agency.act.person.PersonInfoActivity;
import com.drarorel.agency.act.person.PointApplyActivity;
import com.drarorel.agency.act.person.SettingActivity;
import com.drarorel.agency.act.potentialdocter.PotentialdocterListAty;
import com.drarorel.agency.act.relationbind.ApplyBindListAty;
import com.drarorel.agency.act.relationbind.AuditBindListAty;
import com.drarorel.agency.act.visitfollowup.VisitfollowUpAty;
import com.drarorel.agency.act.xhlm.aty.ApplyHistoryAty;
import com.drarorel.agency.act.xhlm.aty.MyTeamAty;
import com.drarorel.agency.activity.AgDrugDetailsActivity;
import com.drarorel.agency.activity.DrRecipeStatisActivity;
import com.drarorel.agency.activity.PointsListActivity;
import com.drarorel.agency.constants.Constants;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.FunctionHelper;
import com.drarorel.agency.http.GlideUtls;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.model.PersonalBean;
import com.drarorel.agency.http.model.UserBean;
import com.drarorel.agency.utils.AuthUtils;
import com.drarorel.agency.utils.CommonUtils;
import com.drarorel.agency.utils.PreferenceUtils;
import com.drarorel.agency.utils.StringUtil;

/**
 * Holds its view references as package-private fields that are filled in onViewCreated, so none of
 * them may be used before that callback has run.
 */
public class MeFragment extends BaseFragment {
    RoundedImageView headerIv1;
    TextView nameTv1;
    /**
     * Menu rows; each one opens a screen or a popup through the shared onClick listener.
     */
    RelativeLayout bankcardRL, assistantRL, settingRL, rl_aftersale, rl_potentdocter,rl_visitfollow,rl_relationbind,rl_bindaudit;
    /**
     * tv_dr_* show the statistic values, tv_point_* show the personal points and *_t show the team
     * points; getData colours line3_tv1..3 by role.
     */
    TextView apply, team, tv_point_left, tv_point_right, tv_point_mid, tv_point_left_t, tv_point_right_t, tv_point_mid_t,
            tv_dr_01, tv_dr_02, tv_dr_03, tv_dr_04, tv_dr_05,line3_tv1,line3_tv2,line3_tv3;
    ImageView iv_name1;
    RelativeLayout rl_applyhistory;
    /**
     * These are the tappable containers behind the statistic values; getData enables or disables
     * view_dr_01, 03 and 04 by role.
     */
    View view_dr_01, view_dr_02, view_dr_03, view_dr_04, view_dr_05;
    /**
     * Both refreshData (by team role) and refreshHead (by identity type) show or hide these;
     * refreshData calls refreshHead after its own role branch, so the identity-type result is the
     * one that remains.
     */
    View view_i_2, view_i_1;
    TextView tv_num_1, tv_num_2, tv_num_3, tv_num_4;
    /**
     * This is the bank-card binding flag and starts as false; only getIsBindBank's response
     * changes it, and apply() shows the bind-card tip while it is false.
     */
    boolean hasDefault = false;
    /**
     * Copied from getKyScore in each non-null statistics response; until the first response it
     * stays "", which apply() treats as no usable points.
     */
    private String useablePoint = "";
    /**
     * The personal points row; getData hides it only for team members whose three scores are all
     * missing or not positive.
     */
    LinearLayout line_person;

    /**
     * Inflates with attachToRoot false, so the returned view is not added to container here; the
     * fragment framework adds it itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 指定布局
        return inflater.inflate(R.layout.fragment_main_right, container, false);
    }

    /**
     * By this point getView() returns the view from onCreateView. onClick is a field initialised
     * when the fragment is constructed, so it is already set here even though it is declared at
     * the end of the class.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        apply = getView().findViewById(R.id.apply);
        team = getView().findViewById(R.id.team);
        rl_applyhistory = getView().findViewById(R.id.rl_applyhistory);
        line_person=getView().findViewById(R.id.line_person);

        line3_tv1=getView().findViewById(R.id.line3_tv1);
        line3_tv2=getView().findViewById(R.id.line3_tv2);
        line3_tv3=getView().findViewById(R.id.line3_tv3);

        headerIv1 = getView().findViewById(R.id.logo_iv1);
        nameTv1 = getView().findViewById(R.id.name_tv1);
        bankcardRL = getView().findViewById(R.id.right_bankcard_rl);
        assistantRL = getView().findViewById(R.id.right_assistant_rl);
        settingRL = getView().findViewById(R.id.right_setting_rl);
        rl_aftersale = getView().findViewById(R.id.rl_aftersale);
        rl_potentdocter = getView().findViewById(R.id.rl_potentdocter);
        rl_visitfollow=getView().findViewById(R.id.rl_visitfollow);
        rl_relationbind=getView().findViewById(R.id.rl_relationbind);
        rl_bindaudit=getView().findViewById(R.id.rl_bindaudit);
        tv_point_left = getView().findViewById(R.id.tv_point_left);
        tv_point_right = getView().findViewById(R.id.tv_point_right);
        tv_point_mid = getView().findViewById(R.id.tv_point_mid);
        iv_name1 = getView().findViewById(R.id.iv_name1);
        tv_num_1 = getView().findViewById(R.id.tv_num_1);
        tv_num_2 = getView().findViewById(R.id.tv_num_2);
        tv_num_3 = getView().findViewById(R.id.tv_num_3);
        tv_num_4 = getView().findViewById(R.id.tv_num_4);
        // The point containers get only a listener and no field, because nothing else changes
        // them.
        getView().findViewById(R.id.view_point_mid).setOnClickListener(onClick);
        getView().findViewById(R.id.view_point_right).setOnClickListener(onClick);
        tv_dr_01 = getView().findViewById(R.id.tv_dr_01);
        tv_dr_02 = getView().findViewById(R.id.tv_dr_02);
        tv_dr_03 = getView().findViewById(R.id.tv_dr_03);
        tv_dr_04 = getView().findViewById(R.id.tv_dr_04);
        tv_dr_05 = getView().findViewById(R.id.tv_dr_05);
        view_dr_01 = getView().findViewById(R.id.view_dr_01);
        view_dr_02 = getView().findViewById(R.id.view_dr_02);
        view_dr_03 = getView().findViewById(R.id.view_dr_03);
        view_dr_04 = getView().findViewById(R.id.view_dr_04);
        view_dr_05 = getView().findViewById(R.id.view_dr_05);
        // view_dr_02 is registered like the others, but getData never changes its enabled state,
        // so it stays tappable for every role.
        view_dr_01.setOnClickListener(onClick);
        view_dr_02.setOnClickListener(onClick);
        view_dr_03.setOnClickListener(onClick);
        view_dr_04.setOnClickListener(onClick);
        view_dr_05.setOnClickListener(onClick);

        getView().findViewById(R.id.view_point_left).setOnClickListener(onClick);

        tv_point_left_t = getView().findViewById(R.id.tv_point_left_t);
        tv_point_mid_t = getView().findViewById(R.id.tv_point_mid_t);
        tv_point_right_t = getView().findViewById(R.id.tv_point_right_t);
        getView().findViewById(R.id.view_point_left_t).setOnClickListener(onClick);
        getView().findViewById(R.id.view_point_mid_t).setOnClickListener(onClick);
        getView().findViewById(R.id.view_point_right_t).setOnClickListener(onClick);

        view_i_2 = getView().findViewById(R.id.view_i_2);
        view_i_1 = getView().findViewById(R.id.view_i_1);

        headerIv1.setOnClickListener(onClick);
        nameTv1.setOnClickListener(onClick);
        iv_name1.setOnClickListener(onClick);
        bankcardRL.setOnClickListener(onClick);
        assistantRL.setOnClickListener(onClick);
        settingRL.setOnClickListener(onClick);
        apply.setOnClickListener(onClick);
        rl_applyhistory.setOnClickListener(onClick);
        rl_aftersale.setOnClickListener(onClick);
        rl_relationbind.setOnClickListener(onClick);
        rl_bindaudit.setOnClickListener(onClick);
        rl_potentdocter.setOnClickListener(onClick);
        rl_visitfollow.setOnClickListener(onClick);
        // This is the first load of the data. onResume runs after this on first display and calls
        // getData again.
        refreshData();
    }

    /**
     * Sets the team label: "负责人" for a manager, "成员" for a member, and empty otherwise.
     * isTeamManager is checked first, so it takes priority if both checks hold. An exception from
     * the role checks, from refreshHead or from starting the request is printed and swallowed, not
     * thrown to the caller.
     */
    public void refreshData() {
        try {
            if (Constants.isTeamManager()) {
                team.setText("负责人");
                if (view_i_1 != null)
                    view_i_1.setVisibility(View.VISIBLE);
                if (view_i_2 != null)
                    view_i_2.setVisibility(View.VISIBLE);
            } else if (Constants.isTeamer()) {
                team.setText("成员");
                if (view_i_1 != null)
                    view_i_1.setVisibility(View.VISIBLE);
                if (view_i_2 != null)
                    view_i_2.setVisibility(View.VISIBLE);
            } else {
                team.setText("");
                if (view_i_1 != null)
                    view_i_1.setVisibility(View.GONE);
                if (view_i_2 != null)
                    view_i_2.setVisibility(View.GONE);
            }
            // Runs after the role branch so that, when stored user info exists, refreshHead's
            // identity-type rule decides the final visibility of view_i_1 and view_i_2.
            refreshHead();
            getData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the personal statistics request from inside the onGo callback handed to
     * BaseHttpUtils.goAuthorization together with the activity; onGo returns null. The
     * subscription is registered through addSubscribe. Whether and when the request actually
     * starts depends on goAuthorization.
     */
    private void getData() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {

            @Override
            public Object onGo() {
                // Requests the statistics for BWApplication's current user id, applies the shared
                // scheduler and result transformers, and then hands the values to the subscriber
                // below.
                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
                        .getPersonalStatics(BWApplication.getCurrentUserId())
                        .compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<PersonalBean>(getActivity(), true, "加载中...") {
                            @Override
                            public void onNext(PersonalBean personalBean) {
                                super.onNext(personalBean);
                                // A null bean skips every role branch and drops to the zero
                                // placeholders at the end of onNext.
                                if (personalBean != null) {
                                    // Team size is filled for every role. The unit suffix is
                                    // appended before getNotNullString: a team size of 8 shows as
                                    // "8人".
                                    tv_dr_05.setText(FunctionHelper.getNotNullString(personalBean.getTeamPeopleSum() + "人"));
                                    // The manager branch and the final else branch are identical.
                                    // Only team members get "*" masks, grey text and disabled
                                    // tiles, and a disabled view does not fire its click listener,
                                    // so for a member taps on tiles 01, 03 and 04 do nothing.
                                    if (Constants.isTeamManager()) {
                                        // The suffixes are people (人), sheets (张) and yuan (元): a
                                        // doctor count of 12, 30 prescriptions and an amount of
                                        // 1500 give "12人", "30张" and "1500元".
                                        tv_dr_01.setText(FunctionHelper.getNotNullString(personalBean.getDrSum() + "人"));
                                        tv_dr_03.setText(FunctionHelper.getNotNullString(personalBean.getCfSum() + "张"));
                                        tv_dr_04.setText(FunctionHelper.getNotNullString(personalBean.getOrderMoney() + "元"));

                                        tv_dr_01.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                                        tv_dr_03.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                                        tv_dr_04.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                                        line3_tv2.setTextColor(ContextCompat.getColor(mContext, R.color.color_main));
                                        line3_tv1.setTextColor(ContextCompat.getColor(mContext, R.color.color_main));
                                        line3_tv3.setTextColor(ContextCompat.getColor(mContext, R.color.color_main));
                                        view_dr_01.setEnabled(true);
                                        view_dr_03.setEnabled(true);
                                        view_dr_04.setEnabled(true);
                                    } else if (Constants.isTeamer()) {
                                        tv_dr_01.setText("*");
                                        tv_dr_03.setText("*");
                                        tv_dr_04.setText("*");

                                        tv_dr_01.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
                                        tv_dr_03.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
                                        tv_dr_04.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
                                        line3_tv1.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
                                        line3_tv2.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
                                        line3_tv3.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
                                        view_dr_01.setEnabled(false);
                                        view_dr_03.setEnabled(false);
                                        view_dr_04.setEnabled(false);
                                    } else {
                                        tv_dr_01.setText(FunctionHelper.getNotNullString(personalBean.getDrSum() + "人"));
                                        tv_dr_03.setText(FunctionHelper.getNotNullString(personalBean.getCfSum() + "张"));
                                        tv_dr_04.setText(FunctionHelper.getNotNullString(personalBean.getOrderMoney() + "元"));

                                        tv_dr_01.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                                        tv_dr_03.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                                        tv_dr_04.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                                        line3_tv2.setTextColor(ContextCompat.getColor(mContext, R.color.color_main));
                                        line3_tv1.setTextColor(ContextCompat.getColor(mContext, R.color.color_main));
                                        line3_tv3.setTextColor(ContextCompat.getColor(mContext, R.color.color_main));
                                        view_dr_01.setEnabled(true);
                                        view_dr_03.setEnabled(true);
                                        view_dr_04.setEnabled(true);
                                    }
                                    // Shows the personal row when any of the three scores is
                                    // non-empty and parses above zero. For example, score "0",
                                    // ztScore "" and kyScore "5" make it visible because of
                                    // kyScore alone.
                                    if (((!StringUtil.isEmpty(personalBean.getScore()) && Long.parseLong(personalBean.getScore()) > 0)
                                            || (!StringUtil.isEmpty(personalBean.getZtScore()) && Long.parseLong(personalBean.getZtScore()) > 0)
                                            || (!StringUtil.isEmpty(personalBean.getKyScore()) && Long.parseLong(personalBean.getKyScore()) > 0))) {
                                        line_person.setVisibility(View.VISIBLE);
                                        tv_point_left.setText(FunctionHelper.getNotNullString("" + personalBean.getScore()));
                                        tv_point_mid.setText(FunctionHelper.getNotNullString("" + personalBean.getZtScore()));
                                        tv_point_right.setText(FunctionHelper.getNotNullString("" + personalBean.getKyScore()));
                                    } else {
                                        // With no positive score, a team member loses the row,
                                        // while everyone else still sees it with the three raw
                                        // values, for example "0".
                                        if (Constants.isTeamer()){
                                            line_person.setVisibility(View.GONE);
                                        }else {
                                            line_person.setVisibility(View.VISIBLE);
                                            tv_point_left.setText(FunctionHelper.getNotNullString("" + personalBean.getScore()));
                                            tv_point_mid.setText(FunctionHelper.getNotNullString("" + personalBean.getZtScore()));
                                            tv_point_right.setText(FunctionHelper.getNotNullString("" + personalBean.getKyScore()));

                                        }
                                    }

                                    // Stored whatever the row's visibility is, so apply() always
                                    // checks the latest usable score from a non-null response.
                                    useablePoint=personalBean.getKyScore();

                                    // Only managers see the team totals, which are passed to the
                                    // views without getNotNullString; members and non-team users
                                    // both see "*".
                                    if (Constants.isTeamManager()) {
                                        tv_point_left_t.setText(personalBean.getTeamScore());
                                        tv_point_mid_t.setText(personalBean.getTeamZtScore());
                                        tv_point_right_t.setText(personalBean.getTeamKyScore());
                                    } else {
                                        tv_point_left_t.setText("*");
                                        tv_point_mid_t.setText("*");
                                        tv_point_right_t.setText("*");
                                    }

                                } else {
                                    tv_dr_04.setText("0元");
                                    tv_dr_01.setText("0人");
                                    tv_dr_03.setText("0张");
                                    tv_dr_05.setText("0人");

                                    tv_point_left.setText("0");
                                    tv_point_right.setText("0");
                                    tv_point_mid.setText("0");

                                    tv_point_left_t.setText("0");
                                    tv_point_right_t.setText("0");
                                    tv_point_mid_t.setText("0");

                                }

                            }

                        }));
                return null;
            }
        }, getActivity());
    }
    /**
     * Decides whether the points application screen may open. A user of identity type 2 whose
     * useablePoint is empty or not positive gets the dissuasion popup instead. After that,
     * everyone without a bound bank card gets the bind-card tip. For example, identity 2 with "0"
     * is blocked, while identity 1 with "0" and hasDefault true opens PointApplyActivity. Both
     * values come from async responses, so a tap before they arrive sees "" and false.
     */
    private void apply(){
        UserBean userBean=PreferenceUtils.getInstance().getAgentUserInfo();
        if (userBean!=null) {
            if (userBean.getIdentity_type()==2){
                if (StringUtil.isEmpty(useablePoint) || Long.parseLong(useablePoint)<=0){
                    showdissPopWindow();
                    return;
                }
            }
        }
        if (!hasDefault) {
            showTipPopWindow();
            return;
        }
        startActivity(new Intent(mContext, PointApplyActivity.class));

    }

    /**
     * Shows a full-screen, focusable popup from pop_disapply whose tv_cancel view only dismisses
     * it. The window is dimmed to 0.7 and restored to 1 by the dismiss listener.
     */
    private void showdissPopWindow() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_disapply, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView tv_item_ok = (TextView) contentView.findViewById(R.id.tv_cancel);
        tv_item_ok.setOnClickListener(view -> {
            popupWindow.dismiss();
        });

        popupWindow.setOutsideTouchable(true);
        try {
            // Measures with both specs set to 0, which is MeasureSpec.UNSPECIFIED; any exception
            // is printed and the popup is shown anyway.
            contentView.measure(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        backgroundAlpha(0.7f);
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(() -> backgroundAlpha(1f));
    }

    /**
     * Changes the alpha of the whole host activity window, not just the popup. It needs the
     * fragment to be attached, because it goes through getActivity().
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //透明度
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Shows the contact popup with the service phone number from preferences. The confirm button
     * reads the number again when tapped, dials it through CommonUtils.dialPhoneNum and then
     * dismisses; cancel only dismisses.
     */
    private void showContactUsPopWindow() {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.pop_contactus, null);
        PopupWindow mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView tv_item_1 = (TextView) view.findViewById(R.id.tv_item_ok);
        TextView tv_item_cancel = (TextView) view
                .findViewById(R.id.tv_item_cancel);
        TextView tvPhone = view.findViewById(R.id.phone);
        String phone = PreferenceUtils.getInstance().getServicePhone();
        tvPhone.setText(phone);
        tv_item_1.setOnClickListener((v) -> {
            String servicePhone = PreferenceUtils.getInstance().getServicePhone();
            CommonUtils.dialPhoneNum(mContext, servicePhone);
            mPopupWindow.dismiss();
        });
        tv_item_cancel.setOnClickListener((v) -> {
            mPopupWindow.dismiss();

        });
        View popupLay = view.findViewById(R.id.ll_popup);

        backgroundAlpha(0.7f);

        mPopupWindow.setAnimationStyle(R.style.LightPopDialogAnim);
        // 设置允许在外点击消失
        mPopupWindow.setOutsideTouchable(true);
        // Places the popup below the centre by half the screen height minus half the view's
        // height. With heightPixels 2000, top 0 and bottom 400, the y offset is 1000 - 200 = 800
        // pixels.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int windowy = dm.heightPixels;
        int top = view.getTop();
        int bottom = view.getBottom();
        mPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0,
                (windowy / 2 - (int) ((bottom - top) / 2)));

        // Dismisses when a finger lifts above or below the vertical bounds of ll_popup, with the
        // event y taken relative to the root view. Returning true for every event is needed to
        // receive the later ACTION_UP at all. The Log.e call runs on every touch event.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 如果点击了popwindow的落脚点高度的位置_即pop以外的区域高度 关闭pop
                int baseheight = popupLay.getTop();
                int pophight = popupLay.getBottom();
                int y = (int) event.getY();

                Log.e("yu", "y=>" + y + "==>height==>" + baseheight + "==>>bottom=>>" + pophight);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if ((y < baseheight || y > pophight)) {
                        mPopupWindow.dismiss();

                    }

                }
                return true;
            }
        });

        // 设置弹窗消失时的监听
        mPopupWindow.setOnDismissListener(() -> backgroundAlpha(1f));
    }

    /**
     * Sets the name and round avatar from the stored agent user and does nothing when there is
     * none; it runs on each onResume.
     */
    private void refreshUI() {
        UserBean userBean = PreferenceUtils.getInstance().getAgentUserInfo();
        if (userBean != null) {
            nameTv1.setText(FunctionHelper.getNotNullString(userBean.getName()));
            GlideUtls.glideCirclePic(mContext, userBean.getHead(), headerIv1,
                    R.drawable.ic_header_default);
        }

    }

    /**
     * Reloads only the avatar, not the name. It hides view_i_1 and view_i_2 for identity type 0
     * and shows them for any other type; any exception is printed and swallowed.
     */
    public void refreshHead() {
        try {
            UserBean userBean = PreferenceUtils.getInstance().getAgentUserInfo();
            if (userBean != null) {
                GlideUtls.glideCirclePic(mContext, userBean.getHead(), headerIv1,
                        R.drawable.ic_header_default);
                if (userBean.getIdentity_type() == 0) {
                    if (view_i_1 != null)
                        view_i_1.setVisibility(View.GONE);
                    if (view_i_2 != null)
                        view_i_2.setVisibility(View.GONE);
                } else {
                    if (view_i_1 != null)
                        view_i_1.setVisibility(View.VISIBLE);
                    if (view_i_2 != null)
                        view_i_2.setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * refreshUI runs outside the try, so an exception there is thrown from onResume. Refetching
     * the statistics and the binding flag on every resume keeps useablePoint and hasDefault up to
     * date when the user returns from another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshUI();
        try {
            getData();
            getIsBindBank();
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reuses the shared pop_common_dlg layout as a one-button notice: the title and OK button are
     * hidden, and the cancel button, relabelled "确定", dismisses the popup and then opens
     * MineBankcardActivity.
     */
    private void showTipPopWindow() {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.pop_common_dlg, null);
        PopupWindow mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView tv_item_1 = (TextView) view.findViewById(R.id.tv_item_ok);
        TextView tv_item_cancel = (TextView) view
                .findViewById(R.id.tv_item_cancel);
        TextView tv_title = (TextView) view
                .findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view
                .findViewById(R.id.tv_content);
        tv_title.setVisibility(View.GONE);
        tv_item_1.setVisibility(View.GONE);
        tv_item_cancel.setText("确定");
        tv_content.setText("请先绑定银行卡再进行积分兑换操作!");
        tv_item_cancel.setOnClickListener((v) -> {
            mPopupWindow.dismiss();
            startActivity(new Intent(mContext, MineBankcardActivity.class));

        });
        View popupLay = view.findViewById(R.id.ll_popup);

        backgroundAlpha(0.7f);

        mPopupWindow.setAnimationStyle(R.style.LightPopDialogAnim);
        // 设置允许在外点击消失
        mPopupWindow.setOutsideTouchable(true);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Centred with no offset, unlike the contact popup.
        mPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        // Same rule as in the contact popup: a finger lifted outside ll_popup's vertical bounds
        // dismisses it, and every touch is claimed so that ACTION_UP is received.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 如果点击了popwindow的落脚点高度的位置_即pop以外的区域高度 关闭pop
                int baseheight = popupLay.getTop();
                int pophight = popupLay.getBottom();
                int y = (int) event.getY();

                Log.e("yu", "y=>" + y + "==>height==>" + baseheight + "==>>bottom=>>" + pophight);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if ((y < baseheight || y > pophight)) {
                        mPopupWindow.dismiss();

                    }
                }
                return true;
            }
        });

        // 设置弹窗消失时的监听
        mPopupWindow.setOnDismissListener(() -> backgroundAlpha(1f));
    }

    /**
     * Fetches whether a bank card is bound, using mContext and false as subscriber arguments
     * instead of getData's activity and true.
     */
    private void getIsBindBank() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
                        .getIsBindBank().compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<Boolean>(mContext, false, "加载中") {
                            @Override
                            public void onNext(Boolean result) {
                                super.onNext(result);
                                // A null result counts as not bound. On an error onNext is not
                                // called, so hasDefault keeps its previous value.
                                if (result != null)
                                    hasDefault = result;
                                else
                                    hasDefault = false;
                            }
                        }));


                return null;
            }
        }, getActivity());


    }

    /**
     * Settings and contact-us act at once. Every other id goes through AuthUtils.checkAuthState
     * with Constants.AUTH_TIP, and the lambda captures id; whether the lambda runs is up to
     * checkAuthState. An id that matches no branch does nothing.
     */
    View.OnClickListener onClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.right_setting_rl) {
                startActivity(new Intent(getActivity(), SettingActivity.class));
            } else {
                if (id == R.id.right_assistant_rl) {
                    showContactUsPopWindow();
                    return;
                }
                AuthUtils.checkAuthState(getActivity(), Constants.AUTH_TIP, () -> {
                    // Opens MyTeamAty for the stored user, passing its pkid as a string; nothing
                    // happens when no user info is stored.
                    if (id == R.id.view_dr_05) {
                        UserBean userBean = PreferenceUtils.getInstance().getAgentUserInfo();
                        if (userBean != null) {
                            startActivity(new Intent(mContext, MyTeamAty.class)
                                    .putExtra("showSex", true)
                                    .putExtra("name", userBean.getName())
                                    .putExtra("agid", String.valueOf(userBean.getPkid())));
                        }
                    } else if (id == R.id.view_dr_01) {
                        // Starts MainActivity and then, right after startActivity returns, calls
                        // selectTab(2) on the static mInstance reference.
                        startActivity(new Intent(mContext, MainActivity.class));
                        MainActivity.mInstance.selectTab(2);
                    } else if (id == R.id.view_dr_02) {
                        startActivity(new Intent(getActivity(), AgDrugDetailsActivity.class));
                    } else if (id == R.id.view_dr_03) {
                        startActivity(new Intent(getActivity(), DrRecipeStatisActivity.class));
                    }else if (id == R.id.view_point_left) {
                        // jf_type 0, 1 and 2 match the left, middle and right personal point
                        // containers. The team containers also pass type 1, so tapping
                        // view_point_mid_t sends type 1 and jf_type 1.
                        startActivity(new Intent(getActivity(), PointsListActivity.class).putExtra("jf_type",0));
                    } else if (id == R.id.view_point_mid) {
                        startActivity(new Intent(getActivity(), PointsListActivity.class).putExtra("jf_type",1));
                    } else if (id == R.id.view_point_right) {
                        startActivity(new Intent(getActivity(), PointsListActivity.class).putExtra("jf_type",2));
                    } else if (id == R.id.view_point_left_t) {
                        startActivity(new Intent(getActivity(), PointsListActivity.class).putExtra("type",1).putExtra("jf_type",0));
                    } else if (id == R.id.view_point_mid_t) {
                        startActivity(new Intent(getActivity(), PointsListActivity.class).putExtra("type",1).putExtra("jf_type",1));
                    } else if (id == R.id.view_point_right_t) {
                        startActivity(new Intent(getActivity(), PointsListActivity.class).putExtra("type",1).putExtra("jf_type",2));
                    } else if (id == R.id.logo_iv1 || id == R.id.name_tv1 || id == R.id.iv_name1) {
                        startActivity(new Intent(getActivity(), PersonInfoActivity.class));
                    } else if (id == R.id.right_bankcard_rl) {
                        startActivity(new Intent(getActivity(), MineBankcardActivity.class));
                    }else if (id == R.id.apply) {
                        apply();
                    } else if (id == R.id.rl_applyhistory) {
                        startActivity(new Intent(mContext, ApplyHistoryAty.class));
                    } else if (id == R.id.rl_aftersale) {
                        startActivity(new Intent(mContext, AfterSaleAty.class));
                    }else if (id == R.id.rl_relationbind) {
                        startActivity(new Intent(mContext, ApplyBindListAty.class));
                    }else if (id == R.id.rl_bindaudit) {
                        startActivity(new Intent(mContext, AuditBindListAty.class));
                    }else if (id == R.id.rl_potentdocter) {
                        startActivity(new Intent(mContext, PotentialdocterListAty.class));
                    }else if (id == R.id.rl_visitfollow) {
                        startActivity(new Intent(mContext, VisitfollowUpAty.class));
                    }
                });
            }
        }
    };
}
