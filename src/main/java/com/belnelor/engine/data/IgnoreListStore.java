package com.belnelor.engine.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.belnelor.common.util.AppEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The packages excepted from detection, and the malware the last scan found (kept as
 * "type/diagnosis" under the package name). An excepted package is never listed as malware.
 */
public final class IgnoreListStore {
    private static IgnoreListStore instance;
    private final SharedPreferences ignored;
    private final SharedPreferences malware;

    private IgnoreListStore(Context context) {
        ignored = context.getSharedPreferences("IxIgnoreList", Context.MODE_PRIVATE);
        malware = context.getSharedPreferences("IxMalwareList", Context.MODE_PRIVATE);
    }

    public static synchronized IgnoreListStore getInstance(Context context) {
        if (instance == null) {
            instance = new IgnoreListStore(context.getApplicationContext());
        }
        return instance;
    }

    public void add(String packageName) {
        ignored.edit().putBoolean(packageName, true).commit();
        malware.edit().remove(packageName).commit();
    }

    public boolean isIgnored(String packageName) {
        return ignored.contains(packageName);
    }

    /**
     * Replaces the malware list with a scan's findings.
     */
    public void setMalwareList(List entries) {
        SharedPreferences.Editor editor = malware.edit().clear();
        for (Object entry : entries) {
            AppEntry app = (AppEntry) entry;
            if (!ignored.contains(app.getPackageName())) {
                editor.putString(app.getPackageName(), app.getType() + "/" + app.getMalwareName());
            }
        }
        editor.commit();
    }

    public List getMalwareList() {
        List list = new ArrayList();
        for (Map.Entry<String, ?> entry : malware.getAll().entrySet()) {
            String[] value = ((String) entry.getValue()).split("/", 2);
            list.add(new AppEntry(entry.getKey(), value[1], Integer.parseInt(value[0])));
        }
        return list;
    }

    public boolean hasMalware() {
        return !malware.getAll().isEmpty();
    }
}
