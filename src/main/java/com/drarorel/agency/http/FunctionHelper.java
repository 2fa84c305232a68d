/*
 * Static Android helpers that parse and format numbers, throttle repeated taps, build shareable
 * file URIs, choose runtime-permission sets and check their results, size a ListView to its items,
 * test connectivity, hide the soft keyboard, join collections into delimited strings, read screen
 * size, and probe or open a vendor permission screen. The methods do not call one another. The
 * only shared state is the static lastClickTime, which isDoubleClick and isFastClick both read and
 * overwrite, so a call to either restarts the window seen by the other. Methods that touch views
 * or windows belong on the main thread.
 */
package com.drarorel.agency.http;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import com.drarorel.agency.BWApplication;

import java.io.File;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class FunctionHelper {
    public static final String TAG = "FunctionHelper";
    /**
     * Window in milliseconds for isDoubleClick; a gap of exactly 500 still counts as too soon.
     */
    private static final int SPACE_TIME = 500;
    /**
     * Time of the most recent tap check, shared by isDoubleClick and isFastClick. It starts at 0,
     * so the first call to either returns false.
     */
    private static long lastClickTime;

    public static double getStoDouble(String amount){
        // Falls back to 0.0 for null or empty input and for text that Double.parseDouble rejects.
        // For example "12a" logs a stack trace and yields 0.0, the same result as the text "0".
        double d=0.0D;
        if (!TextUtils.isEmpty(amount)){
            try {
                d=Double.parseDouble(amount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return d;
    }

    public static String trimZero(double dbl) {
        // The pattern forces no digits, so trailing zeros and a bare decimal point vanish, and at
        // most 11 decimals survive, rounded half-even: 2.50 gives "2.5" and 3.0 gives "3". The
        // decimal separator follows the default locale.
        return new DecimalFormat("###################.###########").format(dbl);
    }
    //防止快速连续点击
    public synchronized static boolean isDoubleClick() {
        // Every call records its time even when it returns true, so steady taps 400 ms apart keep
        // being rejected, while taps at 1000 and 1600 give 600 > 500 and pass. Synchronization on
        // the class makes concurrent callers read and write lastClickTime one at a time.
        long time = System.currentTimeMillis();
        boolean tooSoon;
        tooSoon = time - lastClickTime <= SPACE_TIME;
        lastClickTime = time;
        return tooSoon;
    }

    public static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri = null;
        // From API 24 a content URI is built through FileProvider, whose authority must be the
        // package name plus ".fileProvider" as declared in the manifest, or FileProvider throws
        // IllegalArgumentException. Older versions get a plain file URI.
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(),
                    context.getPackageName() + ".fileProvider", file);

        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    //获取年月份
    public static String getYearMoth(int i) {
        // Calendar.add carries across year boundaries, so an offset of -1 in January yields
        // December of the previous year. The result is a four-digit year, a dash and a two-digit
        // month.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        Calendar ca = Calendar.getInstance();
        ca.setTime(new Date());//设置时间为当前时间
        ca.add(Calendar.MONTH, i);//月份按 i 偏移
        return sdf.format(ca.getTime());
    }

    public static String[] getNeedPermission(int type) {
        String[] permission;
        // Maps a request type to the permissions to ask for; any type outside 1 to 5 falls to the
        // default pair of read storage and camera.
        switch (type) {
            case 1:
                permission = new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
                break;
            case 2:
                permission = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
                break;
            case 3:
                permission = new String[]{
                        android.Manifest.permission.CAMERA

                };
                break;
            case 4:
                permission = new String[]{
                        android.Manifest.permission.RECORD_AUDIO

                };
                break;
            case 5:
                permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                break;
            default:
                permission = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                };
        }
        return permission;
    }


    public static boolean isGrant(int[] grantResults) {
        // True only when every result is PERMISSION_GRANTED; an empty array also yields true, and
        // a null array throws.
        boolean allow = true;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allow = false;
            }
        }
        return allow;
    }

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // Each row is inflated fresh, with no recycled view, and measured with a 0 spec, which is
        // MeasureSpec.UNSPECIFIED, so each row reports its natural height.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows, so three rows of 100 px with a 2 px divider
        // give 300 + 2 × 2 = 304. The ListView must already have layout params, or this line
        // throws.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    public static boolean isFastClick(int time) {
        long currentTime = System.currentTimeMillis();
        Log.e("thmos", "时间：》》》" + (currentTime - lastClickTime));
        // Unlike isDoubleClick, the caller sets the window and the comparison is strict, so a gap
        // exactly equal to time passes. The gap is logged on every call.
        boolean isFast = currentTime - lastClickTime < time;
        lastClickTime = currentTime;
        return isFast;
    }


    /**
     * 判断网络是否连接
     */

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // Only checks that some active network exists, not that it is connected; IsNetworkOnline
        // also requires isConnectedOrConnecting.
        return ni != null;
    }

    public static boolean IsNetworkOnline(Context context) {
        // Stays false when the service or the active network is missing, or when any exception is
        // thrown along the way.
        boolean isOnline = false;
        try {
            ConnectivityManager con = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (con != null) {
                NetworkInfo networkInfo = con.getActiveNetworkInfo();
                if (networkInfo != null) {
                    isOnline = networkInfo.isConnectedOrConnecting();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOnline;
    }


    public static String DoubleFormat(double value) {
        try {
            // new BigDecimal(double) keeps the exact binary value, so 2.675 (stored as 2.67499…)
            // rounds half-up to 2.67, not 2.68. The "0.##" pattern then drops trailing zeros,
            // turning 1.10 into "1.1" and 3.00 into "3".
            BigDecimal decimal = new BigDecimal(value).setScale(2, RoundingMode.HALF_UP);
            DecimalFormat decimalFormat = new DecimalFormat("0.##");
            String result = decimalFormat.format(decimal.doubleValue());
            Log.i(TAG, "转换成功，结果为：" + result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
            // NaN and infinities make the BigDecimal constructor throw, so they come back as
            // "0.00", which keeps two zeros although a real zero formats as "0".
            return "0.00";
        }

    }

    //隐藏软键盘
    public static void hideSoftInput(Activity activity) {
        // Does nothing when no view in the window has focus or the focused view has no window
        // token. HIDE_NOT_ALWAYS leaves on screen a keyboard that was shown with SHOW_FORCED.
        if (activity.getWindow().getCurrentFocus() != null && activity.getWindow().getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(
                    activity.getWindow().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static String convert(String split, List<String> strlist) {

        String str = "";
        StringBuilder strBuilder = new StringBuilder();
        for (String s : strlist) {
            strBuilder.append(s);
            strBuilder.append(split);
        }
        if (strBuilder.length() > 0) {
            // Drops exactly one trailing character, which is the separator when split has length
            // one: ["a","b"] with "," becomes "a,b," and then "a,b". An empty list returns "".
            strBuilder = new StringBuilder(strBuilder.substring(0, strBuilder.length() - 1));
            str = strBuilder.toString();
        }

        return str;
    }

    public static String convert(String split, String[] sstring) {

        String str = "";
        StringBuilder strBuilder = new StringBuilder();
        for (String s : sstring) {
            strBuilder.append(s);
            strBuilder.append(split);
        }
        if (strBuilder.length() > 0) {
            strBuilder = new StringBuilder(strBuilder.substring(0, strBuilder.length() - 1));
            str = strBuilder.toString();
        }

        return str;
    }

    public static String convert(String split, Integer[] sstring) {

        String str = "";
        StringBuilder strBuilder = new StringBuilder();
        // Each Integer is unboxed into an int, so a null element throws NullPointerException.
        for (int s : sstring) {
            strBuilder.append(s);
            strBuilder.append(split);
        }
        if (strBuilder.length() > 0) {
            strBuilder = new StringBuilder(strBuilder.substring(0, strBuilder.length() - 1));
            str = strBuilder.toString();
        }

        return str;
    }

    public static String convert(String split, Set<String> setlist) {

        String str = "";
        StringBuilder strBuilder = new StringBuilder();
        // Element order follows the set's own iterator.
        for (String s : setlist) {
            strBuilder.append(s);
            strBuilder.append(split);
        }
        if (strBuilder.length() > 0) {
            strBuilder = new StringBuilder(strBuilder.substring(0, strBuilder.length() - 1));
            str = strBuilder.toString();
        }

        return str;
    }

    /**
     * 获取屏幕 宽 像素
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the metrics at call time, so the value changes after rotation.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获取屏幕 高 像素
     */
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 隐藏软键盘
     */
    public static void hiddenSoftKey(EditText editText) {
        // Uses the application context rather than an Activity, so only the EditText's window
        // token ties the call to a window.
        InputMethodManager imm = (InputMethodManager) BWApplication.getInstance()
                .getSystemService(BWApplication.getInstance().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static String getNotNullString(String str) {
        // Treats null, "" and the literal text "null" in any case, such as "NULL", as empty and
        // returns "".
        str = TextUtils.isEmpty(str) || str.equalsIgnoreCase("null") ? "" : str;
        return str;
    }


    /**
     * 通过反射检查 MIUI 自定义权限项是否已允许，不支持时返回 false
     */
    public static boolean isMIUIAllowedStart(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE );
        try {
            // The op code is passed as-is, together with the app's uid and package name, to the
            // int overload of checkOpNoThrow, which is looked up reflectively.
            int op = 10021;
            Method method = ops.getClass().getMethod("checkOpNoThrow", new Class[] { int.class, int.class, String.class });
            Object result = method.invoke(ops, op, android.os.Process.myUid(), context.getPackageName());
            return (Integer) result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            // A missing method, a failed invocation or a null service all end here and yield
            // false; the null case is caught because ops.getClass() runs inside the try. Any mode
            // other than MODE_ALLOWED also gives false.
            Log.e("FunctionHelper", "not support");
        }
        return false;
    }


    /**
     * 跳转到 MIUI 的应用权限编辑页面
     */
    public static void startPermissionCenter( ) {
        // Targets an explicit component in a system app, with this app's package name hardcoded as
        // the extra, so the extra must match the app id. On devices without that component,
        // startActivity throws ActivityNotFoundException to the caller.
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setComponent(new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.permissions.PermissionsEditorActivity"));
        intent.putExtra("extra_pkgname", "com.drarorel.agency");
        // 从非 Activity 的 Context 启动需要新任务标记
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BWApplication.applicationContext.startActivity(intent);
    }
}
