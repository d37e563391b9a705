package common.cert.support;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.soltato.xsign.XSignCertPolicy;
import com.soltato.xsign.XSignTester;

import java.util.List;

import app.kr.go.bokjiro.R;

/**
 * One row of the certificate list: policy, user name, expiry and issuer.
 */
public class CertManagerAdapter extends ArrayAdapter<XSignTester.CertDetailInfo> {
    private final Activity activity;
    private final int layout;

    public CertManagerAdapter(Activity activity, Context context, int layout, List<XSignTester.CertDetailInfo> certs) {
        super(context, layout, certs);
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            row = activity.getLayoutInflater().inflate(layout, parent, false);
        }
        XSignTester.CertDetailInfo cert = getItem(position);
        ((TextView) row.findViewById(R.id.division)).setText(XSignCertPolicy.parseOID(cert.getOID()));
        ((TextView) row.findViewById(R.id.user_name)).setText(XSignCertPolicy.parserUserName(cert.getSubjectDN()));
        ((TextView) row.findViewById(R.id.expiration_date)).setText(cert.getExpirationTo());
        ((TextView) row.findViewById(R.id.issuer)).setText(XSignCertPolicy.parseISSUER(cert.getIssur()));
        return row;
    }
}
