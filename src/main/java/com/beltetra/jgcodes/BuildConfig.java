package com.beltetra.jgcodes;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.beltetra.jgcodes";
  public static final String BUILD_TYPE = "hui";
  public static final int VERSION_CODE = 100;
  public static final String VERSION_NAME = "1.0.0.0";
}
