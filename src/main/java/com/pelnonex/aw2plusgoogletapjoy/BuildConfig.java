package com.pelnonex.aw2plusgoogletapjoy;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
