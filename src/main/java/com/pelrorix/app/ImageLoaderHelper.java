/*
 * Wraps one Glide request chain, from load to into, with a listener that only toggles an optional
 * progress bar. Cached images, failures and fresh downloads all end in the same hide step.
 */
package com.pelrorix.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Loads remote images into views with Glide.
 */
public final class ImageLoaderHelper {

    private ImageLoaderHelper() {
    }

    /**
     * Loads url into target. progress, when given, shows while loading and hides once the image
     * arrives or fails; a failed load shows the system's broken-image icon.
     */
    public static void loadImage(Context context, String url, ImageView target, @Nullable ProgressBar progress) {
        // Shown before the request starts, because the listener can fire later from Glide's
        // callbacks.
        if (progress != null) progress.setVisibility(View.VISIBLE);
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .error(android.R.drawable.ic_menu_report_image)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> t, boolean isFirstResource) {
                        if (progress != null) progress.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> t, DataSource dataSource, boolean isFirstResource) {
                        if (progress != null) progress.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(target);
    }
}
