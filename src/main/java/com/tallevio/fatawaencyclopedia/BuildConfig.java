package com.tallevio.fatawaencyclopedia;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
