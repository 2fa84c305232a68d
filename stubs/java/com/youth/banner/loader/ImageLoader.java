// Stand-in for the outside banner library (com.youth.banner), written for this app's callers: the
// loader a Banner asks to put each of its images into the ImageView of that page.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    /** path is one entry of the list given to Banner.setImages. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
