package m.client.push.library;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the app's manifest for the receivers it declares for the push actions
 * (the package name followed by a suffix such as ".ACTION_GCM").
 */
public class AndroidXMLDecompress {
    private final Context mContext;

    public AndroidXMLDecompress(Context context) {
        mContext = context;
    }

    /** The class names of the receivers declared for any of the action suffixes. */
    public List<String> getReceivers(String[] suffixes) {
        ArrayList<String> receivers = new ArrayList<String>();
        for (String suffix : suffixes) {
            Intent intent = new Intent(mContext.getPackageName() + suffix).setPackage(mContext.getPackageName());
            for (ResolveInfo info : mContext.getPackageManager().queryBroadcastReceivers(intent, 0)) {
                if (!receivers.contains(info.activityInfo.name)) receivers.add(info.activityInfo.name);
            }
        }
        return receivers;
    }
}
