package com.aldenix.musclecarsclocks;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
