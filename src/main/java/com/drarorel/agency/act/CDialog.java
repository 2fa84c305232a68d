/*
 * Reusable confirm dialog built on a full-screen PopupWindow over a semi-transparent black
 * backdrop, with a title, a message, optional extra content and two buttons. Callers configure it
 * through chained setters that return the same instance, then call show; getInstance offers one
 * shared instance kept in a static field. A button tap calls the stored listener with
 * BUTTON_POSITIVIE or BUTTON_NEGATIVE and then closeDialog. A touch released above or below the
 * content box also closes it. closeDialog both dismisses and resets the shared instance.
 */
package com.drarorel.agency.act;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarorel.agency.R;

/**
 * Description: 自定义dialog--封装成popupwindow dialog
 */
public class CDialog extends PopupWindow implements View.OnClickListener {

    /**
     * Codes passed to PopDialogListener: 0 for the cancel button, 1 for OK.
     */
    public static final int BUTTON_NEGATIVE = 0;
    public static final int BUTTON_POSITIVIE = 1;

    private TextView mTvTitle;
    private TextView mTvMessage;
    private Button mBtnCancel;
    private Button mBtnOK;
    private View mRootView;
    private LinearLayout mContentViewBg;
    private LinearLayout mContentView;

    /**
     * Supplies the inflater, the anchor window for show and the screen metrics; getInstance also
     * replaces the shared dialog once this activity is finishing.
     */
    private Activity mActivity;

    /**
     * Shared instance returned by getInstance
     */
    public static CDialog dialog;
    //whether has title
    public boolean isHasTittle = true;

    /**
     * Either may be null, in which case the button only closes the dialog.
     */
    private PopDialogListener mPositivePopDialogListener;
    private PopDialogListener mNegativePopDialogListener;

    /**
     * attrs is never read; this behaves like the one-argument constructor.
     */
    public CDialog(Activity context, AttributeSet attrs) {
        mActivity = context;
        initViews();
    }

    public CDialog(Activity mActivity) {
        this.mActivity = mActivity;
        initViews();
    }


    /**
     * Lazily builds one shared dialog. Later calls return that same instance, bound to the first
     * activity, whatever activity is passed, until closeDialog clears it or that activity finishes.
     */
    public static CDialog getInstance(Activity activity) {
        // The test is repeated inside the lock because another thread may have built the dialog
        // between the first check and acquiring the lock.
        if (dialog == null || dialog.mActivity.isFinishing()) {
            synchronized (CDialog.class) {
                if (dialog == null || dialog.mActivity.isFinishing()) {
                    dialog = new CDialog(activity);
                }
            }
        }
        return dialog;
    }

    public CDialog setHasTittle(boolean hasTittle) {
        this.isHasTittle = hasTittle;

        return this;
    }

    private void initViews() {

        // Inflated without a parent, so the root's own layout params are not applied; the popup's
        // size is set below instead.
        mRootView = mActivity.getLayoutInflater().inflate(R.layout.light_popwindow_dialog, null);

        mContentViewBg = (LinearLayout) mRootView.findViewById(R.id.contentView);

        mTvTitle = (TextView) mContentViewBg.findViewById(R.id.tv_title);
        mContentView = (LinearLayout) mRootView.findViewById(R.id.ll_content);
        mTvMessage = (TextView) mContentViewBg.findViewById(R.id.tv_message);
        mBtnCancel = (Button) mContentViewBg.findViewById(R.id.btn_cancle);
        mBtnOK = (Button) mContentViewBg.findViewById(R.id.btn_ok);
        mBtnCancel.setOnClickListener(this);
        mBtnOK.setOnClickListener(this);
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only the vertical bounds of contentView are tested: with top 600 and bottom
                // 1000, a release at y 1200 closes the dialog and one at 800 does not. Returning
                // true consumes every touch on the root.
                int height = mContentViewBg.getTop();
                int bottom = mContentViewBg.getBottom();
                int mEventY = (int) motionEvent.getY();
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (mEventY < height || mEventY > bottom) {
                        closeDialog();
                    }
                }
                return true;
            }
        });

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setContentView(mRootView);
        this.setFocusable(true);
        // Alpha 0xb0 (176 of 255) gives the dim backdrop across the full-screen window.
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        this.setAnimationStyle(R.style.LightPopDialogAnim);
    }

    public void show() {
        // Title visibility is applied at show, so setHasTittle can be called in any order before
        // it.
        if (isHasTittle) {
            if (null != mTvTitle) {
                mTvTitle.setVisibility(View.VISIBLE);
            }
        } else {
            if (null != mTvTitle) {
                mTvTitle.setVisibility(View.GONE);
            }
        }

        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        int top = mContentViewBg.getTop();
        int bottom = mContentViewBg.getBottom();

        // With Gravity.CENTER, y shifts the popup from the centre by half the screen minus half
        // the content height; for example, a 1920 px screen and 400 px content give 960 − 200 =
        // 760. Before the first layout, getTop and getBottom are 0, so the offset is half the
        // screen.
        int height = bottom - top;
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, screenHeight / 2 - height / 2);
    }

    /**
     * Dismisses this dialog and, if it is the shared instance, clears it, so the next getInstance
     * builds a new one for the caller's activity.
     */
    public void closeDialog() {
        dismiss();
        if (dialog == this) {
            dialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Compared by id because both buttons share this listener.
        int i = v.getId();
        if (i == R.id.btn_ok) {
            // The listener runs before closeDialog, so it is called while the dialog is still
            // showing.
            if (mPositivePopDialogListener != null) {
                mPositivePopDialogListener.onPopDialogButtonClick(BUTTON_POSITIVIE);
            }
            closeDialog();

        } else if (i == R.id.btn_cancle) {
            if (mNegativePopDialogListener != null) {
                mNegativePopDialogListener.onPopDialogButtonClick(BUTTON_NEGATIVE);
            }
            closeDialog();

        }

    }

    public CDialog setIcon(int iconId) {

        // Places the icon left of the title; 0 for the other sides leaves them empty.
        mTvTitle.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
        return this;
    }

    public CDialog setIcon(Drawable icon) {
        mTvTitle.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);

        return this;
    }

    public CDialog setTitle(CharSequence title) {
        mTvTitle.setText(title);
        return this;
    }

    public CDialog setTitle(int resId) {
        mTvTitle.setText(resId);
        return this;
    }

    public CDialog setMessage(CharSequence message) {
        mTvMessage.setText(message);
        return this;
    }

    public CDialog setMessage(int resId) {
        mTvMessage.setText(resId);
        return this;
    }

    public CDialog setNegative(CharSequence text, PopDialogListener listener) {
        mBtnCancel.setText(text);
        mNegativePopDialogListener = listener;
        return this;
    }

    public CDialog setNegative(int resId, PopDialogListener listener) {
        mBtnCancel.setText(resId);
        mNegativePopDialogListener = listener;
        return this;
    }

    public CDialog setPositive(CharSequence text, PopDialogListener listener) {
        mBtnOK.setText(text);
        mPositivePopDialogListener = listener;
        return this;
    }

    public CDialog setPositive(int resId, PopDialogListener listener) {
        mBtnOK.setText(resId);
        mPositivePopDialogListener = listener;
        return this;
    }

    public interface PopDialogListener {
        void onPopDialogButtonClick(int which);
    }

    public void addContentView(View view) {
        // Views are appended to ll_content after any added earlier, and those stay, including on
        // the shared instance returned by getInstance.
        mContentView.addView(view);
    }

}
