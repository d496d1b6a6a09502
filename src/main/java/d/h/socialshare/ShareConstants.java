/*
 * Compile-time build settings for the share module: package name, release build type, debug
 * disabled, and version name and code.
 */
package d.h.socialshare;

public final class ShareConstants {

    public static final String SHARE_PACKAGE = "com.calrovia.share";
    /**
     * Holds the same string as SHARE_PACKAGE, so either constant yields the same package name.
     */
    @Deprecated public static final String SHARE_PACKAGE_LEGACY = "com.calrovia.share";
    public static final boolean DEBUG_ENABLED = false;
    public static final String VERSION_NAME = "0.0.2";
    public static final int VERSION_CODE = 7231;
    public static final String FLAVOR = "";
    public static final String BUILD_TYPE = "release";
}
