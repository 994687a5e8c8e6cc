package com.brirato.ntt;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
