package com.dravelin.cvt;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.dravelin.android.cvt.pro";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "pro";
    public static final int VERSION_CODE = 20;
    public static final String VERSION_NAME = "3.0";
}
