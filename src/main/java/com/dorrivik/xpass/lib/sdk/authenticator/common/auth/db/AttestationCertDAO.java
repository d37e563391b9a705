package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.db;

import android.database.Cursor;

/**
 * The certtble table: the attestation certificate chain of each authenticator, in order.
 */
class AttestationCertDAO {

    static String getCreateStatement() {
        return "CREATE TABLE certtble (aaid BLOB(9) NOT NULL REFERENCES authenticatortbl(aaid) ON DELETE CASCADE, "
                + "seq INTEGER NOT NULL, cert BLOB NOT NULL, PRIMARY KEY (aaid, seq))";
    }

    static byte[] getCert(Cursor c) {
        return c.getBlob(c.getColumnIndexOrThrow("cert"));
    }
}
