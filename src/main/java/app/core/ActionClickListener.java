package app.core;

import android.app.Activity;
import android.view.View;

import rxc.internal.operators.CryptoBox;

/**
 * Runs one of four actions chosen by the action code, then closes the dialog if it can be
 * cancelled.
 */
public class ActionClickListener implements View.OnClickListener {
    private static short[] encoded = {-32171, -32212, -32217, -32223, -32220, -32224, -32175, -32220, -32169, -32224, -32176,
            -32211, -32224, -32212, -32224, -32224, -32171, -32221, -32217, -32176, -32171, -32176, -32211, -32218,
            -32174, -32220, -32171, -32174, -32170, -32223, -32171, -32169, -28265, -28180, -28265, -28180, -28179,
            -28264, -28260, -28265, -28183, -28259, -28180, -28181, -28264, -28257, -28265, -28181};
    final DialogManager manager;
    private int action;
    private BaseDialog dialog;
    private Activity activity;
    private String target;

    public ActionClickListener(DialogManager manager, String target, int action, Activity activity, BaseDialog dialog) {
        this.manager = manager;
        this.target = target;
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Any code other than 1 to 4 does nothing here, and only the dismiss step below runs.
        switch (action) {
            case 1: {
                //open url
                UriLauncher.openUri(activity, target);
            }
            break;
            case 2: {
                //open Intent
                IntentLauncher.launch(activity, target);
            }
            break;
            case 3: {
                // Exits the process with status 0, so nothing after this line runs, including the
                // dismiss step.
                System.exit(0);
            }
            break;
            case 4: {
                //show request
                new RequestBuilder(activity)
                        .setTitle(CryptoBox.decrypt(decode(0, 32, -32236)))
                        .setUrl(target)
                        .setLabel(CryptoBox.decrypt(decode(32, 48, -28241)))
                        .create().show();
            }
            break;
        }

        // A non-cancelable (forced) dialog stays on screen after any action. Only a cancelable one
        // is dismissed, marks the manager dismissed and clears its dialogs.
        if (dialog.isCancelable()) {
            dialog.dismiss();
            manager.dismissed = true;
            manager.clearDialogs();
        }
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
