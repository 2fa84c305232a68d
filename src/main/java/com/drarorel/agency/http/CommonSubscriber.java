/*
 * A base RxJava subscriber for API calls that ties a loading dialog and error toasts to the
 * stream's lifecycle. The constructors fix the options: whether a dialog shows and with what text,
 * whether errors show, and an optional fixed error message. onStart opens the dialog, and onNext,
 * onError and onComplete each close it. Subclasses that override onNext call super so the dialog
 * closes at the first item. onError turns ApiException and retrofit HttpException into toasts or a
 * move to the login screen, guarded by the shared BWApplication.isShowExpire flag.
 */
package com.drarorel.agency.http;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.http.exception.ApiException;
import com.drarorel.agency.utils.StringUtil;

import io.reactivex.subscribers.ResourceSubscriber;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

/**
 * 封装subscriber以及各种层级异常处理
 * <p>
 * 另外加入Type类型，用来判断什么类型加载层对话框
 */
public class CommonSubscriber<T> extends ResourceSubscriber<T> {
    /**
     * A type equal to this gets its own new LoadingDialog, and any other type shares
     * LoadingDialog.getInstance. The field is not final, so assigning it changes the test for
     * every later subscriber.
     */
    public static int IS_RESET_DIALOG = 1;

    /**
     * When non-empty, this text is shown as a long toast in place of any text taken from the
     * exception.
     */
    private String mErrorMsg;
    private boolean isShowErrorState = true;
    private String loadMsg = "";
    private boolean isShowDialog;
    private LoadingDialog mLoadingDialog;
    private Context context;
    private int Type = -1;

    /**
     * Leaves isShowDialog false, so this constructor and the next two never show a dialog.
     */
    protected CommonSubscriber(Context context) {
        this.context = context;
    }

    /**
     * @param isShowErrorState 是否显示错误信息
     */
    protected CommonSubscriber(Context context, boolean isShowErrorState) {
        this.context = context;
        this.isShowErrorState = isShowErrorState;
    }

    /**
     * @param ErrorMsg         具体错误信息
     * @param isShowErrorState 是否显示错误信息
     */
    protected CommonSubscriber(Context context, String ErrorMsg, boolean isShowErrorState) {
        this.context = context;
        this.mErrorMsg = ErrorMsg;
        this.isShowErrorState = isShowErrorState;
    }

    /**
     * The int variants resolve loadMsgRec as a string resource, which needs a non-null context
     * here even though onError tolerates a null one.
     */
    protected CommonSubscriber(Context context, int type, boolean isShowDialog, int loadMsgRec) {
        this.context = context;
        this.Type = type;
        this.isShowDialog = isShowDialog;
        if (isShowDialog) {
            if (type == IS_RESET_DIALOG) {
                mLoadingDialog = new LoadingDialog(this.context);
            } else {
                mLoadingDialog = LoadingDialog.getInstance(context);
            }
        }
        this.loadMsg = context.getResources().getString(loadMsgRec);
    }

    protected CommonSubscriber(Context context, int type, boolean isShowDialog, String loadMsgRec) {
        this.context = context;
        this.Type = type;
        this.isShowDialog = isShowDialog;
        if (isShowDialog) {
            if (type == IS_RESET_DIALOG) {
                mLoadingDialog = new LoadingDialog(this.context);
            } else {
                mLoadingDialog = LoadingDialog.getInstance(context);
            }
        }
        this.loadMsg = loadMsgRec;
    }

    /**
     * Constructors without a type always use the shared dialog instance.
     */
    protected CommonSubscriber(Context context, boolean isShowDialog, int loadMsgRec) {
        this.context = context;
        if (isShowDialog) {
            mLoadingDialog = LoadingDialog.getInstance(context);
        }
        this.loadMsg = context.getResources().getString(loadMsgRec);
        this.isShowDialog = isShowDialog;
    }

    protected CommonSubscriber(Context context, boolean isShowDialog, String loadMsg) {
        this.context = context;
        if (isShowDialog) {
            mLoadingDialog = LoadingDialog.getInstance(context);
        }
        this.loadMsg = loadMsg;
        this.isShowDialog = isShowDialog;
    }

    protected CommonSubscriber(Context context, boolean isShowErrorState, boolean isShowDialog, int loadMsgRec) {
        this.context = context;
        this.isShowErrorState = isShowErrorState;
        if (isShowDialog) {
            mLoadingDialog = LoadingDialog.getInstance(context);
        }
        this.loadMsg = context.getResources().getString(loadMsgRec);
        this.isShowDialog = isShowDialog;
    }

