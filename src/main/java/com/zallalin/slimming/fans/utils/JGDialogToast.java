/*
 * Builds a plain Dialog in code: a vertical layout with the message text above a row of at most
 * two equal-width buttons. Builder only stores text and listeners, and create wires each button's
 * click to its listener, passing the dialog and BUTTON_NEGATIVE or BUTTON_POSITIVE as the which
 * code, the same contract as AlertDialog listeners.
 */
package com.zallalin.slimming.fans.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示语加取消/确定两个按钮的确认框。点按钮只回调 listener，不会自动关闭，由调用方决定何时 dismiss
 */
public class JGDialogToast {

    public static class Builder {
        private final Context mContext;
        private String mMessage;
        private String mPositiveText;
        private String mNegativeText;
        private DialogInterface.OnClickListener mPositiveListener;
        private DialogInterface.OnClickListener mNegativeListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        /**
         * Each call makes a new Dialog and view tree, so one Builder can create several
         * independent dialogs.
         */
        public Dialog create() {
            Dialog dialog = new Dialog(mContext);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            TextView message = new TextView(mContext);
            message.setText(mMessage);
            root.addView(message);
            LinearLayout buttons = new LinearLayout(mContext);
            // Negative is added before positive, so it sits on the left of the row.
            addButton(dialog, buttons, mNegativeText, mNegativeListener, DialogInterface.BUTTON_NEGATIVE);
            addButton(dialog, buttons, mPositiveText, mPositiveListener, DialogInterface.BUTTON_POSITIVE);
            root.addView(buttons);
            dialog.setContentView(root);
            return dialog;
        }

        private void addButton(Dialog dialog, LinearLayout parent, String text,
                               DialogInterface.OnClickListener listener, int which) {
            // A button whose text was never set is left out, and the remaining one then fills the
            // whole row.
            if (text == null) {
                return;
            }
            Button button = new Button(mContext);
            button.setText(text);
            button.setOnClickListener(v -> listener.onClick(dialog, which));
            // Width 0 with weight 1 splits the row evenly, so two buttons each get half the width.
            parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
