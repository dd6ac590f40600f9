// Stand-in for Google Mobile Ads' LoadAdError (not served here): only the members this app calls.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