    protected CommonSubscriber(Context context, boolean isShowErrorState, boolean isShowDialog, String loadMsg) {
        this.context = context;
        this.isShowErrorState = isShowErrorState;
        if (isShowDialog) {
            mLoadingDialog = LoadingDialog.getInstance(context);
        }
        this.loadMsg = loadMsg;
        this.isShowDialog = isShowDialog;
    }

    protected CommonSubscriber(Context context, String ErrorMsg, boolean isShowErrorState, boolean isShowDialog, int loadMsgRec) {
        this.context = context;
        this.mErrorMsg = ErrorMsg;
        this.isShowErrorState = isShowErrorState;
        if (isShowDialog) {
            mLoadingDialog = LoadingDialog.getInstance(context);
        }
        this.loadMsg = context.getResources().getString(loadMsgRec);
        this.isShowDialog = isShowDialog;
    }

    protected CommonSubscriber(Context context, String ErrorMsg, boolean isShowErrorState, boolean isShowDialog, String loadMsg) {
        this.context = context;
        this.mErrorMsg = ErrorMsg;
        this.isShowErrorState = isShowErrorState;
        if (isShowDialog) {
            mLoadingDialog = LoadingDialog.getInstance(context);
        }
        this.loadMsg = loadMsg;
        this.isShowDialog = isShowDialog;
    }


    @Override
    protected void onStart() {
        // ResourceSubscriber's own onStart requests unbounded items; skipping this call would
        // leave the stream undelivered.
        super.onStart();
        if (isShowDialog) {
            // A null loadMsg, possible through the String constructors, keeps the dialog from
            // opening, though stop is still called later.
            if (mLoadingDialog != null && loadMsg != null) {
                mLoadingDialog.start(loadMsg);
            }
        }
    }

    private void stopLoadDialog() {
        if (isShowDialog) {
            if (mLoadingDialog != null) {
                mLoadingDialog.stop();
            }
        }
    }

    @Override
    public void onNext(T t) {
        stopLoadDialog();
    }

    @Override
    public void onError(Throwable e) {
        stopLoadDialog();
        // The checks run in this order: a missing context or muted errors, then offline, where
        // nothing is shown at all, then the fixed message, then the exception type.
        if (context == null || !isShowErrorState) {
            return;
        }
        if (!FunctionHelper.IsNetworkOnline(this.context)) {
            return;
        }
        if (this.mErrorMsg != null && !TextUtils.isEmpty(this.mErrorMsg)) {
            ViewHub.showLongToast(this.context, this.mErrorMsg);
        } else if (e instanceof ApiException) {
            ApiException resultException = (ApiException) e;
            String code = resultException.getCode();
            // Worked cases: code "1" toasts the server message; "401" opens login; an empty code
            // toasts the message; any other code, such as "500", shows nothing.
            if (!StringUtil.isEmpty(code) && code.equals("1")) {
                Toast.makeText(this.context, ((ApiException) e).getMessage(), Toast.LENGTH_SHORT).show();
            }
            if (!TextUtils.isEmpty(resultException.getCode())) {
                if (code.equals(String.valueOf(401))) {
                    synchronized (this) {
                        // Once set, isShowExpire stops any later 401 from opening login again;
                        // nothing in this class clears it.
                        if (!BWApplication.isShowExpire) {
                            Utils.gotoLoginActivity(this.context);
                            Toast.makeText(this.context, "登录已失效，请重新登录", Toast.LENGTH_SHORT).show();
                            BWApplication.isShowExpire = true;
                        }
                    }
                }

            } else {
                Toast.makeText(this.context, ((ApiException) e).getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // Only status 401 acts. Other HTTP codes, connectivity and timeout errors, null
            // pointers and every other type fall through silently.
            if (httpException.code() == 401) {
                synchronized (this) {
                    if (!BWApplication.isShowExpire) {
                        Utils.gotoLoginActivity(this.context);
                        Toast.makeText(this.context, "登录已失效，请重新登录", Toast.LENGTH_SHORT).show();
                        BWApplication.isShowExpire = true;
                    }
                }
            }
        } else if (e instanceof UnknownHostException || e instanceof TimeoutException || e instanceof SocketException || e instanceof SocketTimeoutException) {
        } else if (e instanceof NullPointerException) {

        } else {

        }
    }

    @Override
    public void onComplete() {
        // Also closes the dialog when the stream ends without emitting any item.
        stopLoadDialog();
    }
}
