// Replacement for com.bigkoo:alertview's AlertView (not served here): a dialog with title, message, extra views and buttons.
package com.bigkoo.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {
    public enum Style { ActionSheet, Alert }

    private final Builder params;
    private final List<View> extViews = new ArrayList<>();
    private boolean cancelable;
    private AlertDialog dialog;

    private AlertView(Builder params) {
        this.params = params;
    }

    public AlertView addExtView(View extView) {
        extViews.add(extView);
        return this;
    }

    public AlertView setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    private void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public void show() {
        Context context = params.context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        for (View v : extViews) content.addView(v);
        LinearLayout buttons = new LinearLayout(context);
        boolean row = params.style == Style.Alert && params.items.size() <= 2;
        buttons.setOrientation(row ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        for (int i = 0; i < params.items.size(); i++) {
            final int position = i;
            // This stub gives every button the same default look; the library draws the
            // destructive buttons in red.
            Button button = new Button(context);
            button.setText(params.items.get(i));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (params.listener != null) params.listener.onItemClick(AlertView.this, position);
                    dismiss();
                }
            });
            buttons.addView(button, row ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        content.addView(buttons);
        dialog = new AlertDialog.Builder(context).setTitle(params.title).setMessage(params.message)
                .setView(content).setCancelable(cancelable).create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private Style style = Style.Alert;
        private OnItemClickListener listener;
        private final List<String> items = new ArrayList<>();
        private int destructiveCount;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setDestructive(String... destructive) {
            items.subList(0, destructiveCount).clear();
            items.addAll(0, Arrays.asList(destructive));
            destructiveCount = destructive.length;
            return this;
        }

        public Builder setOthers(String[] others) {
            items.subList(destructiveCount, items.size()).clear();
            items.addAll(Arrays.asList(others));
            return this;
        }

        public AlertView build() {
            return new AlertView(this);
        }
    }
}

