/*
 * Supplies ViewPager pages for an array of image address strings. Each page is a freshly inflated
 * item_imageview layout whose ZooomImageView Universal Image Loader fills asynchronously. The
 * inflated view itself serves as the page's key object, so creation, removal and matching all work
 * on that same view.
 */
package com.drarorel.agency.act.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.drarorel.agency.R;
import com.drarorel.agency.utils.image.AnimateFirstDisplayListener;
import com.drarorel.agency.utils.image.DisplayImageOptionConfig;
import com.drarorel.agency.widget.ZooomImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageViewAdapter extends PagerAdapter {
    private Context context;
    private String[] imgs;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    public ImageViewAdapter(Context context, String[] imgs) {
        this.context = context;
        this.imgs = imgs;
    }

    @Override
    public int getCount() {
        // The page count is the array length, so the array must be set before the pager asks for
        // it.
        return imgs.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflates against the container for its layout params without attaching, then adds the
        // view explicitly; destroyItem removes that same view.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_imageview, container, false);
        ZooomImageView image = (ZooomImageView) itemView.findViewById(R.id.image);
        // Loads imgs[position] with options built from the alpha_bg drawable and reports the first
        // display to an AnimateFirstDisplayListener.
        imageLoader.displayImage(imgs[position], image, DisplayImageOptionConfig.optionInfoImage(R.drawable.alpha_bg), new AnimateFirstDisplayListener());
        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity match works because instantiateItem returns the page view itself as the key.
        return view == object;
    }
}
