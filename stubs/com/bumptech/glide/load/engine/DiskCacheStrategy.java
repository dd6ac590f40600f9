// Stand-in for Glide's DiskCacheStrategy (not served here): only the members this app calls.
package com.bumptech.glide.load.engine;

public enum DiskCacheStrategy {
    ALL,
    NONE
}
