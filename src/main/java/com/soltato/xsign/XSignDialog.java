package com.soltato.xsign;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Dialogs of the certificate screens. Each button press goes to the listener with the button's
 * number (AlertDialog.BUTTON_POSITIVE or BUTTON_NEGATIVE).
 */
public class XSignDialog {
    public static final int XSIGN_ICON_STATUS_INFO = android.R.drawable.ic_dialog_info;

    public interface DialogButtonClickListener {
        void onButtonClick(Dialog dialog, int buttonNo, EditText... editTexts);
    }

    /** Asks to confirm an action on a certificate, naming the certificate. */
    public static Dialog processShowCert(Context context, XSignTester.CertDetailInfo cert, int title, int message,
                                         DialogButtonClickListener listener) {
        DialogInterface.OnClickListener click = (dialog, which) -> listener.onButtonClick((Dialog) dialog, which);
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(context.getString(message) + "\n" + XSignCertPolicy.parserUserName(cert.getSubjectDN()))
                .setPositiveButton(android.R.string.ok, click)
                .setNegativeButton(android.R.string.cancel, click)
                .create();
    }

    /**
     * Reads the strings that the code keeps hidden. The hidden forms are not part of this source, so
     * each one is handed back as it stands.
     */
    public static String a(String hidden) {
        return hidden;
    }

    /** Asks for two values: the first in plain text, the second (a password) hidden. */
    public static Dialog processInputTwoEdit(Context context, int title, int firstHint, int secondHint,
                                             DialogButtonClickListener listener) {
        EditText first = new EditText(context);
        first.setHint(firstHint);
        EditText second = new EditText(context);
        second.setHint(secondHint);
        second.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout fields = new LinearLayout(context);
        fields.setOrientation(LinearLayout.VERTICAL);
        fields.addView(first);
        fields.addView(second);
        DialogInterface.OnClickListener click = (dialog, which) -> listener.onButtonClick((Dialog) dialog, which, first, second);
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(fields)
                .setPositiveButton(android.R.string.ok, click)
                .setNegativeButton(android.R.string.cancel, click)
                .create();
    }

    public static Dialog processMessage(Context context, String title, String message, int icon,
                                        DialogButtonClickListener listener) {
        return new AlertDialog.Builder(context)
                .setIcon(icon)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener != null) {
                        listener.onButtonClick((Dialog) dialog, which);
                    }
                })
                .create();
    }

    public static Dialog processMessage(Context context, int message, int icon, DialogButtonClickListener listener) {
        return new AlertDialog.Builder(context)
                .setIcon(icon)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener != null) {
                        listener.onButtonClick((Dialog) dialog, which);
                    }
                })
                .create();
    }
}
