package com.google.ads;

/**
 * Stand-in for the Google AdMob SDK's AdRequest. It carries nothing: nothing is fetched.
 */
public class AdRequest {

  /** Stand-in for AdRequest.ErrorCode, why an ad failed; the stand-in never fails. */
  public enum ErrorCode {
  }
}
