package net.melvivio.droidx3.view;

import android.content.Context;
import android.widget.Toast;

/** The toast the service shows when the protection starts. */
public class DialogIntroToast extends Toast {
    public DialogIntroToast(Context context) {
        super(context);
    }
}
