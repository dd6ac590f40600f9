// Stand-in for Google Mobile Ads' AdError (not served here): only the members this app calls.
package com.google.android.gms.ads;

public class AdError {
}
