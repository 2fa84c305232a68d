/*
 * Shows a full-screen PopupWindow with a title, a message and two buttons, and getInstance hands
 * out one shared instance of it. The constructor inflates the layout and wires the buttons and the
 * touch listener. Callers chain setters for text, icons and callbacks, then call show, which
 * applies the title visibility and places the window at the screen center. A button press runs its
 * callback, then closes the window. Every close goes through the overridden dismiss, which clears
 * the shared instance under the class lock when it refers to this object, so the next getInstance
 * builds a fresh dialog.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarorel.agency.R;

/**
 * 自定义PopupWindow弹出对话框
 *
 */
public class SDialog extends PopupWindow implements View.OnClickListener {
    /**
     * Shared instance used by getInstance. dismiss() clears it when the dismissed dialog is this
     * instance, whichever path dismissed it.
     */
    public static SDialog dialog;
    /**
     * Read only in show, which makes the title VISIBLE or GONE from it.
     */
    public boolean isHasTittle = true;
    /**
     * 取消按钮
     */
    public static final int BUTTON_NEGATIVE = 0;
    /**
     * 确认按钮
     */
    public static final int BUTTON_POSITIVIE = 1;
    private Activity mActivity;
    /**
     * 头部title
     */
    private TextView mTvTitle;
    /**
     * 消息内容
     */
    private TextView mTvMessage;
    /**
     * 取消按钮
     */
    private Button mBtnCancel;
    /**
     * 确认按钮
     */
    private Button mBtnOK;
    /**
     * 整体的根view
     */
    private View mRootView;
    /**
     * 整体内容
     */

    private LinearLayout mContentView;

    /**
     * Card holding the title, message and buttons; its top and bottom drive both the tap-to-close
     * check and the height in show.
     */
    private LinearLayout mContentViewBg;
    /**
     * 取消与确认按钮回调监听
     */
    private PopDialogListener mPositivePopDialogListener;
    /**
     * Either listener may be null, in which case its button only closes the window.
     */
    private PopDialogListener mNegativePopDialogListener;

    /**
     * Checks the instance, then checks again inside the class lock, so two callers arriving
     * together create one instance. dismiss clears it under the same lock. The Activity argument
     * is used only when creating.
     */
    public static SDialog getInstance(Activity context) {
        if (dialog == null) {
            synchronized (SDialog.class) {
                if (dialog == null) {
                    dialog = new SDialog(context);
                }
            }
        }
        return dialog;
    }

    public SDialog setHasTittle(boolean hasTittle) {
        isHasTittle = hasTittle;
        return this;
    }

    public SDialog(Activity context) {
        super();
        this.mActivity = context;
        initViews();

    }

    /**
     * The attrs argument is never read; this behaves like the one-argument constructor.
     */
    public SDialog(Activity context, AttributeSet attrs) {
        super();
        this.mActivity = context;
        initViews();
    }

