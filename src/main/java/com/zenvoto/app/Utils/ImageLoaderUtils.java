/*
 * Loads an image address into an ImageView with Glide, doing nothing when the view is null.
 */
package com.zenvoto.app.Utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image address into an ImageView.
 */
public class ImageLoaderUtils {

    public static void NewImageLoaderUtils(Context context, String url, ImageView imageView) {
        if (imageView != null) {
            // Glide is given the application context, so the request follows the application's
            // lifecycle rather than an activity's.
            Glide.with(context.getApplicationContext()).load(url).into(imageView);
        }
    }
}
