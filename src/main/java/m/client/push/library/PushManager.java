package m.client.push.library;

import android.content.Context;

import org.json.JSONObject;

import m.client.push.library.common.ReadMessageInfo;
import m.client.push.library.utils.PushUtils;

/**
 * Reports shown messages to the receiver server through PushHandler.
 */
public class PushManager {
    private static final PushManager sInstance = new PushManager();

    public static PushManager getInstance() {
        return sInstance;
    }

    /** Reports the message (the JSON the notification was made from) received. */
    public void pushMessageReceiveConfirm(Context context, String messageJson) throws Exception {
        PushHandler.getInstance().pushMessageReceiveConfirm(context, readMessageInfo(context, new JSONObject(messageJson)));
    }

    /**
     * The message's receipt record: an FCM message keeps its number in "mps" (an object, or its
     * text once decrypted), a UPNS message in SEQNO.
     */
    public ReadMessageInfo readMessageInfo(Context context, JSONObject json) {
        ReadMessageInfo info = new ReadMessageInfo();
        boolean upns = json.has("SEQNO");
        info.setPnsid(upns ? "UPNS" : "GCM");
        info.setPsid(PushUtils.getStringFromStorage(upns ? "UPNS_PSID" : "GCM_PSID", context));
        info.setAppId(PushUtils.getAppId(context));
        info.setCuid(PushUtils.getCUID(context, "GUEST", info.getPnsid()));
        if (upns) {
            info.setSeqno(json.optString("SEQNO"));
        } else {
            Object mps = json.opt("mps");
            try {
                info.setSeqno((mps instanceof JSONObject ? (JSONObject) mps : new JSONObject(String.valueOf(mps))).optString("seqno"));
            } catch (org.json.JSONException e) {
                info.setSeqno("");
            }
        }
        return info;
    }
}
