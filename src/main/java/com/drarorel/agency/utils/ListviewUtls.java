/*
 * Forwards to FunctionHelper, which sizes the ListView's height from its children.
 */
package com.drarorel.agency.utils;

import android.widget.ListView;

import com.drarorel.agency.http.FunctionHelper;

public class ListviewUtls {

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        FunctionHelper.setListViewHeightBasedOnChildren(listView);
    }
}
