/*
 * Builds a dialog in the LoadingDialog style whose only content is a ProgressBar, and which is not
 * cancelled by a touch outside it; create is a plain factory.
 */
package com.sylato.personal.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.sylato.personal.R;

/**
 * A modal spinner shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }
}
