/* Stand-in for Google Play's in-app review ReviewInfo (not served here). */
package com.google.android.play.core.review;

public class ReviewInfo {
}
