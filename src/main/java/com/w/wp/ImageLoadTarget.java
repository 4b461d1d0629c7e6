/*
 * Glide request listener that swaps the thumbnail view for the full image view once the full
 * drawable arrives.
 */
package com.w.wp;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Hides the thumbnail once the full image is ready over it; Glide still sets the image itself.
 */
public final class ImageLoadTarget implements RequestListener<Drawable> {
    public final ImageView miniImageView;
    public final ImageView imageView;

    public ImageLoadTarget(ImageView miniImageView, ImageView imageView) {
        this.miniImageView = miniImageView;
        this.imageView = imageView;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // A failed load changes no visibility, so the thumbnail stays the visible picture.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        imageView.setVisibility(View.VISIBLE);
        miniImageView.setVisibility(View.GONE);
        // Returning false in both callbacks leaves the event unconsumed, so Glide still runs its
        // own target handling, which puts the drawable into the view.
        return false;
    }
}
