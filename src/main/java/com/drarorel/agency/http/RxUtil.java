package com.drarorel.agency.http;

import com.drarorel.agency.http.exception.ApiException;
import com.drarorel.agency.http.response.PinHuoResponse;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtil {

    /** Requests run on the io scheduler, results arrive on the Android main thread. */
    public static <T> FlowableTransformer<PinHuoResponse<T>, PinHuoResponse<T>> rxSchedulerHelper() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * retcode 0 emits data; any other retcode fails with ApiException(retmsg, retcode). A reply
     * with retcode 0 and no data (a save) fails with NullPointerException, which the subscribers
     * take as success.
     */
    public static <T> FlowableTransformer<PinHuoResponse<T>, T> handleResult() {
        return upstream -> upstream.flatMap(response -> {
            if (response.getRetcode() != 0) {
                return Flowable.<T>error(new ApiException(response.getRetmsg(), String.valueOf(response.getRetcode())));
            }
            if (response.getData() == null) {
                return Flowable.<T>error(new NullPointerException("data is null"));
            }
            return Flowable.just(response.getData());
        });
    }
}
