package com.obvevex.jiqimall;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
