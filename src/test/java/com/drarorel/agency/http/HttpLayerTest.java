/*
 * Checks the app's HTTP layer against a server seeded before each test, with the account logged
 * in. Requests from the no-cache PinHuoApi go through RxUtil's scheduler and result transformers
 * into a CommonSubscriber, and call returns the first value or error. MasterApi and
 * BaseHttpUtils.goAuthorization are driven directly to test token renewal. The PreferenceUtils
 * singleton holds the access token, refresh token and expiry that the tests overwrite to force
 * renewal or refusal.
 */
package com.drarorel.agency.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.drarorel.agency.Stand;
import com.drarorel.agency.act.LoginActivity;
import com.drarorel.agency.http.api.PinHuoApi;
import com.drarorel.agency.http.exception.ApiException;
import com.drarorel.agency.http.model.UserBean;
import com.drarorel.agency.http.response.PinHuoResponse;
import com.drarorel.agency.presenter.api.MasterApi;
import com.drarorel.agency.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import standin.StandInServer;

/** The two request paths (Retrofit + RxUtil + CommonSubscriber, and BaseHttpUtils) and the session's tokens. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PreferenceUtils prefs = PreferenceUtils.getInstance();
    private PinHuoApi api;
    private StandInServer server;

    @Before
    public void seed() throws Exception {
        server = Stand.seed("/seeds/HttpLayerTest.json");
        Stand.login("13800000001", "123456");
        api = HttpManager.getInstance().getPinHuoNoCacheApi("test");
    }

    /** Subscribes as the screens do; what reached onNext or onError. */
    private <T> Object call(Flowable<PinHuoResponse<T>> request) throws InterruptedException {
        List<Object> got = new ArrayList<>();
        // The super calls come first, so whatever CommonSubscriber does with a value or an error,
        // such as the toasts checked below, happens before the test records the outcome.
        request.compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<T>(app) {
                    @Override
                    public void onNext(T t) {
                        super.onNext(t);
                        got.add(t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        got.add(e);
                    }
                });
        // Delivery is asynchronous, so this waits for the first outcome; any later one is ignored.
        Stand.waitFor(() -> !got.isEmpty());
        return got.get(0);
    }

    @Test
    public void retcodeGivesDataAnApiExceptionOrAnEmptySave() throws Exception {
        // A zero retcode gives the data object; an unknown id gives an ApiException carrying the
        // server's code "1", and its message is shown as a toast.
        assertEquals("张明", ((UserBean) call(api.getAgentInfo("1001"))).getName());
        ApiException refused = (ApiException) call(api.getAgentInfo("9999"));
        assertEquals("1", refused.getCode());
        assertEquals("记录不存在", ShadowToast.getTextOfLatestToast());
        // RxJava 2 allows no null values, so a reply without data reaches onError as a
        // NullPointerException; the save has still happened, as the server's first agent now holds
        // the client id.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{\"cid\":\"c1\",\"device_type\":\"1\"}");
        assertTrue(call(api.saveClient(body)) instanceof NullPointerException);
        assertEquals("c1", server.data().getAsJsonArray("agents").get(0).getAsJsonObject().get("clientId").getAsString());
    }

    @Test
    public void anExpiredTokenIsRenewedBeforeTheRequest() throws Exception {
        // An expiry of 0 marks the stale token as expired, so banklistGet must renew it before
        // sending; the checks cover both the reply and the changed stored token.
        prefs.saveAccessToken("stale");
        prefs.saveCurrent_ExpiresIn(0);
        MasterApi master = new MasterApi();
        assertEquals("Request Success", master.banklistGet());
        assertEquals("中国工商银行", master.getBankList().get(0).getBank());
        assertNotEquals("stale", prefs.getAccessToken());

        // The same expired state again for the callback path: the callback reads the token after
        // goAuthorization has renewed it, and the Retrofit call after it shows requests now carry
        // the renewed token.
        prefs.saveAccessToken("stale");
        prefs.saveCurrent_ExpiresIn(0);
        List<String> seen = new ArrayList<>();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        BaseHttpUtils.goAuthorization(() -> seen.add(prefs.getAccessToken()), screen);
        Stand.waitFor(() -> !seen.isEmpty());
        assertNotEquals("stale", seen.get(0));
        assertEquals("张明", ((UserBean) call(api.getAgentInfo("1001"))).getName());
    }

    @Test
    public void aRefusedSessionGoesToTheLoginScreen() throws Exception {
        // With no expiry forced, the unknown token is sent unchanged; the server refuses it with
        // an HTTP error, which must open LoginActivity, show the toast and mark the session logged
        // out.
        prefs.saveAccessToken("stale");
        assertTrue(call(api.getAgentInfo("1001")) instanceof retrofit2.HttpException);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.isLogout());

        // An unknown refresh token together with an expired access token makes the renewal itself
        // fail, which must also lead to the login screen; Stand.idle lets that start be recorded.
        prefs.saveRefreshToken("unknown");
        prefs.saveCurrent_ExpiresIn(0);
        new MasterApi().banklistGet();
        Stand.idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
