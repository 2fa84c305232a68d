package com.drarorel.agency.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.drarorel.agency.BWApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows HTML in a TextView. The text shows at once; pictures are loaded off the main thread and
 * the text is set again with them, scaled down to the view's width.
 */
public class HtmlFromUtils {

    public static void setTextFromHtml(final Activity activity, final TextView textView, final String html) {
        textView.setText(Html.fromHtml(html));
        if (!html.contains("<img")) {
            return;
        }
        BWApplication.getInstance().getExecutorService().execute(() -> {
            final Spanned spanned = Html.fromHtml(html, source -> {
                Bitmap bitmap = ImageLoader.getInstance().loadImageSync(source);
                if (bitmap == null) {
                    return null;
                }
                Drawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int max = textView.getWidth();
                if (max > 0 && width > max) {
                    height = height * max / width;
                    width = max;
                }
                drawable.setBounds(0, 0, width, height);
                return drawable;
            }, null);
            activity.runOnUiThread(() -> textView.setText(spanned));
        });
    }
}
