package com.drarorel.agency;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarorel.agency.act.common.ChooseTimeActivity;
import com.drarorel.agency.http.GsonHelper;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.model.UserBean;
import com.drarorel.agency.presenter.api.UserApi;
import com.drarorel.agency.utils.PreferenceUtils;

import org.json.JSONObject;
import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import standin.StandInServer;

/**
 * Test support: the stand-in server (one per JVM, reset to each test's seed), a session made the way
 * the login screen and MainActivity make it, and waiting for replies to reach the screen.
 */
public final class Stand {
    private static StandInServer server;

    /** Starts the server once (pointing the app at it) and loads the seed resource, e.g. "/seeds/login.json". */
    public static synchronized StandInServer seed(String resource) throws Exception {
        // Replies still in flight from the previous test land now, before this test's session is made.
        Thread.sleep(300);
        idle();
        String json;
        try (InputStream in = Stand.class.getResourceAsStream(resource)) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        if (server == null) {
            // The build sets agency.server to a reserved port before the JVM starts, so the app's
            // ConstData reads it whichever test loads it first.
            String preset = System.getProperty("agency.server");
            server = StandInServer.start(json, preset == null ? 0 : URI.create(preset).getPort());
            System.setProperty("agency.server", server.baseUrl());
        } else {
            server.reset(json);
        }
        return server;
    }

    /** Logs in as LoginActivity and MainActivity do: the saved account, UserApi.LogonPost, then user/AgentInfo/. */
    public static void login(String phone, String password) throws Exception {
        PreferenceUtils prefs = PreferenceUtils.getInstance();
        prefs.saveProtocol(false);
        prefs.saveAccount(phone);
        prefs.savePassword(password);
        JSONObject data = new JSONObject(new UserApi().LogonPost()).getJSONObject("data");
        prefs.saveCheckState(data.optInt("check_status"));
        prefs.setLogout(false);
        UserBean user = HttpManager.getInstance().getPinHuoNoCacheApi("test")
                .getAgentInfo(BWApplication.getCurrentUserId()).blockingFirst().getData();
        prefs.saveAgentUserInfo(GsonHelper.objectXHToJson(user));
    }

    /** The lines the stand-in server prints (each request with its query) while the action runs. */
    public static String serverLog(Callable<?> action) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            action.call();
        } finally {
            System.setOut(out);
        }
        return log.toString("UTF-8");
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (replies arrive on other threads), at most 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** The visible texts under a view, one per line. */
    public static String texts(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    public static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Opens the screen the app just started, checking that it is the expected one. */
    public static <T extends Activity> T next(Class<T> screen) {
        Intent it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Assert.assertEquals(screen.getName(), it.getComponent().getClassName());
        return open(screen, it);
    }

    /** Clicks the first visible view under root whose text is exactly the given one (a list or sheet item). */
    public static void clickText(View root, String text) {
        View v = findText(root, text);
        if (v == null) {
            throw new AssertionError("no view with text " + text);
        }
        v.performClick();
    }

    /** The first visible TextView under the view whose text is exactly the given one, or null. */
    public static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the screen the caller last started for a result, with the Intent it passed. */
    public static <T extends Activity> T openForResult(Activity caller, Class<T> screen) {
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        if (!screen.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError("started " + started.getComponent().getClassName());
        }
        return open(screen, started);
    }

    /** Hands the finished screen's result back to the caller that started it. */
    public static void giveBack(Activity caller, Activity screen) {
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    /** Picks the day (month 1-12) in the ChooseTimeActivity the caller started for a result, and hands it back. */
    public static void pickDate(Activity caller, int year, int month, int day) {
        ChooseTimeActivity picker = openForResult(caller, ChooseTimeActivity.class);
        picker.onWindowFocusChanged(true);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((DatePicker) pop.findViewById(R.id.widget_date_picker)).updateDate(year, month - 1, day);
        pop.findViewById(R.id.widget_pop_sure).performClick();
        giveBack(caller, picker);
    }

    /** The list's rows as its adapter binds them (header views left out), whether laid out or not. */
    public static List<View> rows(ListView list) {
        Adapter ad = list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        List<View> out = new ArrayList<>();
        for (int i = 0; ad != null && i < ad.getCount(); i++) out.add(ad.getView(i, null, list));
        return out;
    }

    /** Answers the photo popup as the album does: "从相册选择", then a small picture file as the chosen image. */
    public static void pickPhoto(Activity a) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.selPic).performClick();
        Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
        File f = File.createTempFile("photo", ".jpg");
        Files.write(f.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    /** Clicks the list row (the child of a RecyclerView or ListView) that shows the text. */
    public static void clickRow(View root, String text) {
        View v = findText(root, text);
        if (v == null) throw new AssertionError("no row shows " + text);
        while (!(v.getParent() instanceof AdapterView || v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int pos = list.getPositionForView(v);
            list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
        } else {
            v.performClick();
        }
        idle();
    }

    /** Picks the date ("yyyy-MM-dd") in the date picker dialog last shown and confirms it. */
    public static void pickDate(String date) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        DatePicker p = findPicker(d.getWindow().getDecorView());
        String[] ymd = date.split("-");
        p.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static DatePicker findPicker(View v) {
        if (v instanceof DatePicker) return (DatePicker) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                DatePicker p = findPicker(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    /** Waits until a request's loading dialog has shown and closed, so its reply cannot land after a later one. */
    public static void settle() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Waits until none of the app's requests is running and their replies have reached the screen: for screens
     * that ask more than once, whose late reply would overwrite a newer one.
     */
    public static void quiet() throws Exception {
        Method client = HttpManager.class.getDeclaredMethod("getClient"); // the app keeps it package-private
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.invoke(HttpManager.getInstance())).dispatcher();
        waitFor(() -> calls.runningCallsCount() == 0);
        Thread.sleep(100); // a finished call posts its reply to the main looper just after
        idle();
    }

    /** The adapter's view for a position (XListView's header is position 0), built as the list would. */
    public static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The texts of all the adapter's rows. */
    public static String rowTexts(AdapterView<?> list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.append(texts(row(list, i)));
        return out.toString();
    }

    /** A RecyclerView item's view for a position, created and bound by its adapter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static View item(RecyclerView list, int position) {
        RecyclerView.Adapter a = list.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return h.itemView;
    }

    /** The texts of all the RecyclerView's items. */
    public static String items(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.append(texts(item(list, i)));
        return out.toString();
    }

    private Stand() {
    }
}
