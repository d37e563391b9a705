package internal;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/** Collects what a rooted device report tells of the device and the app, under hidden names. */
public class ParamCollector {
    public Map<String, String> collect(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put(KeyDecoder.decode(""), context.getPackageName());
        params.put(KeyDecoder.decode(""), Build.MODEL);
        params.put(KeyDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
        return params;
    }
}
