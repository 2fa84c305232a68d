/*
 * Builds the agent home dashboard. Once the view exists, it binds the widgets, routes most tiles
 * through one shared click listener, and starts three independent remote loads: banner ads, the
 * latest system notice and a doctor ranking list. Each load runs inside
 * BaseHttpUtils.goAuthorization and is registered through addSubscribe. Its callback fills the
 * shared fields images, data and adapter, or rewires a listener. refreshData repeats the three
 * loads and the badge update. changeLiveDetail and refreshHead redraw parts of the screen from
 * values stored in PreferenceUtils. Every helper touches view fields, so none may run before
 * onViewCreated has bound them.
 */
package com.drarorel.agency.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lib.common.roundimage.RoundedImageView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseFragment;
import com.drarorel.agency.R;
import com.drarorel.agency.act.MainActivity;
import com.drarorel.agency.act.adnotice.BannerDetailAty;
import com.drarorel.agency.act.adnotice.SysNoticeWebDetailAty;
import com.drarorel.agency.act.adnotice.model.SysNoticeBean;
import com.drarorel.agency.act.aftersale.AfterSaleAty;
import com.drarorel.agency.act.aftersale.AfterSaleDetailAty;
import com.drarorel.agency.act.coopapproval.CoopApprovalAty;
import com.drarorel.agency.act.cooperation.CooperationAty;
import com.drarorel.agency.act.index.DailySignActivity;
import com.drarorel.agency.act.index.PatientInviteActivity;
import com.drarorel.agency.act.live.MyLiveListAty;
import com.drarorel.agency.act.potentialdocter.PotentialdocterListAty;
import com.drarorel.agency.act.selfaccess.MyshelvesAty;
import com.drarorel.agency.act.web.X5WebAty;
import com.drarorel.agency.act.xhlm.aty.MyTeamAty;
import com.drarorel.agency.act.xhlm.aty.XhlmAty;
import com.drarorel.agency.activity.CommodityRankingActivity;
import com.drarorel.agency.activity.NoticesListActivity;
import com.drarorel.agency.activity.ProductAgentActivity;
import com.drarorel.agency.activity.ReportCenterActivity;
import com.drarorel.agency.constants.Constants;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.DocotorDetailActivity;
import com.drarorel.agency.http.GlideUtls;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.adapter.RankingAdapter;
import com.drarorel.agency.http.model.BannerAdModel;
import com.drarorel.agency.http.model.RankingBean;
import com.drarorel.agency.http.model.UserBean;
import com.drarorel.agency.http.utils.GlideImageLoader;
import com.drarorel.agency.utils.AuthUtils;
import com.drarorel.agency.utils.PreferenceUtils;
import com.drarorel.agency.utils.ScreenUtils;
import com.drarorel.agency.utils.StringUtil;
import com.drarorel.agency.widget.ListViewForScrollView;
import com.youth.banner.Banner;
import com.youth.banner.transformer.AccordionTransformer;

import java.util.ArrayList;
import java.util.List;

public class IndexFragment extends BaseFragment {
    View view_invite_patient;
    View view_invite_doctor;
    /**
     * Function tiles. index_func_right3_ll is the live entry: it is shown or hidden by
     * changeLiveDetail and is the only tile that skips the auth check in onClick.
     */
    LinearLayout index_func_left_ll, index_func_mid_ll, index_func_right_ll, index_func_right2_ll, index_func_right3_ll,rl_patient_num;
    ListViewForScrollView dataLv;
    Banner banner;
    /**
     * Banner image paths, kept between loads. setAdListRun replaces them only when a non-empty ad
     * list arrives, so an empty response leaves the old paths in place.
     */
    List<String> images = new ArrayList<>();
    /**
     * Mirrors the rows given to the adapter, so a list item click can look up the tapped row by
     * position. It must stay in the same order as the adapter's data.
     */
    List<RankingBean> data = new ArrayList<>();
    private RankingAdapter adapter;
    TextView tv_sign, name, level, teamname, moremsg, tvmsg;
    RoundedImageView iv_header;
    TextView tv_invite_patient, tv_invite_doctor;
    ImageView readflag;

