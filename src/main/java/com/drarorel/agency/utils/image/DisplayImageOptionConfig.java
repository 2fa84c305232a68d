package com.drarorel.agency.utils.image;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class DisplayImageOptionConfig {

    /** Shows resId while loading, for an empty url and on failure; caches in memory and on disk. */
    public static DisplayImageOptions optionInfoImage(int resId) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(resId)
                .showImageForEmptyUri(resId)
                .showImageOnFail(resId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
