/*
 * Shows the account settings screen: each row is wired to one click handler that opens the
 * matching screen, starts logout, or opens a contact popup. onCreate inflates act_setting and then
 * runs findViews before setViews, because setViews attaches text and listeners to the fields that
 * findViews has just looked up. The contact popup dims the activity window while it is open. Its
 * dismiss listener restores full opacity, whatever closes it.
 */
package com.drarorel.agency.act.person;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarorel.agency.AppManager;
import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.LoginActivity;
import com.drarorel.agency.act.account.RemoveAccountActivity;
import com.drarorel.agency.act.register.AgreementActivity;
import com.drarorel.agency.act.register.ChangeMobileActivity;
import com.drarorel.agency.act.register.ForgetPassowrdActivity;
import com.drarorel.agency.service.LogoutTask;
import com.drarorel.agency.utils.CommonUtils;
import com.drarorel.agency.utils.PreferenceUtils;

public class SettingActivity extends BaseActivity {

    ImageView mTopLeftIv;
    RelativeLayout removeAccount;
    TextView et_mobile;
    TextView et_change_pwd;
    TextView et_protocol;
    TextView et_about;
    TextView et_contactus;
    TextView tv_logout;

    /**
     * One listener serves every clickable row and branches on the view id; inside the lambda, this
     * is the activity, so the Intents use it as their Context.
     */
    View.OnClickListener onClick=v->{
        int id=v.getId();
        if(id==R.id.left_iv){
            finish();
        }else if(id==R.id.removeAccount){
            startActivity(new Intent(XHThis, RemoveAccountActivity.class));
        }else if(id==R.id.et_mobile){
            startActivity(new Intent(this, ChangeMobileActivity.class));
        }else if(id==R.id.et_change_pwd){
            Intent it= new Intent(this, ForgetPassowrdActivity.class);
            // Reuses the password screen and passes the boolean extra isChange as true.
            it.putExtra("isChange", true);
            startActivity(it);
        }else if(id==R.id.view_protocol){
            Intent it= new Intent(this, AgreementActivity.class);
            it.putExtra(AgreementActivity.Extra_Type, AgreementActivity.TYPE_PROTOCOL);
            startActivity(it);
        }else if(id==R.id.view_yin){
            Intent it= new Intent(this, AgreementActivity.class);
            it.putExtra(AgreementActivity.Extra_Type, AgreementActivity.TYPE_PERSONAL_INFO);
            startActivity(it);
        }else if(id==R.id.et_about){
            startActivity(new Intent(this, AboutUsActivity.class));
        }else if(id==R.id.et_contactus){
            showContactUsPopWindow();
        }else if(id==R.id.tv_logout){
            // Logout runs on the application's shared executor with an empty argument array.
            new LogoutTask().executeOnExecutor(BWApplication.getInstance().getExecutorService(),
                    new String[] {  });
            requestSuccess();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.act_setting);
        // findViews must run first, because setViews dereferences the fields it assigns and would
        // throw NullPointerException otherwise.
        findViews();
        setViews();
    }

    private void findViews() {
        TextView tv= findViewById(R.id.title_tv);
        tv.setText("设置");
        findViewById(R.id.view_yin).setOnClickListener(onClick);
        findViewById(R.id.view_protocol).setOnClickListener(onClick);
        mTopLeftIv = (ImageView) findViewById(R.id.left_iv);
        mTopLeftIv.setVisibility(View.VISIBLE);
        mTopLeftIv.setImageResource(R.drawable.topbar_back);
        mTopLeftIv.setOnClickListener(onClick);
        et_mobile = (TextView) findViewById(R.id.et_mobile);
        et_change_pwd = (TextView) findViewById(R.id.et_change_pwd);
        et_protocol = (TextView) findViewById(R.id.et_protocol);
        et_about = (TextView) findViewById(R.id.et_about);
        et_contactus = (TextView) findViewById(R.id.et_contactus);
        tv_logout = (TextView) findViewById(R.id.tv_logout);
        removeAccount = (RelativeLayout) findViewById(R.id.removeAccount);
    }

    private void setViews() {
        // String concatenation turns a null account into the text null instead of throwing.
        et_mobile.setText(""+ PreferenceUtils.getInstance().getAccount());
        et_mobile.setOnClickListener(onClick);
        et_change_pwd.setOnClickListener(onClick);
        et_about.setOnClickListener(onClick);
        et_contactus.setOnClickListener(onClick);
        tv_logout.setOnClickListener(onClick);
        removeAccount.setOnClickListener(onClick);
    }

    /**
     * Called right after the logout task is queued, without waiting for it, so the login screen
     * opens whatever the task's result is.
     */
    private void requestSuccess() {
        startActivity(new Intent(SettingActivity.this,LoginActivity.class));
        AppManager.getInstance().killAllActivity();
    }

    private void showContactUsPopWindow(){
        View view=LayoutInflater.from(this).inflate(R.layout.pop_contactus, null);
        // A width and height of -1 are MATCH_PARENT, so the popup content covers the whole window;
        // the final true makes the popup focusable.
        PopupWindow popWindow=new PopupWindow(view,-1,-1,true);
        TextView phone=(TextView) view.findViewById(R.id.phone);
        TextView tv_item_ok=(TextView) view.findViewById(R.id.tv_item_ok);
        TextView tv_item_cancel=(TextView) view.findViewById(R.id.tv_item_cancel);
        phone.setText(PreferenceUtils.getInstance().getServicePhone());
        tv_item_ok.setOnClickListener(v->{
            String servicePhone=PreferenceUtils.getInstance().getServicePhone();
            CommonUtils.dialPhoneNum(mContext, servicePhone);
            popWindow.dismiss();
        });
        tv_item_cancel.setOnClickListener(v->popWindow.dismiss());

        View ll_popup=view.findViewById(R.id.ll_popup);
        // Dims the activity behind the popup; the dismiss listener set at the end resets alpha to
        // 1.
        backgroundAlpha(0.7f);
        popWindow.setAnimationStyle(R.style.LightPopDialogAnim);
        popWindow.setOutsideTouchable(true);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int top = view.getTop();
        int bottom = view.getBottom();
        // The view was inflated without a parent and has not been laid out, so top and bottom are
        // both 0 here; on a display 1920 pixels high, y becomes 960, which is passed as the offset
        // to showAtLocation with centre gravity.
        int y= height/2-(bottom-top)/2;
        popWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, y);

        // 点击弹出内容区域之外时关闭
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // The touch y is relative to the root popup view, while ll_popup's top and bottom
                // are relative to its parent. Only an ACTION_UP outside that vertical band
                // dismisses the popup. A tap within ll_popup's height, even beside it
                // horizontally, keeps the popup open.
                int height=ll_popup.getTop();
                int bottom=ll_popup.getBottom();
                int y=(int) event.getY();
                Log.e("yu", "y=>"+y+"==>height==>"+height+"==>>bottom=>>"+bottom);
                if(event.getAction()==MotionEvent.ACTION_UP){
                    if(y<height||y>bottom){
                        popWindow.dismiss();
                    }
                }
                return true;
            }
        });

        // Restores full opacity on every dismissal, whether it comes from OK, cancel or the touch
        // handler above.
        popWindow.setOnDismissListener(()->backgroundAlpha(1f));
    }

    @Override
    public void backgroundAlpha(float bgAlpha){
        WindowManager.LayoutParams lp=getWindow().getAttributes();
        lp.alpha=bgAlpha;
        getWindow().setAttributes(lp);
    }
}
