/*
 * One lazily built instance owns the base OkHttpClient and two PinHuoApi proxies built from it.
 * The net-cache proxy uses a copy of that client with a disk cache and two more interceptors. Each
 * getter builds its proxy on the first call and returns the same one afterwards.
 */
package com.drarorel.agency.http;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.http.api.PinHuoApi;

import java.io.File;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit PinHuoApi. Every request carries the session's Authorization and Cookie.
 * The net-cache variant always asks the network while online and falls back to the disk cache
 * (Constant.PATH_CACHE) only when offline.
 */
public class HttpManager {
    private static volatile HttpManager instance;
    private OkHttpClient client;
    private PinHuoApi noCacheApi;
    private PinHuoApi netCacheApi;

    public static HttpManager getInstance() {
        // Double-checked locking; volatile on instance makes the fully built object visible to
        // threads that skip the lock.
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    private HttpManager() {
        // The headers are read when each request is sent, so a token or cookie changed after login
        // applies without rebuilding the client; header() replaces any header of the same name.
        client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .header("Authorization", BWApplication.getAuthorization())
                .header("Cookie", BWApplication.getmMyCookie())
                .build())).build();
    }

    /** The client with the session headers, shared by MSHttpGet and MSHttpPost. */
    OkHttpClient getClient() {
        return client;
    }

    /** tag names the calling screen. */
    public synchronized PinHuoApi getPinHuoNoCacheApi(String tag) {
        if (noCacheApi == null) {
            noCacheApi = create(client);
        }
        return noCacheApi;
    }

    public synchronized PinHuoApi getPinHuoNetCacheApi(String tag) {
        if (netCacheApi == null) {
            // newBuilder keeps the base client's connection pool and session interceptor and adds
            // a 10 MiB cache.
            OkHttpClient cacheClient = client.newBuilder()
                    .cache(new Cache(new File(Constant.PATH_CACHE), 10 * 1024 * 1024))
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        // Checked per request. FORCE_NETWORK bypasses the cache, and FORCE_CACHE
                        // accepts any stored reply however stale; with nothing stored, OkHttp
                        // answers 504 without using the network.
                        boolean online = FunctionHelper.IsNetworkOnline(BWApplication.getInstance());
                        request = request.newBuilder()
                                .cacheControl(online ? CacheControl.FORCE_NETWORK : CacheControl.FORCE_CACHE).build();
                        return chain.proceed(request);
                    })
                    .addNetworkInterceptor(chain -> chain.proceed(chain.request()).newBuilder()
                            .removeHeader("Pragma").header("Cache-Control", "public, max-age=0").build())
                    .build();
            netCacheApi = create(cacheClient);
        }
        return netCacheApi;
    }

    private static PinHuoApi create(OkHttpClient client) {
        return new Retrofit.Builder().baseUrl(PinHuoApi.HOST).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(PinHuoApi.class);
    }
}
