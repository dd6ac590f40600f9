// Stand-in for Glide's RequestBuilder (not served here): only the members this app calls.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.InputStream;
import java.net.URL;

public class RequestBuilder {
    /** A Drawable, an Integer resource id or a String URL (null when the app has none). */
    private final Object model;
    /**
     * Stored but never read here, as is skipMemoryCache: every into() fetches again, whereas Glide
     * caches in memory and on disk.
     */
    private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
    private boolean skipMemoryCache;
    private boolean centerCrop;

    RequestBuilder(Object model) {
        this.model = model;
    }

    public RequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
        this.diskCacheStrategy = strategy;
        return this;
    }

    public RequestBuilder skipMemoryCache(boolean skip) {
        this.skipMemoryCache = skip;
        return this;
    }

    public RequestBuilder centerCrop() {
        this.centerCrop = true;
        return this;
    }

    public void into(ImageView view) {
        if (centerCrop) {
            // Glide crops the bitmap itself; here only the view's scale type is set.
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
        } else if (model instanceof Drawable) {
            view.setImageDrawable((Drawable) model);
        } else {
            fetchInto((String) model, view);
        }
    }

    /** Fetches and decodes off the UI thread; a failure or a null URL leaves the view as it is. */
    private static void fetchInto(String url, ImageView view) {
        Thread thread = new Thread(() -> {
            Bitmap bitmap;
            try {
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } catch (Exception e) {
                return;
            }
            if (bitmap != null) {
                new Handler(Looper.getMainLooper()).post(() -> view.setImageBitmap(bitmap));
            }
        }, "glide-stand-in-fetch");
        thread.setDaemon(true);
        thread.start();
    }
}
