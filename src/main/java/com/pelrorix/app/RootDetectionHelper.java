/*
 * Answers one yes-or-no question about the device by running three checks in turn and stopping at
 * the first hit: the build tags, whether a file exists at any of a fixed list of su paths, and a
 * package lookup for each name in a fixed list. Nothing is cached, so every call repeats the file
 * and package lookups.
 */
package com.pelrorix.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;

/**
 * Tells whether the device is rooted or carries root or hacking apps: a test-keys build, an su
 * binary on the usual paths, or one of the known root managers and game hackers installed.
 */
public final class RootDetectionHelper {
    /**
     * Only existence is tested, so any file or directory at one of these paths counts, whatever it
     * holds.
     */
    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/bin/.ext/.su",
            "/system/usr/we-need-root/su-backup", "/system/xbin/mu", "/data/local/su",
            "/data/local/bin/su", "/data/local/xbin/su", "/su/bin/su", "/system/app/Superuser.apk"
    };
    private static final String[] ROOT_PACKAGES = {
            "com.topjohnwu.magisk", "eu.chainfire.supersu", "com.noshufou.android.su",
            "com.koushikdutta.superuser", "com.thirdparty.superuser", "com.yellowes.su",
            "com.kingroot.kinguser", "com.kingo.root", "com.zhiqupk.root.global",
            "com.chelpus.lackypatch", "com.dimonvideo.luckypatcher", "com.android.vending.billing.InAppBillingService.COIN",
            "com.devadvance.rootcloak", "de.robv.android.xposed.installer", "org.lsposed.manager",
            "catch_.me_.if_.you_.can_", "com.xmodgame", "com.cih.game_cih", "com.charles.lpoqasert"
    };

    private RootDetectionHelper() {
    }

    public static boolean isDeviceRooted(Context context) {
        String tags = Build.TAGS;
        // Build.TAGS can be null on some builds, hence the guard before contains.
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        PackageManager pm = context.getPackageManager();
        for (String pkg : ROOT_PACKAGES) {
            try {
                // Flags 0 asks for no extra package details, since only whether the lookup throws
                // matters. NameNotFoundException means absent; any other exception leaves the
                // method.
                pm.getPackageInfo(pkg, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
                // not installed
            }
        }
        return false;
    }
}
