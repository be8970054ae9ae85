/*
 * Loads an image URL into an ImageView with Glide; the request follows the given Context's
 * lifecycle.
 */
package com.seltarel.light2345.baseservice.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtil {

    public static void load(Context context, String url, ImageView imageView, RequestOptions options) {
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public static RequestOptions defaultOptions() {
        // ALL keeps both the fetched original and the resized result in the disk cache.
        return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }
}
