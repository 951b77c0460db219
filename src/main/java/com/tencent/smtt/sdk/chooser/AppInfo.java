/*
 * Describes one app shown by the chooser, backed either by a ResolveInfo for an installed activity
 * or by a fallback icon, label and package given by the caller. While a ResolveInfo is set, label
 * and package come from it. Icons are read first from the package's own icon resource file, then
 * from the ResolveInfo, then from the fallback icon. setResolveInfo lets the adapter later promote
 * a fallback entry to an installed one.
 */
package com.tencent.smtt.sdk.chooser;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class AppInfo
{
    private int flags = 0;
    private ResolveInfo resolveInfo;
    private String fallbackLabel;
    private Drawable fallbackIcon;
    private Context context;
    private String fallbackPackage;

    /**
     * Only the application context is stored, so an entry does not keep an Activity alive.
     */
    AppInfo(Context paramContext, ResolveInfo paramResolveInfo)
    {
        this.context = paramContext.getApplicationContext();
        this.resolveInfo = paramResolveInfo;
        this.fallbackIcon = null;
        this.fallbackLabel = null;
        this.fallbackPackage = null;
    }

    AppInfo(Context paramContext, Drawable fallbackIcon, String fallbackLabel, String fallbackPackage)
    {
        this.context = paramContext.getApplicationContext();
        this.resolveInfo = null;
        this.fallbackIcon = fallbackIcon;
        this.fallbackLabel = fallbackLabel;
        this.fallbackPackage = fallbackPackage;
    }

    private static short[] encodedStrings = {(short)8210, (short)8222, (short)8220, (short)8287, (short)8197, (short)8212, (short)8223, (short)8210, (short)8212, (short)8223, (short)8197, (short)8287, (short)8220,
            (short)8197, (short)8197, (short)2637, (short)2652, (short)2652, (short)2624, (short)2629, (short)2639, (short)2637, (short)2648, (short)2629, (short)2627, (short)2626, (short)2675, (short)2629,
            (short)2639, (short)2627, (short)2626, (short)8745, (short)8747, (short)8762, (short)8719, (short)8766, (short)8741, (short)8711, (short)8749, (short)8737, (short)8736, (short)8814, (short)8715,
            (short)8764, (short)8764, (short)8737, (short)8764, (short)8820, (short)9381, (short)9394, (short)9394, (short)9391, (short)9394, (short)9869, (short)9928, (short)9941, (short)9928, (short)6558,
            (short)6537, (short)6534
    };

    /**
     * One embedded package name gets its drawable from ResourceHelper. For any other package, the
     * application's icon resource is resolved (128 is GET_META_DATA) to its file path and asset
     * cookie. That file is then opened directly and decoded with createFromResourceStream.
     */
    public static Drawable loadAppIcon(Context context,String packageName) {
        if (decode(0, 15, 8305).equals(packageName)) {
            try {
                return ResourceHelper.getDrawable(decode(15, 31, 2604));
            } catch (Throwable t) {
                String stackTraceString = decode(31, 48, 8782) + Log.getStackTraceString(t);
                Log.e(decode(48, 53, 9408), stackTraceString);
                return null;
            }
        }
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(packageName, 128);
            if (applicationInfo == null) {
                return null;
            }
            Resources resourcesForApplication = packageManager.getResourcesForApplication(applicationInfo);
            TypedValue typedValue = new TypedValue();
            // With resolveRefs true, references are followed to the final value, so
            // typedValue.string holds the file path. If it is null, toString() throws and the
            // outer catch returns null.
            resourcesForApplication.getValue(applicationInfo.icon, typedValue, true);
            String spec = typedValue.string.toString();
            AssetFileDescriptor fd = null;
            InputStream in = null;
            try {
                fd = resourcesForApplication.getAssets().openNonAssetFd(typedValue.assetCookie, spec);
                in = new BufferedInputStream(fd.createInputStream());
                return Drawable.createFromResourceStream(resourcesForApplication, typedValue, in, null);
            } catch (Exception e) {
                return null;
            } finally {
                try { if (in != null) in.close(); } catch (IOException ignored) {}
                try { if (fd != null) fd.close(); } catch (IOException ignored) {}
            }
        } catch (Exception e2) {
            String exceptionMessage = decode(53, 57, 9960) + e2;
            Log.e(decode(57, 60, 6637), exceptionMessage);
            return null;
        }
    }

    // XOR-decodes the slice [start, end) of encodedStrings with the given key
    private static String decode(int start, int end, int key)
    {
        char[] arrayOfChar = new char[end - start];
        for (int i = 0; i < end - start; i++)
            arrayOfChar[i] = ((char)(encodedStrings[(start + i)] ^ key));
        return new String(arrayOfChar);
    }

    /**
     * Tries loadAppIcon first, then the ResolveInfo's icon, then the fallback icon. The map
     * argument is not read. For example, a fallback entry for an absent package gets null from
     * loadAppIcon (after a logged error) and then returns its fallback icon.
     */
    public Drawable getIcon(Map<String, Drawable> paramMap)
    {
        Drawable localAppInfo = loadAppIcon(this.context, getPackageName());
        if (localAppInfo == null)
        {
            if (this.resolveInfo != null)
                localAppInfo = this.resolveInfo.loadIcon(this.context.getPackageManager());
            else
                localAppInfo = this.fallbackIcon;
        }
        return localAppInfo;
    }

    /**
     * With no ResolveInfo, this returns the fallback label exactly as given, including null.
     */
    public String getLabel()
    {
        if (this.resolveInfo != null)
            return this.resolveInfo.loadLabel(this.context.getPackageManager()).toString();
        return this.fallbackLabel;
    }

    /**
     * Replacing the ResolveInfo also changes where getLabel and getPackageName read from.
     */
    public void setResolveInfo(ResolveInfo paramResolveInfo)
    {
        this.resolveInfo = paramResolveInfo;
    }

    public ResolveInfo getResolveInfo()
    {
        return this.resolveInfo;
    }

    /**
     * Never returns null: an entry without a ResolveInfo or a fallback package gives "".
     */
    public String getPackageName()
    {
        if (this.resolveInfo != null)
            return this.resolveInfo.activityInfo.packageName;
        if (this.fallbackPackage == null)
            return "";
        return this.fallbackPackage;
    }
}
