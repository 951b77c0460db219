/*
 * A modal picker lists the apps that can handle an Intent and launches the one the user selects.
 * The constructor resolves matching activities, sets up screen density, the shared callback and
 * the preferences, and onCreate then runs setupViews to build the views and bind an
 * AppChooserAdapter to the list. The "always" button starts the activity, reports to the callback
 * and saves the chosen package under a per-storeKey preference entry. The "once" button does the
 * same but saves nothing. Fixed strings come from a short table decoded at runtime.
 */
package com.tencent.smtt.sdk.chooser;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.launch.ExternalAppLauncher;

import java.lang.ref.WeakReference;
import java.util.List;

public class AppChooserDialog extends Dialog {
    /**
     * Each string is an XOR slice of this table, fetched with decodeString and a start index, an
     * end index and a key. Any change to the table shifts every slice that follows it.
     */
    private static short[] encodedStrings = {8533, 8528, 8533, 9900, 9888, 9890, 9953, 9915, 9898, 9889, 9900, 9898,
            9889, 9915, 9953, 9917, 9915, 9911, 9891, 9894, 9915, 9898, 2433, 2455, 2438, 2474, 2451, 2460, 2457, 2448,
            2474, 2458, 2437, 2448, 2459, 2474, 2449, 2460, 2452, 2457, 2458, 2450, 2474, 2454, 2458, 2459, 2451, 2460,
            2450, 271, 322, 296, 259, 277, 260, 296, 278, 276, 259, 286, 257, 286, 259, 270, 296, 263, 286, 276, 284,
            274, 261, 296, 277, 259, 281, 296, 276, 280, 281, 259, 278, 286, 281, 274, 261, 4900, 4969, 4867, 4904, 4926,
            4911, 4867, 4907, 4921, 4927, 4916, 4925, 4904, 4867, 4925, 4927, 4904, 4917, 4906, 4917, 4904, 4901, 4867,
            4908, 4917, 4927, 4919, 4921, 4910, 4867, 4912, 4925, 4926, 4921, 4912, 4867, 4925, 4912, 4907, 4925, 4901,
            4911, 7598, 7651, 7561, 7586, 7604, 7589, 7561, 7585, 7603, 7605, 7614, 7607, 7586, 7561, 7607, 7605, 7586,
            7615, 7584, 7615, 7586, 7599, 7561, 7590, 7615, 7605, 7613, 7603, 7588, 7561, 7610, 7607, 7604, 7603, 7610,
            7561, 7609, 7608, 7605, 7603, 1226, 1236, 1235, 1241, 1234, 1226, 4952, 4937, 4937, 4949, 4944, 4954, 4952,
            4941, 4944, 4950, 4951, 4966, 4944, 4954, 4950, 4951, 8998, 8998, 20024, -21825, 29983, 3049, 3045, 3047,
            2980, 3070, 3055, 3044, 3049, 3055, 3044, 3070, 2980, 3047, 3070, 3070, 1313, 1327, 1331, 1301, 1342, 1320,
            1337, 1301, 1338, 1315, 1321, 1313, 1327, 1326, 1301, 1326, 1327, 1324, 1323, 1343, 1318, 1342, 1301, 1320,
            1336, 1317, 1341, 1337, 1327, 1336, 1301, 2235, 2229, 2217, 2191, 2212, 2226, 2211, 2191, 2208, 2233, 2227,
            2235, 2229, 2228, 2191, 2228, 2229, 2230, 2225, 2213, 2236, 2212, 2191, 2226, 2210, 2239, 2215, 2211, 2229,
            2210, 2191};
    /**
     * Stays negative until initDensity first sets it. Because it is static, the first dialog in
     * the process fixes the value that every later dialog uses.
     */
    private static float density = -1;
    /**
     * Static and weak, so each new dialog replaces the callback for every instance, and the
     * callback may be collected while a dialog is still open. Callers check get() for null before
     * each use.
     */
    static WeakReference<ValueCallback<String>> callbackRef;
    private Button alwaysButton;
    private Button onceButton;
    private Intent intent;
    private String title;
    private AppChooserAdapter adapter;
    /**
     * Default preference-key suffix, replaced in the constructor only when the caller passes a
     * non-empty storeKey.
     */
    private String storeKey = decodeString(0, 3, 8575);
    private ListView listView;
    private TextView titleView;
    private SharedPreferences preferences = null;
    /**
     * Optional value that both button handlers attach to the launched Intent, and only when it is
     * non-empty.
     */
    private String extraText;

