package com.dratedex.middleware;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
