package app.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.cloudinject.feature.App;
import com.cloudinject.feature.ann.Dex2C;

import java.util.Hashtable;
import java.util.Map;

import rxc.internal.operators.CryptoBox;

@Dex2C
public class DialogManager {

    private static DialogManager instance;
    private static short[] encoded = {9638, 9684, 9691, 9687, 9681, 9633, 9639, 9682, 9687, 9680, 9633, 9680, 9682, 9638,
            9636, 9638};
    /**
     * Holds one dialog per activity. A later build for the same activity replaces the earlier
     * dialog.
     */
    private Map<Activity, BaseDialog> dialogs = new Hashtable<>();

    /**
     * Once set, show returns at once. Nothing in this class sets it back to false.
     */
    public volatile boolean dismissed = false;

    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    public void show(final PromoShare promo) {
        if (dismissed) return;

        buildDialog(promo);
        showCurrent();
    }

    private void buildDialog(final PromoShare promo) {
        final Activity activity = App.getCurrentActivity();
        // Type 1 marks a forced promo: the dialog cannot be cancelled, and closing it does not
        // block later promos.
        final boolean forced = promo.getType() == 1;
        PromptDialog dialog = new PromptDialog(activity);
        dialog.setTitle(promo.getTitle());
        dialog.setMessage(promo.getMessage());
        dialog.setCancelable(!forced);
        dialog.setOnDismissListener(di -> onDismiss(forced, di));
        // This extra button launches the promo link. For a forced promo it leaves the dialog open.
        dialog.addButton(CryptoBox.decrypt(decode(0, 16, 9698)), view -> onButtonClick(promo, forced, dialog, view));
        // Positive and negative buttons are added only when their text passes the check. Otherwise
        // the dialog has just the link button.
        if (ActivityChecker.isValid(promo.getPositiveText())) {
            dialog.setPositiveButton(promo.getPositiveText(), new ActionClickListener(this, promo.getPositiveTarget(), promo.getPositiveAction(), activity, dialog));
        }
        if (ActivityChecker.isValid(promo.getNegativeText())) {
            dialog.setNegativeButton(promo.getNegativeText(), new ActionClickListener(this, promo.getNegativeTarget(), promo.getNegativeAction(), activity, dialog));
        }
        dialogs.put(activity, dialog);
    }

    private void onDismiss(boolean forced, DialogInterface dInterface) {
        // Only a non-forced dismissal stops later promos. The map is cleared either way.
        if (!forced) dismissed = true;
        clearDialogs();
    }

    private static void onButtonClick(PromoShare promo, boolean forced, PromptDialog dialog, View v) {
        IntentLauncher.launch(App.getContext(), promo.getLink());
        if (!forced) {
            dialog.dismiss();
        }
    }

    private BaseDialog currentDialog() {
        return dialogs.get(App.getCurrentActivity());
    }

    final void clearDialogs() {
        dialogs.clear();
    }

    private void showCurrent() {
        BaseDialog dialog = currentDialog();
        // Nothing is shown when the current activity has no dialog in the map.
        if (dialog == null) return;
        dialog.show();
    }

    // XOR-decodes a slice of the encoded table
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }
}
