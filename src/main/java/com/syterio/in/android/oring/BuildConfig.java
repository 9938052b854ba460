package com.syterio.in.android.oring;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
