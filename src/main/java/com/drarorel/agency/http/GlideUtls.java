package com.drarorel.agency.http;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.drarorel.agency.R;
import com.drarorel.agency.widget.GlideRoundTransform;

public class GlideUtls {

    /**
     * The radius goes to GlideRoundTransform after fitCenter. Because no error or fallback
     * drawable is set, Glide keeps showing resourceId when the load fails or path is null.
     */
    public static void loadRoundedCorners(Context mActivity, int resourceId, String path, ImageView imageView, int radius) {
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .transform(new GlideRoundTransform(mActivity, radius))
                .placeholder(resourceId);
        Glide.with(mActivity).load(path).apply(options).into(imageView);
    }
    // 加载网络图片
    public static void glideCommonPhotos(Context mActivity, String picUrl, ImageView imageView, int resourceId) {
        RequestOptions options = new RequestOptions()
                .placeholder(resourceId)//加载成功前显示的图片
                .error(resourceId)//加载失败后显示的图
                .fallback(resourceId);//url为空的时候,显示的图片
        Glide.with(mActivity).load(picUrl).apply(options).into(imageView);

    }


    // 加载网络图片
    public static void glideCommonPhotos(Context mActivity, String picUrl, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.alpha_bg)//加载成功前显示的图片
                .error(R.drawable.alpha_bg)//加载失败后显示的图
                .fallback(R.drawable.alpha_bg);//url为空的时候,显示的图片
        Glide.with(mActivity).load(picUrl).apply(options).into(imageView);

    }

    // 加载网络图片
    public static void glidePhotos(Context mActivity, String picUrl, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.alpha_bg)//加载成功前显示的图片
                .error(R.drawable.alpha_bg)//加载失败后显示的图
                .fallback(R.drawable.alpha_bg);//url为空的时候,显示的图片
        Glide.with(mActivity).load(picUrl).apply(options).into(imageView);

    }

    // 加载环信图片
    public static void glideHXPic(Context mActivity, String picUrl, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_header_default)//加载成功前显示的图片
                .error(R.drawable.ic_header_default)//加载失败后显示的图
                .fallback(R.drawable.ic_header_default);//url为空的时候,显示的图片
        Glide.with(mActivity).load(picUrl).apply(options).into(imageView);

    }

    // 加载环信图片
    public static void glideHXHeadPic(Context mActivity, String picUrl, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_header_default)//加载成功前显示的图片
                .error(R.drawable.ic_header_default)//加载失败后显示的图
                .fallback(R.drawable.ic_header_default);//url为空的时候,显示的图片
        Glide.with(mActivity).load(picUrl).apply(options).into(imageView);

    }

    // 加载环信小图
    public static void glideHXSmallPic(Context mActivity, String picUrl, ImageView imageView) {
        // override(256, 320) asks Glide to decode for a 256 × 320 px target instead of the
        // ImageView's measured size, so the bitmap is sized the same whatever size the view has.
        RequestOptions options = new RequestOptions().override(256, 320)
                .placeholder(R.drawable.ic_header_default)//加载成功前显示的图片
                .error(R.drawable.ic_header_default)//加载失败后显示的图
                .fallback(R.drawable.ic_header_default);//url为空的时候,显示的图片
        Glide.with(mActivity).load(picUrl).apply(options).into(imageView);

    }


    // 加载网络图片
    public static void glideChang(Context mActivity, String picUrl, ImageView imageView) {
        // DiskCacheStrategy.ALL stores both the downloaded source and the decoded, transformed
        // result, so a repeat load can skip the network and the decode. glidePic builds the same
        // options.
        RequestOptions options = new RequestOptions().
                placeholder(R.drawable.alpha_bg)//加载成功前显示的图片
                .error(R.drawable.alpha_bg)//加载失败后显示的图
                .fallback(R.drawable.alpha_bg)//url为空的时候,显示的图片
                .diskCacheStrategy(DiskCacheStrategy.ALL);//缓存策略
        Glide.with(mActivity).load(picUrl).apply(options).into(imageView);
    }

    // 加载网络图片
    public static void glidePic(Context mActivity, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions().
                placeholder(R.drawable.alpha_bg)//加载成功前显示的图片
                .error(R.drawable.alpha_bg)//加载失败后显示的图
                .fallback(R.drawable.alpha_bg)//url为空的时候,显示的图片
                .diskCacheStrategy(DiskCacheStrategy.ALL);//缓存策略
        Glide.with(mActivity).load(url).apply(options).into(imageView);
    }

    // 加载网络图片
    public static void glidePic(Context mActivity, String url, ImageView imageView, int recourse) {
        // Same as the four-argument glideCommonPhotos with a caller-chosen drawable; glideColorPic
        // adds DiskCacheStrategy.ALL to this chain.
        RequestOptions options = new RequestOptions().
                placeholder(recourse)//加载成功前显示的图片
                .error(recourse)//加载失败后显示的图
                .fallback(recourse);//url为空的时候,显示的图片
        Glide.with(mActivity).load(url).apply(options).into(imageView);
    }

    // 加载网络图片
    public static void glideColorPic(Context mActivity, String url, ImageView imageView, int recourse) {
        RequestOptions options = new RequestOptions().
                placeholder(recourse)//加载成功前显示的图片
                .error(recourse)//加载失败后显示的图
                .fallback(recourse)//url为空的时候,显示的图片
                .diskCacheStrategy(DiskCacheStrategy.ALL);//缓存策略
        Glide.with(mActivity).load(url).apply(options).into(imageView);
    }

    // 加载网络图片
    public static void glideCirclePic(Context mActivity, String url, ImageView imageView, int recourse) {
        RequestOptions options = new RequestOptions();
        // circleCropTransform starts a fresh options object that crops the image to a circle, so
        // the object created on the line above is replaced.
        options = RequestOptions.circleCropTransform().
                placeholder(recourse)//加载成功前显示的图片
                .error(recourse)//加载失败后显示的图
                .fallback(recourse)//url为空的时候,显示的图片
                .diskCacheStrategy(DiskCacheStrategy.ALL);//缓存策略
        Glide.with(mActivity).load(url).apply(options).into(imageView);
    }

    // 加载网络图片
    public static void glideCirclePic(Context mActivity, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions();
        options = RequestOptions.circleCropTransform().
                placeholder(R.drawable.alpha_bg)//加载成功前显示的图片
                .error(R.drawable.alpha_bg)//加载失败后显示的图
                .fallback(R.drawable.alpha_bg)//url为空的时候,显示的图片
                .diskCacheStrategy(DiskCacheStrategy.ALL);//缓存策略
        Glide.with(mActivity).load(url).apply(options).into(imageView);
    }
}