    public AppChooserDialog(Context context, String title, Intent intent, ValueCallback<String> callback,
            String storeKey, String extraText) {
        super(context, android.R.style.Theme_Dialog);
        this.extraText = extraText;

        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, which is what
        // startActivity on an implicit Intent can reach.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (list == null || list.size() == 0) {
            // With no resolvable activity, the global QbSdk flag is set only when
            // ExternalAppLauncher approves it for this context.
            if (ExternalAppLauncher.shouldUseDefaultDialog(context)) {
                QbSdk.isDefaultDialog = true;
            }
        }

        String packageName = context.getApplicationContext().getPackageName();
        // Sets the same flag regardless of the launcher check, when the host package matches a
        // decoded name (case-insensitive) and nothing resolved.
        if (decodeString(3, 22, 9935).equalsIgnoreCase(packageName) && (list == null || list != null && list.size() == 0)) {
            QbSdk.isDefaultDialog = true;
        }

        // This must run before any dpToPx call, because buildContentView sizes every view through
        // it.
        initDensity(context.getApplicationContext());
        this.title = title;
        this.intent = intent;
        callbackRef = new WeakReference<>(callback);
        // Mode 0 is Context.MODE_PRIVATE, so the saved choices are visible only to this app.
        this.preferences = context.getSharedPreferences(decodeString(22, 49, 2549), 0);
        // TextUtils.isEmpty treats null and "" alike, so either one keeps the decoded default key.
        if (!TextUtils.isEmpty(storeKey)) {
            this.storeKey = storeKey;
        }
    }

    // XOR-decodes a slice of the encoded string table.
    private static String decodeString(int start, int end, int key) {
        // Start is inclusive and end exclusive, so decodeString(0, 3, k) returns three characters,
        // one for each of table entries 0 to 2, each XORed with k.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedStrings[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * Builds the whole view tree in code: a centered 280dp white column holding a title, a
     * divider, a list that fills the rest, a divider and a row of two buttons.
     */
    private View buildContentView(Context context) {
        Window window = getWindow();
        // A transparent window background, so only the white column is drawn over the dimmed
        // screen behind it.
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.5F;
        window.setAttributes(layoutParams);

        FrameLayout frameLayout = new FrameLayout(context);

        LinearLayout contentLayout = new LinearLayout(context);
        // With a density of 2.0, 280dp gives (int)(560 + 0.5) = 560 px. The height matches the
        // parent, so the list's weight decides how the column fills it.
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(dpToPx(280.0F),
                ViewGroup.LayoutParams.MATCH_PARENT);
        contentParams.gravity = Gravity.CENTER;
        contentLayout.setLayoutParams(contentParams);
        contentLayout.setBackgroundColor(Color.WHITE);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        this.titleView = new TextView(context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                dpToPx(65.0F));
        titleParams.weight = 0.0F;
        this.titleView.setGravity(Gravity.CENTER_VERTICAL);
        this.titleView.setLayoutParams(titleParams);
        this.titleView.setPadding(dpToPx(18.0F), 0, 0, 0);
        this.titleView.setTextColor(Color.rgb(69, 192, 26));
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
        this.titleView.setText(this.title);
        contentLayout.addView(this.titleView);

        ImageView topDivider = new ImageView(context);
        LinearLayout.LayoutParams topDividerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        topDividerParams.weight = 0.0F;
        topDivider.setLayoutParams(topDividerParams);
        topDivider.setBackgroundColor(Color.argb(61, 0, 0, 0));
        contentLayout.addView(topDivider);

        this.listView = new ListView(context);
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Weight 1 is the only non-zero weight in the column, so the list takes all the height
        // left after the 65dp title, the two 1px dividers and the button row.
        listParams.weight = 1.0f;
        listParams.gravity = Gravity.CENTER_VERTICAL;
        this.listView.setLayoutParams(listParams);
        this.listView.setDivider(new ColorDrawable(Color.argb(41, 0, 0, 0)));
        this.listView.setDividerHeight(1);
        contentLayout.addView(this.listView);

        ImageView bottomDivider = new ImageView(context);
        LinearLayout.LayoutParams bottomDividerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        bottomDividerParams.weight = 0.0F;
        bottomDivider.setLayoutParams(bottomDividerParams);
        bottomDivider.setBackgroundColor(Color.argb(61, 0, 0, 0));
        contentLayout.addView(bottomDivider);

        LinearLayout buttonRow = new LinearLayout(context);
        LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonRowParams.weight = 0.0F;
        buttonRow.setLayoutParams(buttonRowParams);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        // Gives the button row a decoded accessibility description.
        buttonRow.setContentDescription(decodeString(49, 85, 375));

        this.alwaysButton = new Button(context);
        LinearLayout.LayoutParams alwaysParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(49.0F));
        alwaysParams.weight = 1.0F;
        this.alwaysButton.setLayoutParams(alwaysParams);
        StateListDrawable alwaysBackground = new StateListDrawable();
        // A StateListDrawable uses the first state that matches. The pressed entry therefore comes
        // first and draws a translucent gray. The negated state_pressed entry draws a transparent
        // background at all other times.
        alwaysBackground.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.argb(41, 0, 0, 0)));
        alwaysBackground.addState(new int[]{-android.R.attr.state_pressed}, new ColorDrawable(0));
        this.alwaysButton.setBackgroundDrawable(alwaysBackground);
        // The label is looked up through ResourceHelper by a decoded resource name rather than
        // from Android resources.
        this.alwaysButton.setText(ResourceHelper.getString(decodeString(85, 127, 4956)));
        this.alwaysButton.setTextColor(Color.rgb(29, 29, 29));
        this.alwaysButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0F);
        buttonRow.addView(this.alwaysButton);

        ImageView buttonDivider = new ImageView(context);
        // A 1px-wide vertical rule. Both buttons have weight 1 and MATCH_PARENT width, so they
        // split the rest of the row equally.
        LinearLayout.LayoutParams buttonDividerParams = new LinearLayout.LayoutParams(1,
                ViewGroup.LayoutParams.MATCH_PARENT);
        buttonDividerParams.weight = 0.0F;
        buttonDivider.setLayoutParams(buttonDividerParams);
        buttonDivider.setBackgroundColor(Color.rgb(217, 217, 217));
        buttonRow.addView(buttonDivider);

        this.onceButton = new Button(context);
        LinearLayout.LayoutParams onceParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(49.0F));
        onceParams.weight = 1.0F;
        this.onceButton.setLayoutParams(onceParams);
        StateListDrawable onceBackground = new StateListDrawable();
        onceBackground.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.argb(41, 0, 0, 0)));
        onceBackground.addState(new int[]{-android.R.attr.state_pressed}, new ColorDrawable(0));
        this.onceButton.setBackgroundDrawable(onceBackground);
        this.onceButton.setText(ResourceHelper.getString(decodeString(127, 167, 7638)));
        this.onceButton.setTextColor(Color.rgb(29, 29, 29));
        this.onceButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0F);
        buttonRow.addView(this.onceButton);

        contentLayout.addView(buttonRow);
        frameLayout.addView(contentLayout);
        return frameLayout;
    }

    /**
     * Reads the metrics only once per process, guarded by the negative sentinel. Later dialogs
     * reuse the cached density even if they get a different context.
     */
    private void initDensity(Context context) {
        if (density < 0) {
            WindowManager windowManager = (WindowManager) context.getSystemService(decodeString(167, 173, 1213));
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            density = displayMetrics.density;
        }
    }

    /**
     * Rebuilds the adapter for the current Intent, passing this dialog, the list and the live
     * callback. The adapter also gets a fixed extra AppInfo entry built from a decoded drawable
     * and two decoded strings.
     */
    private void bindAdapter() {
        // Carries over the selection from any earlier adapter, so calling this again keeps the
        // user's choice.
        AppInfo previousSelection = this.adapter != null ? this.adapter.getSelectedApp() : null;
        this.adapter = new AppChooserAdapter(this.getContext(), this.intent, new AppInfo(this.getContext(),
                ResourceHelper.getDrawable(decodeString(173, 189, 4921)), decodeString(189, 194, 9079), decodeString(194, 209, 2954)),
                previousSelection, this, this.listView, callbackRef.get());
        this.listView.setAdapter(this.adapter);
    }

    public int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. With a density of 1.5, 49dp
        // gives 73.5 + 0.5 = 74 px. This relies on density having been set, because the -1
        // sentinel would give negative sizes.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Returns the package saved for this storeKey, or null when nothing is saved or there are no
     * preferences. The key is a decoded prefix followed by storeKey.
     */
    public String getStoredValue() {
        if (this.preferences != null) {
            return this.preferences.getString(decodeString(209, 240, 1354) + this.storeKey, null);
        }
        return null;
    }

    public void saveStoredValue(String packageName) {
        if (this.preferences != null) {
            // commit() writes synchronously on the calling thread. The key here is built from a
            // separate decoded slice.
            this.preferences.edit().putString(decodeString(240, 271, 2256) + this.storeKey, packageName).commit();
        }
    }

    /**
     * The buttons exist only after buildContentView, so the null checks let this run safely before
     * setupViews.
     */
    void setButtonsEnabled(boolean enabled) {
        if (this.onceButton != null) {
            this.onceButton.setEnabled(enabled);
        }
        if (this.alwaysButton != null) {
            this.alwaysButton.setEnabled(enabled);
        }
    }

    /**
     * The order matters. bindAdapter needs listView from buildContentView, and the listeners need
     * both buttons and the adapter.
     */
    public void setupViews() {
        setContentView(this.buildContentView(this.getContext()));
        this.bindAdapter();
        this.alwaysButton.setOnClickListener(new View.OnClickListener() {
            // This anonymous class declares its own table and decodeString, which shadow the
            // dialog's. Inside onClick, every decodeString call reads this table.
            private static short[] encodedStrings = {-17523, -17535, -17533, -17472, -17510, -17525, -17536, -17523, -17525, -17536, -17510, -17472, -17533, -17510, -17510, -18231, -18206, -18197, -18204, -18204, -18193, -18202, -18237, -18226, -16834, -16895, -16867, -16857, -16854, -32314, -26532, -26537, -26535, -26527, -26532, -26548, -26543, -26550, -26538, -26533, -26548, -26527, -26547, -26543, -26549, -26548, -26531, -26533, -26527, -26539, -26533, -26553, -18147, -18160, -18165, -18147, -18171, -18161};

            private static String decodeString(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encodedStrings[start + index] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void onClick(View v) {
                // Nothing happens until an app is selected and it has a ResolveInfo.
                AppInfo selectedApp = adapter.getSelectedApp();
                if (selectedApp != null) {
                    ResolveInfo resolveInfo = selectedApp.getResolveInfo();
                    if (resolveInfo != null) {
                        Intent chosenIntent = AppChooserDialog.this.intent;
                        Context context = AppChooserDialog.this.getContext();
                        String packageName = resolveInfo.activityInfo.packageName;
                        // Modifies the dialog's own Intent in place, so the package set here stays
                        // on that object.
                        chosenIntent.setPackage(packageName);
                        // When the chosen package matches a decoded name, two more extras are
                        // added: the host app's package name and a decoded key/value pair.
                        if (decodeString(0, 15, -17426).equals(packageName)) {
                            String targetPackageName = context.getApplicationContext().getPackageName();
                            chosenIntent.putExtra(decodeString(15, 24, -18294), targetPackageName);
                            chosenIntent.putExtra(decodeString(24, 29, -16786), decodeString(29, 30, -32270));
                        }
                        // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION. It is added only when
                        // both the app's targetSdkVersion and the device are at API 24 or above.
                        if (context != null && context.getApplicationInfo().targetSdkVersion >= 24 && Build.VERSION.SDK_INT >= 24) {
                            chosenIntent.addFlags(1);
                        }
                        if (!TextUtils.isEmpty(extraText)) {
                            String extraKey = decodeString(30, 52, -26562);
                            String openType = extraText;
                            chosenIntent.putExtra(extraKey, openType);
                        }
                        // startActivity can throw if the target activity is gone. In that case
                        // none of the callback, save or dismiss steps below it run.
                        context.startActivity(chosenIntent);
                        if (callbackRef.get() != null) {
                            callbackRef.get().onReceiveValue(decodeString(52, 58, -18052));
                        }
                        // This is the only path that saves a choice, and it runs only after the
                        // launch succeeds. The "once" handler skips this step.
                        AppChooserDialog.this.saveStoredValue(packageName);
                        AppChooserDialog.this.dismiss();
                    }
                }
            }
        });
        this.onceButton.setOnClickListener(new View.OnClickListener() {
            // A separate table serves the "once" handler. Its slice indices match the "always"
            // table, but its keys and its final reported value differ.
            private static short[] encodedStrings = {-17783, -17787, -17785, -17724, -17762, -17777, -17788, -17783, -17777, -17788, -17762, -17724, -17785, -17762, -17762, -31837, -31864, -31871, -31858, -31858, -31867, -31860, -31831, -31836, -26494, -26435, -26463, -26469, -26474, -25339, -30096, -30085, -30091, -30131, -30096, -30112, -30083, -30106, -30086, -30089, -30112, -30131, -30111, -30083, -30105, -30112, -30095, -30089, -30131, -30087, -30089, -30101, -18132, -18131, -18144, -18138};

            private static String decodeString(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (encodedStrings[start + index] ^ key);
                }
                return new String(chars);
            }

            @Override
            public void onClick(View v) {
                AppInfo selectedApp = adapter.getSelectedApp();
                if (selectedApp != null) {
                    ResolveInfo resolveInfo = selectedApp.getResolveInfo();
                    if (resolveInfo != null) {
                        Intent chosenIntent = AppChooserDialog.this.intent;
                        Context context = AppChooserDialog.this.getContext();
                        String packageName = resolveInfo.activityInfo.packageName;
                        chosenIntent.setPackage(packageName);
                        if (decodeString(0, 15, -17686).equals(packageName)) {
                            String targetPackageName = context.getApplicationContext().getPackageName();
                            chosenIntent.putExtra(decodeString(15, 24, -31776), targetPackageName);
                            chosenIntent.putExtra(decodeString(24, 29, -26414), decodeString(29, 30, -25295));
                        }
                        if (context != null && context.getApplicationInfo().targetSdkVersion >= 24 && Build.VERSION.SDK_INT >= 24) {
                            chosenIntent.addFlags(1);
                        }
                        if (!TextUtils.isEmpty(extraText)) {
                            String extraKey = decodeString(30, 52, -30190);
                            String openType = extraText;
                            chosenIntent.putExtra(extraKey, openType);
                        }
                        context.startActivity(chosenIntent);
                        if (callbackRef.get() != null) {
                            callbackRef.get().onReceiveValue(decodeString(52, 56, -18109));
                        }
                        // The only differences from the "always" handler are that nothing is saved
                        // here and that a different decoded string is reported.
                        AppChooserDialog.this.dismiss();
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE. It has to be requested before setupViews calls
        // setContentView, or the window would already be configured.
        requestWindowFeature(1);
        setupViews();
    }
}
