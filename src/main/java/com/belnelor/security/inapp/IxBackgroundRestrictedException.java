/*
 * Thrown by IxSecureManagerHelper.start when Android restricts the app's background work.
 */
package com.belnelor.security.inapp;

public class IxBackgroundRestrictedException extends Exception   {

    private static final long serialVersionUID = 1226L;
}
