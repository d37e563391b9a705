/*
 * Installs and removes authenticators by forwarding to the AuthDBHelper obtained from
 * getInstance(context). install passes the metadata, attestation key material, wrapping key and
 * authenticator parameters straight to insertAuthenticatorInfo, and uninstall passes the aaid
 * bytes to deleteAuthenticator. Each method returns that call's boolean result unchanged.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.utility;

import android.content.Context;

import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.db.AuthDBHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.metadata.MetadataStatement;

public class AuthInstaller {

    /**
     * 인증기 설치
     */
    public static boolean install(Context context,
                                  MetadataStatement metadataStatement,
                                  byte[] attestPrivateKey,
                                  byte[][] attestCert,
                                  byte[] wrappingKey,
                                  short authenticatorType,
                                  byte maxKeyHandleCount,
                                  short userVerificationMethod)
    {
        AuthDBHelper dbHelper = AuthDBHelper.getInstance(context);
        // Arguments are passed through in the same order and are not checked here, so all
        // validation is left to insertAuthenticatorInfo.
        if (dbHelper.insertAuthenticatorInfo(metadataStatement,
                attestPrivateKey,
                attestCert,
                wrappingKey,
                authenticatorType,
                maxKeyHandleCount,
                userVerificationMethod) == false) {
            return false;
        }
        return true;
    }

    public static boolean uninstall(Context context, byte[] aaidBin) {
        AuthDBHelper dbHelper = AuthDBHelper.getInstance(context);
        // aaidBin is the key the helper deletes by; a false result from the helper is passed
        // straight back to the caller.
        if (dbHelper.deleteAuthenticator(aaidBin) == false) {
            return false;
        }
        return true;
    }
}
