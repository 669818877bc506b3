package com.dorlenix.app.tool;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorlenix.app.R;

/**
 * One shared "loading" dialog, which back closes. Showing a new one closes the previous one, and
 * dismissProgress() closes whichever is showing.
 */
public class ProgressDialogUtil {
    /**
     * Static, so the last dialog, and the context it was built with, stay referenced until
     * dismissProgress() clears them.
     */
    private static Dialog dialog;

    /**
     * Shows the loading dialog (R.layout.dialog_progress) with the given message.
     */
    public static void showProgress(Context context, String message) {
        // Closes any earlier dialog first, so two callers never leave two dialogs open.
        dismissProgress();
        View view = View.inflate(context, R.layout.dialog_progress, null);
        TextView tvMessage = view.findViewById(R.id.tvMessage);
        tvMessage.setText(message);
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(view);
        d.show();
        dialog = d;
    }

    /**
     * Closes the loading dialog; does nothing when none is showing.
     */
    public static void dismissProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, for example after back closed it.
        dialog = null;
    }
}
