package com.pelrorix.app;

/** The build's version, as the Android build would generate it. */
public final class BuildConfig {
    public static final String VERSION_NAME = "1.0";
    public static final int VERSION_CODE = 1;

    private BuildConfig() {
    }
}
