package com.torvedor.ysdk_dj;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