    /**
     * 初始化相关view
     *
     */
    private void initViews() {
        mRootView = (View) mActivity.getLayoutInflater().inflate(R.layout.light_popwindow_dialog, null);
        mContentViewBg = mRootView.findViewById(R.id.contentView);
        mTvTitle =  mContentViewBg.findViewById(R.id.tv_title);
        mContentView = (LinearLayout) mRootView.findViewById(R.id.ll_content);

        mTvMessage = (TextView)mContentViewBg.findViewById(R.id.tv_message);
        mBtnCancel = (Button)mContentViewBg.findViewById(R.id.btn_cancle);
        mBtnOK = (Button)mContentViewBg.findViewById(R.id.btn_ok);
        mBtnCancel.setOnClickListener(this);
        mBtnOK.setOnClickListener(this);

        // 点击内容区域上下方时关闭对话框
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            // Only vertical position counts. An ACTION_UP above the card's top or below its bottom
            // closes the window, e.g. top 600, bottom 1200, y 300 closes and y 900 stays.
            // Returning true consumes every touch on the root.
            public boolean onTouch(View v, MotionEvent event) {
                int heigth = mContentViewBg.getTop();
                int bottom = mContentViewBg.getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < heigth || y > bottom) {
                        closeDialog();
                    }
                }
                return true;
            }
        });
        // Both dimensions are MATCH_PARENT so the root view covers the window and receives the
        // taps around the card.
        this.setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        this.setContentView(mRootView);
        this.setFocusable(true);

        // Fills the full window behind the root view, forming the backdrop around the card.
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        this.setAnimationStyle(R.style.LightPopDialogAnim);
    }

    /**
     * 以模式对话框的形式显示弹出窗口
     */
    public void show() {
        // Title visibility is reapplied on each show, so changing isHasTittle between shows takes
        // effect.
        if (isHasTittle) {
            if (mTvTitle!=null)
            mTvTitle.setVisibility(View.VISIBLE);
        }else {
            if (mTvTitle!=null)
            mTvTitle.setVisibility(View.GONE);

        }
        DisplayMetrics dm = new DisplayMetrics();
        //取得窗口属性
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        //窗口的高度
        int screenHeight = dm.heightPixels;



        //内容区域的高度
        int heigth = mContentViewBg.getTop();
        int bottom = mContentViewBg.getBottom();
        // Before the card has been laid out, top and bottom are 0, giving height 0. Example: a
        // 1920-pixel screen with top 600 and bottom 1200 gives height 600 and y = 960 - 300 = 660.
        int height = bottom - heigth;

        //显示在屏幕中央
        int y = screenHeight / 2 - (height / 2);
        // With Gravity.CENTER, y acts as an offset from the centered position.
        this.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, y);

        }


    /**
     * 关闭该对话框
     */
    public void closeDialog() {
        // Acts on this object. dismiss() also clears the shared instance when it is this dialog.
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Uses the same lock as getInstance, so clearing cannot interleave with creating a new
        // instance. The identity check leaves a different shared instance alone.
        synchronized (SDialog.class) {
            if (dialog == this) {
                dialog = null;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Callbacks run before closeDialog, so while a callback runs the window is still showing
        // and getInstance still returns this object.
        switch (v.getId()) {
            case R.id.btn_ok:
                if (mPositivePopDialogListener != null) {
                    mPositivePopDialogListener.onPopDialogButtonClick(BUTTON_POSITIVIE);
                }
                closeDialog();
                break;
            case R.id.btn_cancle:
                if (mNegativePopDialogListener != null) {
                    mNegativePopDialogListener.onPopDialogButtonClick(BUTTON_NEGATIVE);
                }
                closeDialog();
                break;
            default:
                break;

        }
    }

    /**
     * 设置标题icon根据资源id
     *
     * @param resourceId 资源id
     */
    public SDialog setIcon(int resourceId) {
        // Puts the icon left of the title; a resource id of 0 removes it.
        mTvTitle.setCompoundDrawablesWithIntrinsicBounds(resourceId, 0, 0, 0);
        return this;
    }

    /**
     * 设置标题icon根据drawable实体
     */
    public SDialog setIcon(Drawable drawable) {
        // Null sides hold no drawable, so passing null removes the icon.
        mTvTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        return this;
    }

    /**
     * 设置标题title
     *
     * @param title 字符序列
     */
    public SDialog setTitle(CharSequence title) {
        mTvTitle.setText(title);
        return this;
    }

    /**
     * 设置标题title根据资源id
     *
     * @param resourceId 资源id
     */
    public SDialog setTitle(int resourceId) {
        mTvTitle.setText(resourceId);
        return this;
    }

    /**
     * 设置提示消息内容
     *
     * @param message 字符序列
     */
    public SDialog setMessage(CharSequence message) {
        mTvMessage.setText(message);
        return this;
    }

    /**
     * 设置提示消息内容根据资源id
     *
     * @param resourceId 资源id
     */
    public SDialog setMessage(int resourceId) {
        mTvMessage.setText(resourceId);
        return this;
    }

    /**
     * 设置取消按钮
     *
     * @param negative                  取消按钮文本
     * @param negativePopDialogListener 按钮监听事件回调
     */
    public SDialog setNegative(CharSequence negative, PopDialogListener negativePopDialogListener) {
        // Sets the text and callback together; a null callback clears an earlier one.
        mBtnCancel.setText(negative);
        mNegativePopDialogListener = negativePopDialogListener;
        return this;
    }

    /**
     * 设置取消按钮根据资源id
     *
     * @param resourceId                资源id
     * @param negativePopDialogListener 按钮监听事件回调
     */
    public SDialog setNegative(int resourceId, PopDialogListener negativePopDialogListener) {
        mBtnCancel.setText(resourceId);
        mNegativePopDialogListener = negativePopDialogListener;
        return this;
    }

    /**
     * 设置确认按钮
     *
     * @param positive                  确认按钮文本
     * @param positivePopDialogListener 按钮监听事件回调
     */
    public SDialog setPositive(CharSequence positive, PopDialogListener positivePopDialogListener) {
        mBtnOK.setText(positive);
        mPositivePopDialogListener = positivePopDialogListener;
        return this;
    }

    /**
     * 设置确认按钮根据资源id
     *
     * @param resourceId                资源id
     * @param positivePopDialogListener 按钮监听事件回调
     */
    public SDialog setPositive(int resourceId, PopDialogListener positivePopDialogListener) {
        mBtnOK.setText(resourceId);
        mPositivePopDialogListener = positivePopDialogListener;
        return this;
    }

    /**
     * 添加view到对话框布局
     *
     * @param view 要添加的view
     */
    public void addContentView(View view) {
        // Appends after the container's existing views; nothing here removes views added earlier.
        mContentView.addView(view);
    }

    /**
     * 对话框监听事件,多按钮监听
     */
    public interface PopDialogListener {
        /**
         * which is BUTTON_POSITIVIE for OK and BUTTON_NEGATIVE for cancel.
         */
        public void onPopDialogButtonClick(int which);
    }
}
