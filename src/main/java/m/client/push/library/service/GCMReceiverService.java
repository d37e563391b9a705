package m.client.push.library.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import m.client.push.library.common.PushLog;
import m.client.push.library.common.PushServiceInfo;
import m.client.push.library.utils.PushUtils;

/**
 * Takes the library's GCM actions (".ACTION_GCM" with a BUNDLE such as ".GCM_REG_PUSHSERVICE") and
 * sends each to the receiver server: the action's data as a JSON POST to the server URL followed
 * by the BUNDLE's name without ".GCM_", in lower case ("reg_pushservice", "receive_confirm",
 * "read_confirm", ...). The server answers with a JSON object whose RESULT_CODE "0000" is success.
 * taskCompleted reports the answer; by default as an ".ACTION_COMPLETED" broadcast.
 */
public class GCMReceiverService extends BroadcastReceiver {
    static final String SUCCESS = "0000";
    private static final String[] INFO_KEYS = { "regist_push_info", "receive_msg_info", "read_msg_info", "send_msg_info" };
    private Context mContext;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        mContext = context.getApplicationContext();
        final PendingResult pending = goAsync();
        new Thread() {
            public void run() {
                try {
                    handle(intent);
                } finally {
                    pending.finish();
                }
            }
        }.start();
    }

    private void handle(Intent intent) {
        String bundle = intent.getStringExtra("BUNDLE");
        Map<String, String> result;
        try {
            Serializable info = null;
            for (String key : INFO_KEYS) {
                if (intent.hasExtra(key)) info = intent.getSerializableExtra(key);
            }
            JSONObject body = info != null ? new JSONObject(new Gson().toJson(info)) : new JSONObject();
            Bundle extras = intent.getExtras();
            for (String key : extras.keySet()) {
                if (!key.equals("BUNDLE") && !java.util.Arrays.asList(INFO_KEYS).contains(key))
                    body.put(key, String.valueOf(extras.get(key)));
            }
            result = post(bundle.substring(".GCM_".length()).toLowerCase(), body);
            if (SUCCESS.equals(result.get("RESULT_CODE")) && info instanceof PushServiceInfo) {
                PushServiceInfo service = (PushServiceInfo) info;
                if (service.getPsid() != null && service.getPsid().length() > 0)
                    PushUtils.setStringToStorage("GCM_PSID", service.getPsid(), mContext);
                if (service.getCuid() != null) PushUtils.setStringToStorage("CUID", service.getCuid(), mContext);
            }
        } catch (Exception e) {
            result = failure(e);
        }
        result.put("BUNDLE", bundle);
        taskCompleted(result);
    }

    /** Takes the device's registration off the receiver server. */
    public void unRegistService(Context context) {
        mContext = context.getApplicationContext();
        Map<String, String> result;
        try {
            JSONObject body = new JSONObject();
            body.put("appId", PushUtils.getAppId(mContext));
            body.put("deviceId", PushUtils.getDeviceId(mContext));
            body.put("pnsid", "GCM");
            body.put("psid", PushUtils.getStringFromStorage("GCM_PSID", mContext));
            result = post("unreg_pushservice", body);
            if (SUCCESS.equals(result.get("RESULT_CODE"))) PushUtils.setStringToStorage("GCM_PSID", "", mContext);
        } catch (Exception e) {
            result = failure(e);
        }
        result.put("BUNDLE", ".UNREG_PUSHSERVICE");
        taskCompleted(result);
    }

    public void taskCompleted(Map<String, String> resultCodeMap) {
        Intent intent = new Intent(mContext.getPackageName() + ".ACTION_COMPLETED");
        intent.putExtra("API_TYPE", "GCM");
        intent.putExtra("BUNDLE", resultCodeMap.get("BUNDLE"));
        intent.putExtra("RESULT", resultCodeMap.toString());
        PushUtils.sendBroadcast(mContext, intent);
    }

    private Map<String, String> post(String operation, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(
                PushUtils.getStringFromStorage("RECEIVER_SERVER_URL", mContext) + operation).openConnection();
        try {
            int timeout = PushUtils.getIntFromStorage("KEY_RECEIVER_SERVER_TIMEOUT", mContext, 30000);
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream read = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) read.write(buffer, 0, n);
            }
            JSONObject answer = new JSONObject(new String(read.toByteArray(), StandardCharsets.UTF_8));
            Map<String, String> result = new HashMap<String, String>();
            for (Iterator<String> keys = answer.keys(); keys.hasNext(); ) {
                String key = keys.next();
                result.put(key, answer.getString(key));
            }
            PushLog.d("GCMReceiverService", operation + ": " + result);
            return result;
        } finally {
            connection.disconnect();
        }
    }

    private static Map<String, String> failure(Exception e) {
        PushLog.e("GCMReceiverService", String.valueOf(e));
        Map<String, String> result = new HashMap<String, String>();
        result.put("RESULT_CODE", "-1");
        result.put("RESULT_MSG", String.valueOf(e));
        return result;
    }
}
