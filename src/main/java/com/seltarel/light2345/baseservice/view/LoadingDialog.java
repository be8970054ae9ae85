/*
 * A dialog without a title, built by the static create from one layout; setMessage fills or hides
 * the message view and sets whether a touch outside the dialog cancels it.
 */
package com.seltarel.light2345.baseservice.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.seltarel.light2345.baseservice.R;

/**
 * A spinner with an optional message below it.
 */
public class LoadingDialog extends Dialog {
    private final TextView tvMessage;

    private LoadingDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_dialog_loading);
        tvMessage = findViewById(R.id.tv_loading_message);
    }

    // Every caller passes type 2, spinner with message, the one look this dialog has.
    public static LoadingDialog create(Context context, int type) {
        return new LoadingDialog(context);
    }

    /**
     * A null message hides the text and leaves only the spinner.
     */
    public void setMessage(String message, boolean cancelOutside) {
        tvMessage.setText(message);
        // Only null hides the text; an empty string keeps the view visible but blank.
        tvMessage.setVisibility(message == null ? View.GONE : View.VISIBLE);
        setCanceledOnTouchOutside(cancelOutside);
    }
}
