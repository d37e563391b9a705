package com.nortevia.xecure.ui.crypto;

import android.app.Activity;

/**
 * The plain-keyboard identity number screen, named as the target of the keypad screen's
 * cancelled result.
 */
public class XecureSmartInputVID extends Activity {
}
