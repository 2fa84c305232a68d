package com.drarorel.agency.utils;

import android.app.Activity;

import com.drarorel.agency.http.FunctionHelper;

public class ScreenUtils {

    public static int getScreenWidth(Activity activity) {
        return FunctionHelper.getScreenWidth(activity);
    }

    /** Height of a banner as wide as `width`, at its 5:2 picture proportion. */
    public static int getPinHuoAdProportionHeight(int width) {
        return width * 2 / 5;
    }
}
