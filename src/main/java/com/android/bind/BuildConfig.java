package com.android.bind;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");

}
