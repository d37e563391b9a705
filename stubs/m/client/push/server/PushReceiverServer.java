/*
 * Stand-in for the push receiver server, on 127.0.0.1. The app reaches it through its push
 * setting CUSTOM_RECEIVER_SERVER_URL (PushHandler.initPushConfigInfo). It takes the library's JSON
 * POSTs (reg_pushservice, unreg_pushservice, reg_user, receive_confirm, read_confirm, ...), keeps
 * the registered devices' push tokens, and makes the FCM payload of a message for a device, which
 * FCM would deliver; it records each message's receipt and reading.
 */
package m.client.push.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.spongycastle.crypto.engines.SEEDEngine;
import org.spongycastle.crypto.modes.CBCBlockCipher;
import org.spongycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.spongycastle.crypto.params.KeyParameter;
import org.spongycastle.crypto.params.ParametersWithIV;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushReceiverServer {
    private final HttpServer server;
    /** registered push tokens (psid) */
    private final List<String> devices = new ArrayList<String>();
    /** message number to its state: sent, received, read */
    private final Map<String, String> messages = new HashMap<String, String>();
    private int lastSeqno;

    public PushReceiverServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/push/", this::handle);
        server.start();
    }

    /** The URL for the app's CUSTOM_RECEIVER_SERVER_URL setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/push/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<String> devices() {
        return new ArrayList<String>(devices);
    }

    /**
     * A message for a registered device: the data payload FCM hands the app. A private message
     * (PVK) has its alert SEED-encrypted under the device's token (key its first 16 bytes, IV the
     * next 16), in Base64.
     */
    public synchronized Map<String, String> send(String psid, String alert, boolean privateKey) throws Exception {
        if (!devices.contains(psid)) throw new IllegalArgumentException("not registered: " + psid);
        String seqno = String.valueOf(++lastSeqno);
        messages.put(seqno, "sent");
        if (privateKey) {
            byte[] key = psid.getBytes(StandardCharsets.UTF_8);
            PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(new SEEDEngine()));
            cipher.init(true, new ParametersWithIV(new KeyParameter(key, 0, 16), key, 16, 16));
            byte[] in = alert.getBytes(StandardCharsets.UTF_8);
            byte[] out = new byte[cipher.getOutputSize(in.length)];
            int length = cipher.processBytes(in, 0, in.length, out, 0);
            length += cipher.doFinal(out, length);
            alert = Base64.getEncoder().encodeToString(Arrays.copyOf(out, length));
        }
        JSONObject payload = new JSONObject()
                .put("aps", new JSONObject().put("alert", alert))
                .put("mps", new JSONObject().put("seqno", seqno).put("appid", "").put("enc", privateKey ? "PVK" : ""));
        Map<String, String> data = new HashMap<String, String>();
        data.put("message", payload.toString());
        data.put("SEQNO", seqno);
        return data;
    }

    public synchronized String state(String seqno) {
        return messages.get(seqno);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String operation = exchange.getRequestURI().getPath().substring("/push/".length());
        String code = "0000";
        try (InputStream in = exchange.getRequestBody()) {
            JSONObject body = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            String psid = body.optString("psid");
            String seqno = body.optString("seqno");
            if (operation.equals("reg_pushservice") || operation.equals("reg_service_and_user")) {
                if (psid.isEmpty()) code = "1001";
                else if (!devices.contains(psid)) devices.add(psid);
            } else if (operation.equals("unreg_pushservice")) {
                if (!devices.remove(psid)) code = "1002";
            } else if (operation.equals("receive_confirm") || operation.equals("read_confirm")) {
                if (!devices.contains(psid) || !messages.containsKey(seqno)) code = "1003";
                else if (operation.equals("read_confirm")) messages.put(seqno, "read");
                else if (messages.get(seqno).equals("sent")) messages.put(seqno, "received");
            } else if (!devices.contains(psid)) {
                code = "1004";
            }
        } catch (Exception e) {
            code = "9999";
        }
        byte[] answer = ("{\"RESULT_CODE\":\"" + code + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
