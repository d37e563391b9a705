package app.kr.go.bokjiro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CertListTest {
    @Test
    public void theMenusCertificateListShowsTheStoredCertificate() throws Exception {
        CertManagerTest.storeCertificate(RuntimeEnvironment.getApplication(), "pass1!");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        Activity main = StartTest.start();
        shadowOf((ListView) main.findViewById(R.id.listview1)).performItemClick(3);
        Activity list = Robolectric.buildActivity(CertListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView certs = list.findViewById(R.id.lst_cert_list);
        shadowOf(certs).populateItems();
        assertEquals(1, certs.getAdapter().getCount());
        assertEquals("홍길동", ((TextView) certs.getChildAt(0).findViewById(R.id.user_name)).getText().toString());
        assertEquals(View.INVISIBLE, list.findViewById(R.id.no_cert_text).getVisibility());
    }
}
