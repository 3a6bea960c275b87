/*
 * Small replacement for material-dialogs 0.9.x (com.afollestad.materialdialogs), whose only served
 * build needs com.android.support 27 libraries that are not all served. It keeps the Builder calls
 * the app makes and shows a framework AlertDialog with the same title, content and buttons.
 */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

/**
 * Extends the framework AlertDialog, so the platform's own dialog layout is shown; the library's
 * MaterialDialog extends Dialog and lays out its own views.
 */
public class MaterialDialog extends AlertDialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    protected MaterialDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private final CharSequence[] texts = new CharSequence[DialogAction.values().length];
        private final SingleButtonCallback[] callbacks = new SingleButtonCallback[DialogAction.values().length];
        private boolean cancelable = true;
        private boolean autoDismiss = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(int textRes) {
            return positiveText(context.getText(textRes));
        }

        public Builder positiveText(CharSequence text) {
            texts[DialogAction.POSITIVE.ordinal()] = text;
            return this;
        }

        public Builder neutralText(int textRes) {
            texts[DialogAction.NEUTRAL.ordinal()] = context.getText(textRes);
            return this;
        }

        public Builder negativeText(int textRes) {
            return negativeText(context.getText(textRes));
        }

        public Builder negativeText(CharSequence text) {
            texts[DialogAction.NEGATIVE.ordinal()] = text;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            callbacks[DialogAction.POSITIVE.ordinal()] = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            callbacks[DialogAction.NEGATIVE.ordinal()] = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public MaterialDialog build() {
            MaterialDialog dialog = new MaterialDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(content);
            dialog.setCancelable(cancelable);
            int[] buttons = {BUTTON_POSITIVE, BUTTON_NEUTRAL, BUTTON_NEGATIVE};
            for (DialogAction action : DialogAction.values()) {
                if (texts[action.ordinal()] != null) {
                    dialog.setButton(buttons[action.ordinal()], texts[action.ordinal()], (DialogInterface.OnClickListener) null);
                }
            }
            // The buttons get their own listeners once shown, so that autoDismiss(false) keeps the
            // dialog open after a click.
            dialog.setOnShowListener(shown -> {
                for (DialogAction action : DialogAction.values()) {
                    Button button = dialog.getButton(buttons[action.ordinal()]);
                    if (button == null) continue;
                    SingleButtonCallback callback = callbacks[action.ordinal()];
                    // This replaces the click handler AlertDialog put on the button, so a click no
                    // longer closes the dialog by itself; only the autoDismiss check below does,
                    // and the neutral button's callback stays null since no builder call here sets
                    // it.
                    button.setOnClickListener(view -> {
                        if (callback != null) callback.onClick(dialog, action);
                        if (autoDismiss) dialog.dismiss();
                    });
                }
            });
            return dialog;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