    /**
     * Badge views: this one and iv_unread_hz are driven only by changeCheckRed, from stored
     * counts.
     */
    private TextView iv_unread_sj;
    private TextView iv_unread_hz;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        return inflater
                .inflate(R.layout.fragment_main_left2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getView() returns the view built in onCreateView at this point, and every lookup below
        // depends on it.
        iv_unread_hz = (TextView)getView().findViewById(R.id.iv_unread_hz);

        iv_unread_sj= (TextView)getView().findViewById(R.id.iv_unread_sj);
        level = getView().findViewById(R.id.level);
        name = getView().findViewById(R.id.name);
        teamname = getView().findViewById(R.id.teamname);
        iv_header = getView().findViewById(R.id.iv_header);
        tv_sign = getView().findViewById(R.id.tv_sign);
        index_func_left_ll = getView().findViewById(R.id.index_func_left_ll);
        index_func_mid_ll = getView().findViewById(R.id.index_func_mid_ll);
        index_func_right_ll = getView().findViewById(R.id.index_func_right_ll);
        index_func_right2_ll = getView().findViewById(R.id.index_func_right2_ll);
        index_func_right3_ll = getView().findViewById(R.id.index_func_right3_ll);
        rl_patient_num = getView().findViewById(R.id.rl_patient_num);
        banner = getView().findViewById(R.id.banner);
        // The banner fills the width, and its height is derived from the screen width through the
        // ScreenUtils proportion helper, which keeps the ad aspect ratio fixed across devices.
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.getPinHuoAdProportionHeight(ScreenUtils.getScreenWidth(getActivity())));
        banner.setLayoutParams(param);
        // 设置指示器居中
        banner.setIndicatorWrapContent(true);
        banner.setBannerAnimation(AccordionTransformer.class);
        dataLv = getView().findViewById(R.id.data_xlv);

        tv_invite_patient = getView().findViewById(R.id.tv_invite_patient);

        view_invite_patient = getView().findViewById(R.id.view_invite_patient);
        tv_invite_doctor = getView().findViewById(R.id.tv_invite_doctor);
        view_invite_doctor = getView().findViewById(R.id.view_invite_doctor);
        tvmsg = getView().findViewById(R.id.tvmsg);
        moremsg = getView().findViewById(R.id.moremsg);
        readflag = getView().findViewById(R.id.readflag);
        iv_header.setOnClickListener(onClick);
        tv_sign.setOnClickListener(onClick);
        rl_patient_num.setOnClickListener(onClick);
        index_func_left_ll.setOnClickListener(onClick);
        index_func_mid_ll.setOnClickListener(onClick);
        index_func_right_ll.setOnClickListener(onClick);
        index_func_right2_ll.setOnClickListener(onClick);
        index_func_right3_ll.setOnClickListener(onClick);

        // Runs only after both badge TextViews are bound, because it writes to them directly.
        changeCheckRed();


        getView().findViewById(R.id.ll_06).setOnClickListener(onClick);
        getView().findViewById(R.id.ll_07).setOnClickListener(onClick);
        getView().findViewById(R.id.ll_08).setOnClickListener(onClick);
        getView().findViewById(R.id.ll_09).setOnClickListener(onClick);

        getView().findViewById(R.id.ll_hz).setOnClickListener(onClick);
        getView().findViewById(R.id.ll_sj).setOnClickListener(onClick);

