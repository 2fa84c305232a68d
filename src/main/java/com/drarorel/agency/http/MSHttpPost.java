package com.drarorel.agency.http;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking POST of a JSON body with the session headers. Returns the body, or "" when the request
 * fails.
 */
public class MSHttpPost {

    public static String httpPost(String url, String json) {
        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
            Request request = new Request.Builder().url(url).header("Accept", "application/json").post(body).build();
            try (Response response = HttpManager.getInstance().getClient().newCall(request).execute()) {
                return response.body() == null ? "" : response.body().string();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
