// Stand-in for Glide's RequestManager (not served here): only the members this app calls.
package com.bumptech.glide;

import android.graphics.drawable.Drawable;

public class RequestManager {

    RequestManager() {
    }

    public RequestBuilder load(Drawable drawable) {
        return new RequestBuilder(drawable);
    }

    public RequestBuilder load(int resId) {
        return new RequestBuilder(resId);
    }

    /** The string is an image URL; it is fetched off the UI thread at into(). */
    public RequestBuilder load(String url) {
        return new RequestBuilder(url);
    }
}
