package com.zenrevia;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Builds the loading dialog used by ServerAPIAsyncTask. The caller shows it.
 */
public class MyCustomProgressDialog {

    public static ProgressDialog ctor(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Cargando...");
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
