package com.soltato.xsign;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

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
