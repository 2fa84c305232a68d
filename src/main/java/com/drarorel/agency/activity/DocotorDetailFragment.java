/*
 * Displays one doctor's record. onCreate reads the drId argument as an integer, and onCreateView
 * inflates the layout, binds ten text fields and requests the record for that id through
 * BaseHttpUtils.goAuthorization. When the response arrives, onNext copies its fields into the text
 * views, turns the numeric check status into a label and hides the remarks row while the review is
 * still pending.
 */
package com.drarorel.agency.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarorel.agency.BaseFragment;
import com.drarorel.agency.R;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.model.DoctorDetailBean;

public class DocotorDetailFragment extends BaseFragment {

    View view;
    private String TAG = DocotorDetailFragment.class.getName();
    /**
     * Doctor id passed to getDrDetail; it stays 0 when no drId argument is supplied.
     */
    int itemId;
    private TextView tv_01;
    private TextView tv_02;
    private TextView tv_03;
    private TextView tv_04;
    private TextView tv_05;
    private TextView tv_06;
    private TextView tv_07;
    private TextView tv_08;
    private TextView tv_09;
    private TextView tv_10;
    private View layout_10;

    public DocotorDetailFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String item = getArguments().getString("drId");
            if (item != null) {
                // drId arrives as a string; a non-numeric value makes Integer.parseInt throw
                // NumberFormatException here, during fragment creation.
                itemId =Integer.parseInt(item);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_ddf, container, false);

        tv_01 = view.findViewById(R.id.tv_01);
        tv_02 = view.findViewById(R.id.tv_02);
        tv_03 = view.findViewById(R.id.tv_03);
        tv_04 = view.findViewById(R.id.tv_04);
        tv_05 = view.findViewById(R.id.tv_05);
        tv_06 = view.findViewById(R.id.tv_06);
        tv_07 = view.findViewById(R.id.tv_07);
        tv_08 = view.findViewById(R.id.tv_08);
        tv_09 = view.findViewById(R.id.tv_09);
        tv_10 = view.findViewById(R.id.tv_10);
        layout_10 =  view.findViewById(R.id.layout_10);
        // The request is sent each time the view is created, so coming back to the fragment after
        // its view was destroyed fetches the record again.
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {

                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
                        .getDrDetail(itemId)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<DoctorDetailBean>(getActivity(), false, "获取医生信息中....") {
                            @Override
                            public void onNext(DoctorDetailBean t) {
                                super.onNext(t);
                                // A null record leaves every field as it was inflated from the
                                // layout.
                                if (t != null) {
                                    //1)	推荐人：
                                    tv_01.setText(t.getRefenencePerson());
                                    tv_02.setText(t.getFollowUpPerson());
                                    //3)	医生：
                                    tv_03.setText(t.getDrname());
                                    //4)	职称：
                                    tv_04.setText(t.getTitle());
                                    //5)	医院：
                                    tv_05.setText(t.getHospitalName());
                                    tv_06.setText(t.getCustName());
                                    //7)	申请时间：
                                    tv_07.setText(t.getJoinDate());
                                    //8)	联系电话：
                                    tv_08.setText(t.getMobile());
                                    //10)	审核备注

                                    tv_10.setText(t.getCheckRemarks());
                                    // Made visible first so the remarks row shows for status 1, 2
                                    // or any other value; the switch below hides it again only for
                                    // status 0.
                                    layout_10.setVisibility(View.VISIBLE);

                                    //9)	审核状态
                                    String s = "";
                                    // Maps 0 to the pending label, 1 to approved and 2 to
                                    // rejected; any other code leaves s empty, so tv_09 is
                                    // cleared.
                                    switch (t.getCheckStatus()) {
                                        case 0:
                                            s = "审核中";
                                            layout_10.setVisibility(View.GONE);
                                            break;
                                        case 1:
                                            s = "审核通过";
                                            break;
                                        case 2:
                                            s = "审核不通过";
                                            break;

                                    }
                                    tv_09.setText(s);


                                }
                            }
                        }));


                return null;
            }
        }, getActivity());
        return view;
    }
}
