package com.drarorel.agency;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarorel.agency.http.GsonHelper;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.model.UserBean;
import com.drarorel.agency.presenter.api.UserApi;
import com.drarorel.agency.utils.PreferenceUtils;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Test support: the stand-in server (one per JVM, reset to each test's seed), a session made the way
 * the login screen and MainActivity make it, and waiting for replies to reach the screen.
 */
public final class Stand {
    private static StandInServer server;

    /** Starts the server once (pointing the app at it) and loads the seed resource, e.g. "/seeds/login.json". */
    public static synchronized StandInServer seed(String resource) throws Exception {
        String json;
        try (InputStream in = Stand.class.getResourceAsStream(resource)) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        if (server == null) {
            server = StandInServer.start(json);
            System.setProperty("agency.server", server.baseUrl());
        } else {
            server.reset(json);
        }
        return server;
    }

    /** Logs in as LoginActivity and MainActivity do: the saved account, UserApi.LogonGet, then user/AgentInfo/. */
    public static void login(String phone, String password) throws Exception {
        PreferenceUtils prefs = PreferenceUtils.getInstance();
        prefs.saveProtocol(false);
        prefs.saveAccount(phone);
        prefs.savePassword(password);
        JSONObject data = new JSONObject(new UserApi().LogonGet()).getJSONObject("data");
        prefs.saveCheckState(data.optInt("check_status"));
        prefs.setLogout(false);
        UserBean user = HttpManager.getInstance().getPinHuoNoCacheApi("test")
                .getAgentInfo(BWApplication.getCurrentUserId()).blockingFirst().getData();
        prefs.saveAgentUserInfo(GsonHelper.objectXHToJson(user));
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

    /** The adapter's view for a position (XListView's header is position 0), built as the list would. */
    public static View row(android.widget.AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The texts of all the adapter's rows. */
    public static String rows(android.widget.AdapterView<?> list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.append(texts(row(list, i)));
        return out.toString();
    }

    /** A RecyclerView item's view for a position, created and bound by its adapter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static View item(androidx.recyclerview.widget.RecyclerView list, int position) {
        androidx.recyclerview.widget.RecyclerView.Adapter a = list.getAdapter();
        androidx.recyclerview.widget.RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return h.itemView;
    }

    /** The texts of all the RecyclerView's items. */
    public static String items(androidx.recyclerview.widget.RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.append(texts(item(list, i)));
        return out.toString();
    }

    /** Clicks the first visible view under root whose text is the given text; false when there is none. */
    public static boolean clickText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return false;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root.performClick();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    private Stand() {
    }
}
