package com.soltato.xsign;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.soltato.magicxsign.MagicXSign_Type;

/**
 * Base of the certificate screens: the function the screen was opened for (intent extra
 * EXTRA_FUNCTION_MODE; 5 lists GPKI certificates), the selected certificate and the store's
 * debug level.
 */
public class XSignBaseActivity extends Activity {
    public static final String EXTRA_FUNCTION_MODE = "functionMode";
    public static final String TAG = "XSign";

    protected Context baseContext;
    private int selectedCertIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseContext = this;
    }

    public int getFunctionMode() {
        return getIntent().getIntExtra(EXTRA_FUNCTION_MODE, 0);
    }

    public void showFunctionListTitle(int functionMode) {
        setTitle(functionMode == 5 ? "GPKI" : "NPKI");
    }

    public void setSelectedCertIndex(int index) {
        selectedCertIndex = index;
    }

    public int getSelectedCertIndex() {
        return selectedCertIndex;
    }

    public int getDebugSettingValue() {
        return MagicXSign_Type.XSIGN_DEBUG_LEVEL_0;
    }
}
