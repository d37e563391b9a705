/*
 * Keeps one shared loading dialog in a static field, with bLoading tracking whether a load is in
 * progress, and converts dp to pixels.
 */
package com.dorrivik.xpass.lib.ux.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.dorrivik.xpass.lib.ux.view.LoadingProgressDialog;

public class UIUtils {

    public static LoadingProgressDialog progressDialog;
    public static boolean bLoading = false;

    public static void showProgressBar(final Context mContext) {
        showProgressBar(mContext, null);
    }

    public static void showProgressBar(final Context mContext, DialogInterface.OnCancelListener onCancelListener) {
        if ( onCancelListener == null ) {
            onCancelListener = new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel( DialogInterface dialog ) {
                    UIUtils.bLoading = false;
                }
            };
        }

        final DialogInterface.OnCancelListener fonCancelListener = onCancelListener;

        try {
            // A dialog that is already showing is reused and keeps its original cancel listener. A
            // missing or dismissed dialog is replaced by a new one for this context.
            if ( progressDialog == null ||  ! progressDialog.isShowing() ) {
                if ( progressDialog == null ) {
                    progressDialog = LoadingProgressDialog.show( mContext, "", "", true, true, fonCancelListener );
                }
                else if ( ! progressDialog.isShowing() ) {
                    progressDialog = LoadingProgressDialog.show( mContext, "", "", true, true, fonCancelListener );
                }
            }

            // Set only after the show call succeeds; if that call throws, the catch leaves
            // bLoading unchanged.
            bLoading = true;

        } catch( Exception e ) {
            // DO NOTHING
        }
    }

    public static void closeProgressBar() {
        // Cleared before dismissing, so the flag is false even if dismiss throws. The dismissed
        // dialog stays referenced and is replaced on the next show.
        bLoading = false;
        try {
            if (progressDialog != null) progressDialog.dismiss();

        } catch( Exception e ) {
            // DO NOTHING
        }
    }

    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // 160 dpi is the baseline density, so 10 dp at 480 dpi gives 30 px.
        return dp * (metrics.densityDpi / 160f);
    }
}
