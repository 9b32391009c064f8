package com.brasanix.tools;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.brasanix.tools";
    public static final String BUILD_TYPE = "hui";
    public static final int VERSION_CODE = 100;
    public static final String VERSION_NAME = "1.0.0.0";
}
