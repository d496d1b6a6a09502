/*
 * Carries the texts, context and click listeners of a two-button dialog, filled in step by step
 * through Builder. The fields are package-private so DialogUtilImp reads them directly, and any
 * field left unset stays null.
 */
package com.calrovia.android.health.service.utils.dialog;

import android.content.Context;
import android.view.View;

/** What a two-button dialog shows and does. */
public class DialogConfig {
    Context context;
    String title;
    String content;
    String cancelBtn;
    String confirmBtn;
    View.OnClickListener confirmClickListener;
    View.OnClickListener cancelClickListener;

    public static class Builder {
        /**
         * Each Builder holds a single config, and build() returns that same object. Setter calls
         * made after build() therefore still change a config that was already handed out.
         */
        private final DialogConfig config = new DialogConfig();

        public Builder(Context context) {
            config.context = context;
        }

        public Builder setTitle(String title) {
            config.title = title;
            return this;
        }

        public Builder setContent(String content) {
            config.content = content;
            return this;
        }

        public Builder setCancelBtn(String cancelBtn) {
            config.cancelBtn = cancelBtn;
            return this;
        }

        public Builder setConfirmBtn(String confirmBtn) {
            config.confirmBtn = confirmBtn;
            return this;
        }

        public Builder setConfirmClickListener(View.OnClickListener listener) {
            config.confirmClickListener = listener;
            return this;
        }

        public Builder setCancelClickListener(View.OnClickListener listener) {
            config.cancelClickListener = listener;
            return this;
        }

        public DialogConfig build() {
            return config;
        }
    }
}