        moremsg.setOnClickListener((View.OnClickListener) v ->
                startActivity(new Intent(mContext, NoticesListActivity.class)));
        adapter = new RankingAdapter(getActivity());
        dataLv.setAdapter(adapter);
        // position indexes data, not the adapter, so a row opens the right doctor only while data
        // and the adapter hold the same list.
        dataLv.setOnItemClickListener((parent, itemView, position, id) -> {
            Intent intent = new Intent(getActivity(), DocotorDetailActivity.class);
            intent.putExtra("name", data.get(position).getName());
            intent.putExtra("doctorId", data.get(position).getDrid());
            startActivity(intent);
        });
        // The three requests are independent and may complete in any order; each updates only its
        // own part of the screen.
        getBanner();// 获取banner
        getSysNotices();// 系统消息通知
        getRankingLst();// 获取医生排行榜
    }


    /**
     * Reads the stored live-show flag. INVISIBLE keeps the tile's space in the layout, and
     * disabling the tile also stops its click listener from firing while it is hidden.
     */
    public void changeLiveDetail() {
        if (PreferenceUtils.getInstance().getShowLive()) {
            index_func_right3_ll.setVisibility(View.VISIBLE);
            index_func_right3_ll.setEnabled(true);
        } else {
            index_func_right3_ll.setVisibility(View.INVISIBLE);
            index_func_right3_ll.setEnabled(false);
        }


    }

    /**
     * Loads new ad paths into the banner and sets the click routing. The click handler reads the
     * list passed in, while the images may be older; the try turns a position with no matching
     * entry, or a null list, into a logged, ignored click.
     */
    private void setAdListRun(final List<BannerAdModel> list) {
        if (!ListUtils.isEmpty(list)) {
            images.clear();
            for (BannerAdModel lunBo : list) {
                images.add(lunBo.getFilePath());
            }
        }
        // Releases the running banner before it is reconfigured, so the loader, listener and
        // images below start from scratch on every reload.
        banner.releaseBanner();
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        banner.setOnBannerListener(position -> {
            try {
                BannerAdModel bean = list.get(position);
                if (bean.getBanner_type() == 1) {
                    if (!StringUtil.isEmpty(bean.getLink_url()) && bean.getLink_url().toLowerCase().startsWith("http") && (StringUtil.isEmpty(bean.getActivityId()) || bean.getActivityId().equals("0"))) {
                        startActivity(new Intent(getActivity(), X5WebAty.class).putExtra("url", bean.getLink_url()));
                    }
                } else if (bean.getBanner_type() == 2) {
                    Intent intent = new Intent(getActivity(), BannerDetailAty.class);
                    intent.putExtra("itemId", String.valueOf(bean.getPkid()));
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        //设置图片集合
        banner.setImages(images);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * 资讯轮播图片
     *
     */
    public void getBanner() {
        try {
            BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
                @Override
                public Object onGo() {
                    // Unlike the notice and ranking loads, the banner uses the cached API, so it
                    // can show stored results.
                    addSubscribe(HttpManager.getInstance().getPinHuoNetCacheApi(TAG).getBanner()
                            .compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.handleResult())
                            .subscribeWith(new CommonSubscriber<List<BannerAdModel>>(getActivity()) {

                                @Override
                                public void onNext(List<BannerAdModel> value) {
                                    super.onNext(value);
                                    setAdListRun(value);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                }
                            }));

                    return null;
                }
            }, getActivity());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void getSysNotices() {

        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                // Only the first record of the response is used below.
                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).SysNoticeRecords("1", "1")
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<List<SysNoticeBean>>(getActivity(), true, "加载中...") {

                            @Override
                            public void onNext(final List<SysNoticeBean> value) {
                                super.onNext(value);
                                // An empty or null result changes nothing, so the previous notice
                                // text and click handler stay active.
                                if (value != null && value.size() > 0) {
                                    tvmsg.setText(value.get(0).getTitle());
                                    // A read flag of exactly "0" marks the notice unread and shows
                                    // the dot. An empty or any other value hides it.
                                    if (!StringUtil.isEmpty(value.get(0).getRead_flag()) && value.get(0).getRead_flag().equals("0"))
                                        readflag.setVisibility(View.VISIBLE);
                                    else
                                        readflag.setVisibility(View.INVISIBLE);

                                    // Replaced on every load. The lambda captures this response,
                                    // so a tap always acts on the most recently loaded notice.
                                    tvmsg.setOnClickListener((View.OnClickListener) view -> {

                                        // Type 3 notices go to after-sales screens. A businessId
                                        // of "0" opens the list with the raw pkid. Any other
                                        // businessId, including an empty one, opens the detail
                                        // with pkid as a string and businessId as recipe_id; for
                                        // example, businessId "57" goes to the detail screen.
                                        if (value.get(0).getType() == 3) {
                                            if (!StringUtil.isEmpty(value.get(0).getBusinessId()) && value.get(0).getBusinessId().equals("0"))
                                                startActivity(new Intent(mContext, AfterSaleAty.class).putExtra("notice_id", value.get(0).getPkid()));
                                            else
                                                startActivity(new Intent(mContext, AfterSaleDetailAty.class).putExtra("notice_id", String.valueOf(value.get(0).getPkid())).putExtra("recipe_id", value.get(0).getBusinessId()));
                                        } else {
                                            // Every other type opens the web detail, keyed by
                                            // noticeType and pkid.
                                            startActivity(new Intent(mContext, SysNoticeWebDetailAty.class)
                                                    .putExtra("noticeType", value.get(0).getNoticeType())
                                                    .putExtra("itemId", String.valueOf(value.get(0).getPkid())));
                                        }


                                    });
                                }
                            }
                        }));

                return null;
            }
        }, getActivity());
    }

    private void getRankingLst() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).getRankingLst(BWApplication.getCurrentUserId())
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<List<RankingBean>>(getActivity(), true, "加载中...") {

                            @Override
                            public void onNext(List<RankingBean> value) {
                                super.onNext(value);
                                // Clears data first so that a result of null or empty leaves both
                                // data and the adapter empty, which keeps the position lookup in
                                // the item click consistent.
                                data.clear();
                                if (!ListUtils.isEmpty(value)) {
                                    data.addAll(value);
                                    adapter.setData(value);
                                } else {
                                    adapter.setData(null);
                                }

                                // Needed after both branches, because setData alone does not
                                // redraw the list.
                                adapter.notifyDataSetChanged();
                            }
                        }));

                return null;
            }
        }, getActivity());

    }


    /**
     * The getActivity() check skips the reload once the fragment is detached, since every load and
     * subscriber uses the activity. refreshHead and changeLiveDetail are not part of this refresh.
     */
    public void refreshData() {
        if (getActivity() != null) {
            getBanner();
            getSysNotices();
            getRankingLst();

            changeCheckRed();
        }

    }

    /**
     * One listener serves every tile. Each id except the live tile runs only after
     * AuthUtils.checkAuthState calls goNext, which dispatches on the id captured before the check.
     * Ids without a branch here do nothing.
     */
    public View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.index_func_right3_ll) {
                startActivity(new Intent(mContext, MyLiveListAty.class));
            } else
                AuthUtils.checkAuthState(getActivity(), Constants.AUTH_TIP, new AuthUtils.GoNext() {

                    @Override
                    public void goNext() {
                        if (id == R.id.iv_header) {
                            // Goes through the static MainActivity instance, so this tap depends
                            // on that activity having set mInstance.
                            MainActivity.mInstance.showHeaderPopWindow();
                        } else if (id == R.id.rl_patient_num) {
                            // Switches the host's bottom tab to index 1 instead of opening a new
                            // screen.
                            MainActivity.mInstance.selectTab(1);

                        } else if (id == R.id.index_func_left_ll) {
                            startActivity(new Intent(getActivity(), PatientInviteActivity.class));

                        } else if (id == R.id.index_func_mid_ll) {
                            startActivity(new Intent(getActivity(), ProductAgentActivity.class));
                        } else if (id == R.id.index_func_right_ll) {
                            startActivity(new Intent(mContext, XhlmAty.class));
                        } else if (id == R.id.index_func_right2_ll) {
                            startActivity(new Intent(getActivity(), CooperationAty.class));
                        } else if (id == R.id.ll_06) {
                            startActivity(new Intent(mContext, ReportCenterActivity.class));
                        } else if (id == R.id.ll_07) {
                            startActivity(new Intent(mContext, PotentialdocterListAty.class));
                        } else if (id == R.id.ll_08) {
                            startActivity(new Intent(mContext, AfterSaleAty.class));
                        } else if (id == R.id.ll_09) {
                            startActivity(new Intent(mContext, CommodityRankingActivity.class));
                        } else if (id == R.id.ll_hz) {
                            startActivity(new Intent(mContext, CoopApprovalAty.class));
                        } else if (id == R.id.ll_sj) {
                            startActivity(new Intent(mContext, MyshelvesAty.class));
                        } else if (id == R.id.tv_sign) {
                            startActivity(new Intent(mContext, DailySignActivity.class));
                        }
                    }
                });
        }
    };

    /**
     * Updates both badges from PreferenceUtils. The review badge shows the stored count text only
     * when the check flag is set and the count is non-empty; otherwise it is invisible.
     */
    private void changeCheckRed() {
        boolean isCheckFlag = PreferenceUtils.getInstance().getCheckFlag();
        String shelvesNum = PreferenceUtils.getInstance().getShelvesNum();
        if (isCheckFlag) {
            String strCheclNum = PreferenceUtils.getInstance().getCheckNum();
            if (!StringUtil.isEmpty(strCheclNum)) {
                iv_unread_hz.setVisibility(View.VISIBLE);
                iv_unread_hz.setText(strCheclNum);

            } else {
                iv_unread_hz.setVisibility(View.INVISIBLE);
            }
        } else {
            iv_unread_hz.setVisibility(View.INVISIBLE);
        }

            // Hidden by default, so the shelves badge appears only when the stored count below
            // parses to a positive number.
            iv_unread_sj.setVisibility(View.GONE);

        try {
             // Shown as an empty-text dot, not as the number. "3" shows it, "0" leaves it hidden,
             // and a non-numeric value such as "abc" throws NumberFormatException, which the catch
             // turns into GONE.
             if (!StringUtil.isEmpty(shelvesNum) && Integer.parseInt(shelvesNum) > 0) {
                 iv_unread_sj.setVisibility(View.VISIBLE);
                 iv_unread_sj.setText("");
             }
        }catch (Exception e){
            iv_unread_sj.setVisibility(View.GONE);
        }


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * Fills the header from stored profile values: nickname, a rank label from the level code,
     * avatar and team name.
     */
    public void refreshHead(){
        name.setText(PreferenceUtils.getInstance().getNickName());
        String str = PreferenceUtils.getInstance().getLevel();
        // Level codes map to fixed rank labels that do not follow numeric order: "0", "1", "2" and
        // "4" are tiers, and "3" is a separate role. Any other code clears the label.
        switch (str){
            case "4":
                level.setText("银牌代理");
                break;
            case "2":
                level.setText("铜牌代理");
                break;
            case "1":
                level.setText("金牌代理");
                break;
            case "0":
                level.setText("钻石代理");
                break;
            case "3":
                level.setText("经纪人");
                break;
            default:
                level.setText("");
                break;
        }
        UserBean bean = PreferenceUtils.getInstance().getAgentUserInfo();
        // Loads the avatar as a circle, with the default header drawable as a fallback.
        GlideUtls.glideCirclePic(mContext, bean.getHead(), iv_header, R.drawable.ic_header_default);
        // The team name is clickable only when it is non-empty. In the else branch the earlier
        // text and listener are kept, but disabling the view stops the listener from firing.
        if (!StringUtil.isEmpty(bean.getTeamName())) {
            teamname.setText(bean.getTeamName());
            teamname.setEnabled(true);
            teamname.setOnClickListener(view -> {
                startActivity(new Intent(mContext, MyTeamAty.class)
                        .putExtra("showSex", true)
                        .putExtra("name", bean.getName())
                        .putExtra("agid", String.valueOf(bean.getPkid())));
            });
        }else
            teamname.setEnabled(false);
    }

}
