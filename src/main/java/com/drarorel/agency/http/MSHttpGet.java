package com.drarorel.agency.http;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.NameValuePair;

/**
 * Blocking GET with the params as query string and the session headers. Returns the body, or ""
 * when the request fails.
 */
public class MSHttpGet {

    public String httpGet(String url, List<? extends NameValuePair> params) {
        try {
            HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
            if (params != null) {
                for (NameValuePair p : params) {
                    builder.addQueryParameter(p.getName(), p.getValue());
                }
            }
            Request request = new Request.Builder().url(builder.build()).header("Accept", "application/json").build();
            try (Response response = HttpManager.getInstance().getClient().newCall(request).execute()) {
                return response.body() == null ? "" : response.body().string();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
