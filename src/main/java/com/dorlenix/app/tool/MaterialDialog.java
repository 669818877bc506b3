package com.dorlenix.app.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * A message dialog with up to two buttons. The buttons only run their listeners; they do not
 * close the dialog, so the callers call dismiss() themselves.
 */
public class MaterialDialog {
    private final Context context;
    private String message;
    private String button1Text;
    private View.OnClickListener button1Listener;
    private String button2Text;
    private View.OnClickListener button2Listener;
    private AlertDialog dialog;

    public MaterialDialog(Context context) {
        this.context = context;
    }

    public MaterialDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * The main button (shown as the dialog's positive button).
     */
    public MaterialDialog setButton1(String text, View.OnClickListener listener) {
        this.button1Text = text;
        this.button1Listener = listener;
        return this;
    }

    /**
     * The second button (shown as the dialog's negative button).
     */
    public MaterialDialog setButton2(String text, View.OnClickListener listener) {
        this.button2Text = text;
        this.button2Listener = listener;
        return this;
    }

    /**
     * Builds and shows the dialog.
     */
    public void show() {
        // A second show() closes the first dialog before building the next, so only the latest
        // stays open.
        dismiss();
        // The fields are read here, so setters called after show() take effect only on the next
        // show().
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message);
        // A button appears only when it has text; a listener without text adds nothing.
        if (button1Text != null) {
            // A null listener still gives the button the builder's default click behaviour, which
            // closes the dialog. It is replaced after show().
            builder.setPositiveButton(button1Text, null);
        }
        if (button2Text != null) {
            builder.setNegativeButton(button2Text, null);
        }
        dialog = builder.create();
        dialog.show();
        // The buttons exist only after show(). Replacing their click listeners keeps the dialog
        // from closing itself when a button is pressed.
        if (button1Text != null) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(orNothing(button1Listener));
        }
        if (button2Text != null) {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(orNothing(button2Listener));
        }
    }

    /**
     * Closes the dialog if it is showing; does nothing when it was never shown.
     */
    public void dismiss() {
        // isShowing() keeps a repeated dismiss() from acting on a dialog that is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * A button with text but no listener does nothing when pressed, not even close the dialog.
     */
    private static View.OnClickListener orNothing(View.OnClickListener listener) {
        return listener != null ? listener : v -> { };
    }
}
