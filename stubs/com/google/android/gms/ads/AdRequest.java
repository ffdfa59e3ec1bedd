/*
 * Stand-in for the ad service's request (Google Play services ads is not served): it carries
 * nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {
}
