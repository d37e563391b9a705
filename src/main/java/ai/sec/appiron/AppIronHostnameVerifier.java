package ai.sec.appiron;

import android.util.Log;

import com.barun.appiron.android.IIiiiIIIII;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class AppIronHostnameVerifier implements HostnameVerifier {
    public final IIiiiIIIII appIron;
    public AppIronHostnameVerifier(IIiiiIIIII appIron){
        this.appIron = appIron;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        Log.i("[AppIron HttpClient]", IIiiiIIIII.K("") + hostname + IIiiiIIIII.K(""));
        
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
