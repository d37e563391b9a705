package common.cert.support;

import android.app.Activity;
import android.content.Context;

import com.soltato.xsign.XSignTester;

import java.util.List;

/**
 * The rows of the certificate list screen, the same as the certificate manager's.
 */
public class CertListAdapter extends CertManagerAdapter {
    public CertListAdapter(Activity activity, Context context, int layout, List<XSignTester.CertDetailInfo> certs) {
        super(activity, context, layout, certs);
    }
}
