package com.google.ads;

/**
 * Stand-in for the Google AdMob SDK's Ad: the ad that AdListener's callbacks receive.
 */
public interface Ad {
}
