/*
 * Shows a read-only detail screen for one doctor, filled from string extras of the Intent that
 * started it. onCreate copies the seven extras into fields before findViews binds the views, so
 * the title and the text views tv1 to tv7 show name, gender, mobile, title, cust, hosptical and
 * remark in that order.
 */
package com.drarorel.agency.act.potentialdocter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;

public class PodocterInfoAty extends BaseActivity implements View.OnClickListener
{

    /**
     * Holds the most recently created instance. It is set in onCreate and cleared in onDestroy.
     */
    public static PodocterInfoAty mInstance;
    TextView tv1, tv2, tv3, tv4, tv5, tv6,tv7;

    private String drname="", gender="", mobile="", title="", cust="", hosptical="",remark="";


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_qianlipodocterinfo);
        // Publishes this instance through the static field while it is alive.
        mInstance=this;
        // A missing extra yields null in place of the "" default; setText then shows an empty
        // view, while the title string reads "null医生详情".
        drname=getIntent().getStringExtra("drname");
        gender=getIntent().getStringExtra("gender");
        mobile=getIntent().getStringExtra("mobile");
        title=getIntent().getStringExtra("title");
        cust=getIntent().getStringExtra("cust");
        hosptical=getIntent().getStringExtra("hosptical");
        remark=getIntent().getStringExtra("remark");
        findViews();
    }

    private void findViews()
    {
        ImageView back_iv=(ImageView)findViewById(R.id.left_iv);
        back_iv.setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        finish();
                    }
                });

        TextView titleTextView=(TextView)findViewById(R.id.title_tv);
        titleTextView.setText(drname+"医生详情");


        tv1=(TextView)findViewById(R.id.tv1);
        tv2=(TextView)findViewById(R.id.tv2);
        tv3=(TextView)findViewById(R.id.tv3);
        tv4=(TextView)findViewById(R.id.tv4);
        tv5=(TextView)findViewById(R.id.tv5);
        tv6=(TextView)findViewById(R.id.tv6);
        tv7=(TextView)findViewById(R.id.tv7);

        tv1.setText(drname);
        tv2.setText(gender);
        tv3.setText(mobile);
        tv4.setText(title);
        tv5.setText(cust);
        tv6.setText(hosptical);
        tv7.setText(remark);

    }




    @Override
    protected void onPause()
    {
        super.onPause();
        try
        {
            // Hides the app-wide loading dialog on both pause and resume, and any exception from
            // that call is ignored.
            BWApplication.getInstance().dismissDialog();
        }
        catch (Exception e)
        {

        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        try
        {
            BWApplication.getInstance().dismissDialog();
        }
        catch (Exception e)
        {

        }
    }

    @Override
    protected void onDestroy()
    {
        // Clears the static reference only while it still points here, so a newer instance created
        // before this one is destroyed stays published.
        if (mInstance == this)
        {
            mInstance = null;
        }
        super.onDestroy();
    }



    @Override
    public void onClick(View v)
    {
        v.getId();
    }
}
