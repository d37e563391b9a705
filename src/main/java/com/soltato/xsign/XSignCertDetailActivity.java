package com.soltato.xsign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows a certificate's fields as the list hands them over: subject, issuer, policy, key usage and
 * validity.
 */
public class XSignCertDetailActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent it = getIntent();
        TextView detail = new TextView(this);
        detail.setText(XSignCertPolicy.parserUserName(it.getStringExtra(XSignDialog.a(""))) + "\n"
                + XSignCertPolicy.parseISSUER(it.getStringExtra(XSignDialog.a(""))) + "\n"
                + XSignCertPolicy.parseOID(it.getStringExtra(XSignDialog.a(""))) + "\n"
                + it.getStringExtra(XSignDialog.a("")) + "\n"
                + it.getStringExtra(XSignDialog.a("")) + " ~ " + it.getStringExtra(XSignDialog.a("")));
        setContentView(detail);
    }
}
