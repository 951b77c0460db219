/*
 * Immutable holder of an APK's package name, file path and MD5 string, set once in the constructor
 * and read only through getters.
 */
package com.telsalix.app.event;

public class InstallApkEvent {

    private String apkPath;
    private String apkMd5;
    private String packageName;

    /**
     * Arguments come in package-name, path, MD5 order, which differs from the field order above.
     */
    public InstallApkEvent(String packageName, String apkPath, String apkMd5) {
        this.apkPath = apkPath;
        this.apkMd5 = apkMd5;
        this.packageName = packageName;
    }

    public String getApkMd5() {
        return apkMd5;
    }

    public String getApkPath() {
        return apkPath;
    }

    public String getPackageName() {
        return packageName;
    }
}
