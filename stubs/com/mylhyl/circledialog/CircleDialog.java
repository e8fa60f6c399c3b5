// Stand-in for mylhyl circleDialog (com.mylhyl.circledialog, not served by any registry): the
// Builder shows an android.app.AlertDialog with the text and the positive/negative buttons; a
// button click runs its View.OnClickListener and closes the dialog. Text and button colours come
// from the ConfigText/ConfigButton callbacks.
package com.mylhyl.circledialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.TextParams;

public class CircleDialog {
    public static class Builder {
        private final Activity activity;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private String text;
        private final TextParams textParams = new TextParams();
        private String positiveText;
        private View.OnClickListener positiveListener;
        private final ButtonParams positiveParams = new ButtonParams();
        private String negativeText;
        private View.OnClickListener negativeListener;
        private final ButtonParams negativeParams = new ButtonParams();

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder configText(ConfigText config) {
            config.onConfig(textParams);
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder configPositive(ConfigButton config) {
            config.onConfig(positiveParams);
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder configNegative(ConfigButton config) {
            config.onConfig(negativeParams);
            return this;
        }

        public AlertDialog show() {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setMessage(text)
                    .setCancelable(cancelable);
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, click(positiveListener));
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, click(negativeListener));
            }
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.show();
            TextView message = dialog.findViewById(android.R.id.message);
            if (message != null && textParams.textColor != 0) {
                message.setTextColor(textParams.textColor);
            }
            color(dialog.getButton(DialogInterface.BUTTON_POSITIVE), positiveParams);
            color(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), negativeParams);
            return dialog;
        }

        private static DialogInterface.OnClickListener click(final View.OnClickListener listener) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (listener != null) {
                        listener.onClick(((AlertDialog) d).getButton(which));
                    }
                }
            };
        }

        private static void color(Button button, ButtonParams params) {
            if (button != null && params.textColor != 0) {
                button.setTextColor(params.textColor);
            }
        }
    }
}
