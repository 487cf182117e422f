// Stand-in for Facebook's sign-in SDK, a service that can't be had here: it plays Facebook's own
// sign-in page as a small dialog that asks the account's e-mail and name and hands them back to
// its caller. The account it handed out stays signed in (the page offers it again) until logOut().
package com.facebook.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

public class LoginManager {

    /** What the sign-in page answers: the account, or a cancel. */
    public interface Callback {
        void onSuccess(String email, String name);

        void onCancel();
    }

    private static final LoginManager INSTANCE = new LoginManager();
    private String email;
    private String name;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Shows the sign-in page over the activity; the e-mail field comes first, then the name. */
    public void logIn(Activity activity, final Callback callback) {
        final EditText emailField = new EditText(activity);
        emailField.setHint("Correo electrónico");
        emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailField.setText(email);
        final EditText nameField = new EditText(activity);
        nameField.setHint("Nombre");
        nameField.setText(name);
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(emailField);
        page.addView(nameField);
        new AlertDialog.Builder(activity)
                .setTitle("Facebook")
                .setView(page)
                .setPositiveButton("Continuar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        email = emailField.getText().toString().trim();
                        name = nameField.getText().toString().trim();
                        callback.onSuccess(email, name);
                    }
                })
                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.onCancel();
                    }
                })
                .show();
    }

    public void logOut() {
        email = null;
        name = null;
    }
}
