package com.nortevia.xecure.keypad;

import com.nortevia.xecure.ui.crypto.XecureSmartChangePassword;

/**
 * The password change screen for the secure-keypad settings. The keypad library's fields take
 * their input like the plain screen's, so the screen is the plain one.
 */
public class XecureSmartChangePasswordWithXK extends XecureSmartChangePassword {
}
