/*
 * Reads the push library's XML configuration from the app's assets into one shared PushConfigInfo,
 * and turns the app's push calls into broadcast intents. Each intent goes to <package>.ACTION_UPNS
 * or <package>.ACTION_GCM, and its BUNDLE extra names the operation. initPushConfigInfo parses the
 * file, writes many options to PushUtils storage and to static PushConstants fields, and settles
 * the push type; it does not parse again until isPushInit is cleared. Many public methods first
 * build the config lazily when it is null, then branch on propertyPushType (MULTI, ALL) or on
 * pushType (UPNS, UPNC, GCM). FCM token work runs on AsyncTask's thread pool and broadcasts from
 * the token callback, and checkAllowCuid gates user-bound requests on the allow-guest setting.
 */
package m.client.push.library;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mcore.permission.MCorePermission;
import com.mcore.permission.MCorePermissionListener;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import m.client.push.library.common.Logger;
import m.client.push.library.common.PushConfigInfo;
import m.client.push.library.common.PushConstants;
import m.client.push.library.common.PushLog;
import m.client.push.library.common.PushServiceInfo;
import m.client.push.library.common.ReadMessageInfo;
import m.client.push.library.common.SendMessageInfo;
import m.client.push.library.implement.OnTokenListener;
import m.client.push.library.service.GCMReceiverService;
import m.client.push.library.service.LogNetworkManager;
import m.client.push.library.service.UPNSJobService;
import m.client.push.library.utils.FileUtils;
import m.client.push.library.utils.PushAESUtil;
import m.client.push.library.utils.PushUtils;
import m.client.push.library.utils.WorkUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reached through getInstance. The config object and the guard and timer fields are static, so
 * their state is shared by all code in the process rather than tied to one instance.
 */
public class PushHandler {

    /**
     * The two values written to sGcmRegType before a GCM registration starts: 2 on the
     * service-and-user paths, 1 on the plain GCM path of privateRegisterPushService.
     */
    public static int REG_SERVICE_AND_USER = 2;
    public static int REG_SERVICE_ONLY = 1;
    /**
     * Set at the end of a full initPushConfigInfo run. While it is true, later calls apply only
     * the custom URL JSON and return before any parsing. removePushConfigInfo and
     * changePushService clear it so that the next call reparses.
     */
    public static boolean isPushInit;
    /**
     * Time in milliseconds of the last registration let through privateRegisterPushService. It
     * starts at 0, so the first check counts the whole epoch time as elapsed.
     */
    static long oldTime;
    /**
     * Starts at REG_SERVICE_ONLY's value and is overwritten just before a GCM registration begins.
     */
    public static int sGcmRegType = 1;

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static PushHandler pushHandlerInstance;
    /**
     * Static even though the methods reach it through this. It stays null until a parse gets past
     * the XML stage, and removePushConfigInfo resets it to null.
     */
    private static PushConfigInfo mPushConfigInfo;
    /**
     * Log tag used for the library banner and the custom URL message in initPushConfigInfo.
     */
    String TAG = "UPNS";

    /**
     * 생성자.
     */
    private PushHandler() {
    }

    /**
     * 핸들러.
     *
     * @return PushHandler
     */
    public static PushHandler getInstance() {
        // No object exists before the first call. The new one is kept in the static field, so
        // later calls return the same handler.
        if (pushHandlerInstance == null) {
            pushHandlerInstance = new PushHandler();
        }
        return pushHandlerInstance;
    }

    /**
     * 푸시설정 정보를 얻어 온다.
     *
     * @param context - 컨텍스트
     * @return mPushConfigInfo 설정값
     */
    public PushConfigInfo getPushConfigInfo(Context context) {

        // The file is parsed only while no config object exists. If a parse failed before the
        // object was built, the result is still null; isPushInit also stays false in that case, so
        // the next call tries the parse again.
        if (mPushConfigInfo == null) {
            initPushConfigInfo(context);
        }
        return mPushConfigInfo;
    }

    /**
     * 푸시설정 정보를 재설정한다.
     */
    public void removePushConfigInfo() {
        // Drops the parsed config and the init flag together. The next getPushConfigInfo or lazy
        // init then rereads the asset file and the storage overrides such as EDIT_PUSH_TYPE and
        // the custom URLs.
        if (this.mPushConfigInfo != null) {
            this.mPushConfigInfo = null;
        }
        PushHandler.isPushInit = false;
    }

    /**
     * 푸시설정 정보를 얻어 온다.
     *
     * @param context - 컨덱스트
     */
    public void initPushConfigInfo(Context context) {
       // Passes null for the custom URL JSON, so this skips the URL override block and goes
       // straight to the isPushInit guard.
       initPushConfigInfo(context,null);
    }

    /**
     * Looks for an encrypted copy beside the plain name; for example, "res/Manifest.xml" is
     * checked as "res/Manifest.xml.enc" in assets.
     */
    public static boolean isEncAssetFile(Context context, String mFileName) {
        return PushUtils.isExistAssetsFile(context, mFileName + ".enc");
    }

    /**
     * Keeps the banner in initPushConfigInfo to the first call in the process; the flag is set
     * right after the banner lines are logged.
     */
    static boolean isPrintLog = false;

    /**
     * 설정 파일을 읽어 푸시설정 정보를 초기화한다.
     *
     * @param context - 컨텍스트
     * @param vpJsonObject - 사용자 설정 URL 정보 (null 가능)
     */
    @SuppressWarnings("unchecked")
    public void initPushConfigInfo(final Context context, JSONObject vpJsonObject) {

        // The steps run in this order: apply custom URLs from vpJsonObject (this runs even after
        // init), stop if already initialised, cache the manifest receiver lists, open and parse
        // the XML, then read the options and run the encryption migration. After that come the
        // receiver, umpc and upns sections, and finally the token worker is scheduled or cancelled
        // and isPushInit is set.
        if (!isPrintLog) {
            Log.i(TAG, "============================ Push Library Info ============================");
            Log.i(TAG, "Push Library Release Version : 5.2.0.26");
            Log.i(TAG, "Push Library Release Date : 2025.05.15");
            Log.i(TAG, "Push Library Release TYPE : FCM");
            Log.i(TAG, "===========================================================================");
            isPrintLog = true;
        }

        // URL SETTING USER SETTIG DATA
        if (vpJsonObject != null) {

            // This block runs before the isPushInit guard, so a caller can change the custom URLs
            // after the library is initialised.
            try {
                String path = "";
                String umpcPath = "";

                // An absent key leaves the value as "", and that empty string is still stored at
                // the next two lines. Calling with a JSON object that lacks a key therefore clears
                // a custom URL saved earlier.
                if (vpJsonObject.has("CUSTOM_RECEIVER_SERVER_URL")) {
                    path = vpJsonObject.getString("CUSTOM_RECEIVER_SERVER_URL");
                }

                if (vpJsonObject.has("CUSTOM_UPNS_SERVER_URL")) {
                    umpcPath = vpJsonObject.getString("CUSTOM_UPNS_SERVER_URL");
                }

                // Stored values are read back during a full parse: the receiver section reads
                // CUSTOM_RECEIVER_SERVER_URL, and the upns section reads CUSTOM_UPNS_SERVER_URL,
                // which overrides agent-server-url.
                PushUtils.setStringToStorage("CUSTOM_RECEIVER_SERVER_URL", path, context);
                PushUtils.setStringToStorage("CUSTOM_UPNS_SERVER_URL", umpcPath, context);

                // Only the receiver URL is applied at once to an existing config, with a slash
                // appended; for example, "abc" becomes "abc/". The custom UPNS URL takes effect
                // only when the file is next parsed.
                if (this.mPushConfigInfo != null) {
                    if (!TextUtils.isEmpty(path)) {
                        if (!path.endsWith("/")) {
                            path = path + "/";
                        }
                        this.mPushConfigInfo.setReceiverServerUrl(path);
                        PushUtils.setStringToStorage("RECEIVER_SERVER_URL", path, context);
                    }
                }

                Log.i("Push","CUSTOM URL SETTIING[" + path + "]");

            } catch (JSONException e) {
                PushLog.e("PushHandler", "[initPushConfigInfo] Check user settings.");
            }
        }

        // Everything below runs once until isPushInit is cleared by removePushConfigInfo or
        // changePushService.
        if (PushHandler.isPushInit) {
            return;
        }

        // Runs on full parses only, before the asset file is opened.
        UPNSJobService.getInstance().resetConnectionTime();

        // These are action suffixes. For each one that PushUtils has no cached receiver list for
        // yet, getReceivers is asked for the receivers that match it, and the list is cached.
        // Suffixes already cached are skipped, so repeated inits do not redo the lookup.
        String[] receiverList = {
                ".UPNS_MESSAGE_ARRIVED",
                ".GCM_MESSAGE_ARRIVED",
                ".BASIC_MESSAGE_ARRIVED",
                ".ACTION_COMPLETED",
                ".ACTION_GCM",
                ".ACTION_UPNS"};

        AndroidXMLDecompress decompressXML = new AndroidXMLDecompress(context);
        for (int nc = 0; nc < receiverList.length; nc++) {
            String mReceiverValue = receiverList[nc];
            if (PushUtils.getPathAndroidManifestReceiver(mReceiverValue) == null) {
                PushUtils.putPathAndroidManifestReceiver(mReceiverValue, (ArrayList<String>) decompressXML.getReceivers(new String[]{mReceiverValue}));
            }
        }

        // Shared by the plain, encrypted and in-memory branches, so that the finally block closes
        // whichever stream ends up current.
        InputStream is = null;
        try {

            // The asset path can be overridden in user storage under KEY_MANIFEST_FILE. An empty
            // stored value falls back to "res/Manifest.xml" at the check below.
            String mFileName = PushUtils.getUserStringFromStorage("KEY_MANIFEST_FILE", context, "res/Manifest.xml");

            if (TextUtils.isEmpty(mFileName)) {
                mFileName = "res/Manifest.xml";
            }

            // An encrypted copy takes precedence over the plain file when it exists.
            if (isEncAssetFile(context, mFileName)) {
                is = context.getAssets().open(mFileName + ".enc");

                // The decryption index comes from secure storage. When it is empty, the plain
                // asset is opened instead of the .enc file.
                String ivString = PushUtils.getStringSecStorage("KEY_INDEX", context, "");

                if (!ivString.equals("")) {
                    PushAESUtil pushAESUtil = new PushAESUtil(context, ivString);
                    // The decrypted bytes are wrapped in a ByteArrayInputStream after the asset
                    // stream is closed. The parser then reads plain XML from memory, and the
                    // finally block closes the in-memory stream.
                    byte[] mByte = PushAESUtil.decryptToBytes(is);

                    if (is != null) {
                        is.close();
                        is = null;
                    }

                    is = new ByteArrayInputStream(mByte);
                } else {
                    is = context.getAssets().open(mFileName);
                }

            } else {
                is = context.getAssets().open(mFileName);
            }

            // A missing asset or malformed XML throws into the outer catch before a new
            // PushConfigInfo is created. Whatever object was there before then stays in place.
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(is));
            // normalize merges adjacent text nodes. The many item(0).getNodeValue() reads below
            // therefore get a tag's whole text.
            doc.getDocumentElement().normalize();

            // A fresh object is built on each full parse. Both type fields start as UPNS until the
            // receiver section resolves the real type.
            this.mPushConfigInfo = new PushConfigInfo();
            this.mPushConfigInfo.setPushType("UPNS");
            mPushConfigInfo.setPropertyPushType("UPNS");

            try {
                // When the security-indexes tag is missing, node is null and the read throws. The
                // catch then installs a built-in index list, marks it as not coming from the file,
                // and clears KEY_IS_SECURITY in storage.
                Node node = doc.getElementsByTagName("security-indexes").item(0);
                String securityIndex = node.getChildNodes().item(0).getNodeValue();
                this.mPushConfigInfo.setSecurityIndexes(securityIndex);
                this.mPushConfigInfo.setIsSecurityIndexes(true);
            } catch (Exception e) {
                PushLog.d("init", "security-indexes defalut setting.");
                this.mPushConfigInfo.setSecurityIndexes("0x4ba 0x36e 0x72f 0x7ab 0x243 0x276 0x4fa 0x77d 0x598 0x72e 0x21b 0x5de 0x267 0x296 0x5f2 0x694");
                this.mPushConfigInfo.setIsSecurityIndexes(false);
                PushUtils.setBoolToStorage("KEY_IS_SECURITY", false, context);
            }

            // isAppIdTag turns true when the key comes from an app-id or project-id tag. That
            // forces the push type to GCM in the receiver section and selects the simpler
            // encryption branch further down.
            boolean isAppIdTag = false;
            String keyCode = "";

            try {

                // Priority order for the key code: a non-blank edit_app_id in storage, then the
                // app-id tag, then project-id, then the licence file. For example, with no stored
                // edit_app_id and an app-id tag present, keyCode is that tag's text and isAppIdTag
                // is true.
                NodeList appIdNode = doc.getElementsByTagName("app-id");
                NodeList projectIdNode = doc.getElementsByTagName("project-id");
                String mEditAppId = PushUtils.getStringFromStorage("edit_app_id", context.getApplicationContext());
                if (!mEditAppId.equals(null) && !mEditAppId.trim().isEmpty()) {
                    keyCode = mEditAppId;
                } else if (appIdNode != null && appIdNode.item(0) != null) {
                    keyCode = appIdNode.item(0).getChildNodes().item(0).getNodeValue();
                    isAppIdTag = true;
                    Log.i("project code :: ", keyCode);
                } else if (projectIdNode != null && projectIdNode.item(0) != null) {
                    keyCode = projectIdNode.item(0).getChildNodes().item(0).getNodeValue();
                    isAppIdTag = true;
                    Log.i("project code :: ", keyCode);
                } else {
                    keyCode = FileUtils.getAppIdFromLicense(context);
                }

            } catch (Exception e) {
                // Any exception, such as an app-id tag with no text child, also falls back to the
                // app id read from the licence file.
                keyCode = FileUtils.getAppIdFromLicense(context);
            }

            // A document-wide tag search finds <log> elements anywhere, including inside
            // <receiver>, and item(0) is the first in document order. The receiver section later
            // applies its own <log> again, so that value is the one that finally sticks.
            NodeList logList = doc.getElementsByTagName("log");
            if (logList != null && logList.item(0) != null) {
                // This local String shadows the static isPrintLog banner flag inside this block
                // only; the static field is not changed here.
                String isPrintLog = logList.item(0).getChildNodes().item(0).getNodeValue();

                // "y" in any case turns on debug output and sets Logger's level to ALL. Any other
                // text sets logging to "N" without touching the Logger level.
                boolean isPrint = isPrintLog.equalsIgnoreCase("y");

                PushLog.setDebugOn(isPrint);
                if (isPrint) {
                    // logcat 출력용으로 사용한다.
                    PushLog.setUseLogging("Y", context);
                    Logger.setLevel = PushLog.ALL;
                } else {
                    PushLog.setUseLogging("N", context);
                }
            }

            // With no option element, encryption is switched on here and the loop below runs zero
            // times. With several option elements, each one overwrites the same keys, so the last
            // one wins.
            NodeList optionList = doc.getElementsByTagName("option");
            if (optionList == null || optionList.getLength() == 0) {
                // option 태그가 없으면 암호화를 사용한다.
                PushUtils.setUserBooleanToStorage("KEY_IS_ENCRYPTION", true, context);
            }

            for (int i = 0; i < optionList.getLength(); i++) {
                Element optionElement = (Element) optionList.item(i);
                try {
                    // storage-encrypt turns encryption off only for non-empty text other than "y":
                    // "n" gives false, "y" gives true. A missing tag or empty element throws and
                    // gives true.
                    String pers = optionElement.getElementsByTagName("storage-encrypt")
                            .item(0).getChildNodes().item(0).getNodeValue();
                    if (!TextUtils.isEmpty(pers) && !pers.equalsIgnoreCase("y")) {
                        PushUtils.setUserBooleanToStorage("KEY_IS_ENCRYPTION", false, context);
                    } else {
                        PushUtils.setUserBooleanToStorage("KEY_IS_ENCRYPTION", true, context);
                    }
                } catch (Exception e) {
                    PushUtils.setUserBooleanToStorage("KEY_IS_ENCRYPTION", true, context);
                }

                try {
                    // A missing or empty openssl-hostname stores "" so that an earlier hostname
                    // does not survive a reparse.
                    String openSSLhostname = optionElement.getElementsByTagName("openssl-hostname")
                            .item(0).getChildNodes().item(0).getNodeValue();
                    if (TextUtils.isEmpty(openSSLhostname)) {
                        PushUtils.setStringToStorage("KEY_OPENSSL_HOSTNAME", "", context);
                    } else {
                        PushUtils.setStringToStorage("KEY_OPENSSL_HOSTNAME", openSSLhostname, context);
                    }

                } catch (Exception e) {
                    PushUtils.setStringToStorage("KEY_OPENSSL_HOSTNAME", "", context);
                }

                try {
                    // This flag is inverted relative to the tag text. Empty or "n" stores
                    // PERMISSION_PASS true, which is what makes registerPushService and
                    // registerServiceAndUser ask for POST_NOTIFICATIONS on API 33+. "y" or any
                    // other text stores false and skips the request, and a missing tag stores
                    // true.
                    String isPermissionPass = optionElement.getElementsByTagName("permission-pass")
                            .item(0).getChildNodes().item(0).getNodeValue();

                    if (TextUtils.isEmpty(isPermissionPass) || isPermissionPass.equalsIgnoreCase("n")) {
                        PushUtils.setUserBooleanToStorage("PERMISSION_PASS", true, context);
                    } else {
                        PushUtils.setUserBooleanToStorage("PERMISSION_PASS", false, context);
                    }

                } catch (Exception e) {
                    PushUtils.setUserBooleanToStorage("PERMISSION_PASS", true, context);
                }

                try {
                    // BASIC_NOTI is true for any non-empty text except "n" in any case: "y" or
                    // "yes" gives true, "N" gives false. A missing tag gives false.
                    String basicNotiPass = optionElement.getElementsByTagName("basic-noti")
                            .item(0).getChildNodes().item(0).getNodeValue();

                    if (TextUtils.isEmpty(basicNotiPass) || basicNotiPass.equalsIgnoreCase("n")) {
                        PushUtils.setUserBooleanToStorage("BASIC_NOTI", false, context);
                    } else {
                        PushUtils.setUserBooleanToStorage("BASIC_NOTI", true, context);
                    }

                } catch (Exception e) {
                    PushUtils.setUserBooleanToStorage("BASIC_NOTI", false, context);
                }

                /*regist refresh token*/
                try {
                    // The text is trimmed and lower-cased, so " Y " counts as "y". Any other text,
                    // empty text or a missing tag stores false. registerGcmServiceAndUser consults
                    // this through PushUtils.isRefreshTokenRegist before fetching a token.
                    String isRefreshTokenRegist = optionElement.getElementsByTagName("refresh-token")
                            .item(0).getChildNodes().item(0).getNodeValue();

                    if (TextUtils.isEmpty(isRefreshTokenRegist)) {
                        PushUtils.setRefreshTokenRegist(context, false);
                    } else {

                        if(isRefreshTokenRegist.trim().toLowerCase().equals("y")){
                            PushUtils.setRefreshTokenRegist(context, true);
                        }else{
                            PushUtils.setRefreshTokenRegist(context, false);
                        }
                    }

                } catch (Exception e) {
                    PushUtils.setRefreshTokenRegist(context, false);
                }

                try {
                    // Same rule as refresh-token: only a trimmed, case-insensitive "y" enables it,
                    // and anything else, including a missing tag, disables it.
                    String isBroadcastFcm = optionElement.getElementsByTagName("broadcast-fcm")
                            .item(0).getChildNodes().item(0).getNodeValue();

                    if (TextUtils.isEmpty(isBroadcastFcm)) {
                        PushUtils.setBroadcastFcm(context, false);
                    } else {

                        if(isBroadcastFcm.trim().toLowerCase().equals("y")){
                            PushUtils.setBroadcastFcm(context, true);
                        }else{
                            PushUtils.setBroadcastFcm(context, false);
                        }
                    }

                } catch (Exception e) {
                    PushUtils.setBroadcastFcm(context, false);
                }

                try {
                    // The certificate path stored here may be replaced at the end of the parse,
                    // when a non-zero PASS_SSL resource id is in storage.
                    String path = optionElement.getElementsByTagName("ssl_file_path")
                            .item(0).getChildNodes().item(0).getNodeValue();
                    if (TextUtils.isEmpty(path)) {

                        PushUtils.setStringToStorage("PUSH_CERT_PATH", "", context);
                    } else {
                        PushUtils.setStringToStorage("PUSH_CERT_PATH", path, context);
                    }

                } catch (Exception e) {
                    PushUtils.setStringToStorage("PUSH_CERT_PATH", "", context);

                }

                /* multidata set*/
                try {
                    // MULTI_ALL_DATA follows the basic-noti rule: true for non-empty text other
                    // than "n", false when the text is empty, "n" or missing.
                    String multiAll = optionElement.getElementsByTagName("multi-data")
                            .item(0).getChildNodes().item(0).getNodeValue();

                    if (TextUtils.isEmpty(multiAll) || multiAll.equalsIgnoreCase("n")) {

                        PushUtils.setUserBooleanToStorage("MULTI_ALL_DATA", false, context);

                    } else {
                        PushUtils.setUserBooleanToStorage("MULTI_ALL_DATA", true, context);
                    }

                } catch (Exception e) {
                    PushUtils.setUserBooleanToStorage("MULTI_ALL_DATA", false, context);
                }
            }

            /*
             * 암호화를 수행할때 이전에 암호화가 되어있는지를 판단한다.
             * */
            if (!isAppIdTag) {
                // KEY_WAS_ENCRYPTION holds the previous run's setting (true when never stored) and
                // is overwritten before the branch. Encryption on clears the migration flag. Off
                // now but on before runs decryptProcess to move old entries. Off both times runs
                // PushUtils.security_decryptProcess. For example, a first run with storage-encrypt
                // "n" finds the previous value defaulting to true and migrates.
                boolean isEncryption = PushUtils.getUserBooleanFromStorage("KEY_IS_ENCRYPTION", context, true);
                mPushConfigInfo.getIsSecurityIndexes();

                boolean preSettingValue = PushUtils.getUserBooleanFromStorage("KEY_WAS_ENCRYPTION", context, true);
                PushUtils.setUserBooleanToStorage("KEY_WAS_ENCRYPTION", isEncryption, context);
                if (isEncryption) {
                    PushUtils.setUserBooleanToStorage("KEY_IS_MIGRATION", false, context);
                } else if (preSettingValue) {
                    decryptProcess(context);
                } else {
                    PushUtils.security_decryptProcess(context);
                }
            } else {
                // On the app-id path, data is decrypted whenever encryption is off, and the
                // migration flag is cleared either way.
                if (!PushUtils.getUserBooleanFromStorage("KEY_IS_ENCRYPTION", context, true)) {
                    PushUtils.security_decryptProcess(context);
                }

                PushUtils.setUserBooleanToStorage("KEY_IS_MIGRATION", false, context);
            }

            // Each receiver element writes the same config fields and storage keys, so with
            // several receivers the last one's values remain.
            NodeList receiverNodes = doc.getElementsByTagName("receiver");
            for (int i = 0; i < receiverNodes.getLength(); i++) {
                Element receiverElement = (Element) receiverNodes.item(i);

                String noti = "";
                try {
                    // "y" in any case turns on file logging, and other text disables it. A missing
                    // tag sets the flag false without changing PushLog's file-logging state.
                    noti = receiverElement.getElementsByTagName("file-log").item(0).getChildNodes().item(0).getNodeValue();
                    this.mPushConfigInfo.setFileLog(noti.toLowerCase().equals("y"));
                    PushLog.d("init", "file log :" + this.mPushConfigInfo.getIsFileLog());

                    if (this.mPushConfigInfo.getIsFileLog()) {
                        PushLog.setUseFileLogging(context, "Y", true);
                    } else {  // false
                        PushLog.setUseFileLogDisable();
                    }

                } catch (Exception e) {
                    PushLog.d("init", "allow-guest defalut setting : " + "true");
                    this.mPushConfigInfo.setFileLog(false);
                }

                try {
                    // "y" in any case allows guests and other text forbids them. A missing tag
                    // allows them. checkAllowCuid reads this flag to reject an empty or "guest"
                    // CUID.
                    noti = receiverElement.getElementsByTagName("allow-guest").item(0).getChildNodes().item(0).getNodeValue();
                    this.mPushConfigInfo.setAllowGuest(noti.toLowerCase().equals("y"));
                    PushLog.d("init", "allow-guest :" + this.mPushConfigInfo.getAllowGuest());

                } catch (Exception e) {
                    PushLog.d("init", "allow-guest defalut setting : " + "true");
                    this.mPushConfigInfo.setAllowGuest(true);
                }

                // The type is resolved in this order: an EDIT_PUSH_TYPE saved by
                // changePushService, forced "GCM" when the key came from an app-id or project-id
                // tag, then the android-push-type tag.
                String androidPushType = PushUtils.getStringFromStorage("EDIT_PUSH_TYPE", context);

                if (isAppIdTag) {
                    androidPushType = "GCM";
                }
                if (TextUtils.isEmpty(androidPushType)) {
                    // This read has no local try. A receiver without android-push-type throws into
                    // the outer catch, which leaves the config partly filled with the UPNS
                    // defaults, and isPushInit is still set afterwards.
                    androidPushType = receiverElement.getElementsByTagName("android-push-type").item(0).getChildNodes().item(0).getNodeValue();

                    PushLog.d("android - push - type ", "pushtype [" + androidPushType + "]");
                } else {
                    PushLog.d("android - push - type  EDIT_PUSH_TYPE", "pushtype [" + androidPushType + "]");
                }

                // FCM is handled under the GCM name in the rest of the library, so the two are
                // merged here.
                if (androidPushType.equals("FCM")) {
                    androidPushType = "GCM";
                }

                // ALL and MULTI both run the UPNS side as pushType, while propertyPushType below
                // keeps the original word so the dispatch methods can tell combined modes apart.
                // For example, "MULTI" gives pushType UPNS and propertyPushType MULTI.
                if (androidPushType.equals("ALL")) {
                    this.mPushConfigInfo.setPushType("UPNS");
                } else if (androidPushType.equals("MULTI")) {
                    this.mPushConfigInfo.setPushType("UPNS");
                } else {
                    this.mPushConfigInfo.setPushType(androidPushType);
                }

                this.mPushConfigInfo.setPropertyPushType(androidPushType);

                PushLog.d("android - push - type  ", "setpushtype [" + this.mPushConfigInfo.getPushType() + "]");
                PushLog.d("android - push - type  ", "propertyPushType [" + this.mPushConfigInfo.getPropertyPushType() + "]");

                // Starts as "n" so a missing tag leaves encryption off. A trimmed "y" in any case
                // switches pushType to UPNC and sets dataEnc. For example, ALL with
                // data-encryption "y" ends with pushType UPNC and propertyPushType ALL.
                noti = "n";
                try {
                    noti = receiverElement.getElementsByTagName("data-encryption").item(0).getChildNodes().item(0).getNodeValue();
                } catch (Exception e) {

                }

                if (!TextUtils.isEmpty(noti)) {
                    if (noti.toLowerCase().trim().equals("y")) {
                        this.mPushConfigInfo.setPushType("UPNC");

                        this.mPushConfigInfo.setDataEnc(true);
                    }
                }
                // The final pushType, after any UPNC switch, is saved as API_TYPE.
                PushUtils.setStringToStorage("API_TYPE", this.mPushConfigInfo.getPushType(), context);
                PushLog.d("init", "data-encryption : " + noti);

                try {
                    // One leading slash is removed: "/index.html" becomes "index.html", and "//a"
                    // becomes "/a". A missing tag stores "".
                    String pushPage = receiverElement.getElementsByTagName("page").item(0).getChildNodes().item(0).getNodeValue();
                    if (pushPage.startsWith("/")) {
                        pushPage = pushPage.substring(1, pushPage.length());
                    }
                    this.mPushConfigInfo.setPushPage(pushPage);

                } catch (Exception e) {
                    PushLog.v("PushHandler", "page tag default setting.");
                    this.mPushConfigInfo.setPushPage("");
                }

                String receiverServerUrl;
                try {
                    // A non-empty CUSTOM_RECEIVER_SERVER_URL, saved from vpJsonObject, beats the
                    // server tag. The result gets a trailing slash and is stored both in the
                    // config and as RECEIVER_SERVER_URL.
                    receiverServerUrl = receiverElement.getElementsByTagName("server").item(0).getChildNodes().item(0).getNodeValue();
                } catch (Exception e) {
                    PushLog.e("PushHandler", "Not exist upmc server tag.");
                    receiverServerUrl = "";
                }

                if (!PushUtils.getStringFromStorage("CUSTOM_RECEIVER_SERVER_URL", context, "").equals("")) {
                    receiverServerUrl = PushUtils.getStringFromStorage("CUSTOM_RECEIVER_SERVER_URL", context);
                }

                if (!receiverServerUrl.endsWith("/")) {
                    receiverServerUrl = receiverServerUrl + "/";
                }
                mPushConfigInfo.setReceiverServerUrl(receiverServerUrl);
                PushUtils.setStringToStorage("RECEIVER_SERVER_URL", receiverServerUrl, context);

                String logServerUrl;
                try {
                    // Works like the receiver server, with CUSTOM_LOG_SERVER_URL as the override.
                    // A non-empty result gets a trailing slash and is stored as LOG_SERVER_URL and
                    // in the config.
                    logServerUrl = receiverElement.getElementsByTagName("log-server").item(0).getChildNodes().item(0).getNodeValue();
                } catch (Exception e) {
                    PushLog.i("PushHandler", "Not exist log server tag.");
                    logServerUrl = "";
                }

                if (!PushUtils.getStringFromStorage("CUSTOM_LOG_SERVER_URL", context, "").equals("")) {
                    logServerUrl = PushUtils.getStringFromStorage("CUSTOM_LOG_SERVER_URL", context);
                }

                if (TextUtils.isEmpty(logServerUrl)) {
                    PushUtils.setStringToStorage("", logServerUrl, context);

                } else {
                    if (!logServerUrl.endsWith("/")) {
                        logServerUrl = logServerUrl + "/";
                    }

                    mPushConfigInfo.setLogServerUrl(logServerUrl);
                    PushUtils.setStringToStorage("LOG_SERVER_URL", logServerUrl, context);
                }

                // The text is kept as a string in the config and parsed as an int for storage.
                // Non-numeric text such as "30s" throws NumberFormatException into the outer
                // catch, which skips the rest of this receiver and the umpc and upns sections.
                NodeList timeoutList = receiverElement.getElementsByTagName("timeout");
                if (timeoutList != null && timeoutList.item(0) != null) {
                    String timeout = timeoutList.item(0).getChildNodes().item(0).getNodeValue();
                    mPushConfigInfo.setTimeout(timeout);
                    PushUtils.setIntToStorage("KEY_RECEIVER_SERVER_TIMEOUT", Integer.parseInt(timeout), context);
                }

                /*로그 설정*/
                NodeList receiverLogList = receiverElement.getElementsByTagName("log");
                // The receiver's own log tag is applied after the document-level one read earlier,
                // so when both exist this one decides.
                Node logNode = receiverLogList.item(0);
                if (logNode != null) {
                    boolean isPrint = receiverLogList.item(0).getChildNodes().item(0).getNodeValue().equalsIgnoreCase("y");
                    PushLog.setDebugOn(isPrint);

                    if (isPrint) {
                        PushLog.setUseLogging("Y", context);       //logcat 출력용으로 사용한다.
                        Logger.setLevel = PushLog.ALL; //logcat 출력용으로 사용한다.
                    } else {
                        PushLog.setUseLogging("N", context);       //logcat 출력용으로 사용한다.
                    }
                }

                try {
                    // The default is "mobile". The value "stb" makes registerUpnsService send the
                    // set-top-box id as cname.
                    String deviceType = receiverElement.getElementsByTagName("device-type").item(0).getChildNodes().item(0).getNodeValue();
                    mPushConfigInfo.setDeviceType(deviceType);
                } catch (Exception e) {
                    PushLog.e("PushHandler", "device-type tag default setting.");
                    mPushConfigInfo.setDeviceType("mobile");
                }

                /*Version*/
                try {
                    // The default is "4.0". It is sent as the version in the UPNS and GCM
                    // service-and-user registrations.
                    String version = receiverElement.getElementsByTagName("version").item(0).getChildNodes().item(0).getNodeValue();
                    mPushConfigInfo.setVersion(version);
                } catch (Exception e) {
                    PushLog.e("PushHandler", "version tag default setting.");
                    mPushConfigInfo.setVersion("4.0");
                }

                try {
                    String customerCode = receiverElement.getElementsByTagName("customer-code").item(0).getChildNodes().item(0).getNodeValue();
                    mPushConfigInfo.setCustomerCode(customerCode);
                } catch (Exception e) {
                    PushLog.i("PushHandler", "customer-code tag default setting.");
                    mPushConfigInfo.setCustomerCode("");
                }

                /*사용자 아이디 등록 정책*/
                try {
                    // The default is "user". Any other policy makes several GCM paths send "GUEST"
                    // as the CUID instead of the caller's id.
                    String serverPolicy = receiverElement.getElementsByTagName("policy").item(0).getChildNodes().item(0).getNodeValue();
                    mPushConfigInfo.setServerPolicy(serverPolicy);
                } catch (Exception e) {
                    PushLog.e("PushHandler", "policy tag default setting.");
                    mPushConfigInfo.setServerPolicy("user");
                }

                /*토큰 정보 display 사용여부*/
                try {
                    // A trimmed lower-case "y" stores true; other text, or a missing tag, stores
                    // false in KEY_IS_TOKEN_ACQUIRE_INFO.
                    boolean isTokenInfoResult = receiverElement.getElementsByTagName("show-fail-acquire-token").item(0).getChildNodes().item(0).getNodeValue().toLowerCase().equals("y");
                    PushUtils.setBoolToStorage("KEY_IS_TOKEN_ACQUIRE_INFO", isTokenInfoResult, context);
                    PushLog.i("PushHandler","show token info : " + isTokenInfoResult);
                } catch (Exception e) {
                    PushUtils.setBoolToStorage("KEY_IS_TOKEN_ACQUIRE_INFO", false, context);
                }

                /* sender id : gcm-sender-id 가 없거나 비어 있으면 fcm-sender-id 를 사용한다. */
                try {
                    // A sender id is read only for GCM or FCM push types or the ALL and MULTI
                    // modes. gcm-sender-id is preferred; a missing or empty one falls back to
                    // fcm-sender-id. If the read throws, fcm-sender-id is tried once more in the
                    // catch, and only when both fail is "Not declared SENDER ID" logged.
                    if (this.mPushConfigInfo.getPushType().equals("GCM")
                            || this.mPushConfigInfo.getPushType().equals("FCM")
                            || this.mPushConfigInfo.getPropertyPushType().equals("ALL")
                            || this.mPushConfigInfo.getPropertyPushType().equals("MULTI")) {
                        NodeList senderIdList = receiverElement.getElementsByTagName("gcm-sender-id");
                        if (senderIdList == null || senderIdList.getLength() <= 0) {
                            senderIdList = receiverElement.getElementsByTagName("fcm-sender-id");
                        }
                        if (TextUtils.isEmpty(senderIdList.item(0).getChildNodes().item(0).getNodeValue())) {
                            senderIdList = receiverElement.getElementsByTagName("fcm-sender-id");
                        }
                        String senderId = senderIdList.item(0).getChildNodes().item(0).getNodeValue();
                        this.mPushConfigInfo.setGcmSenderId(senderId);
                        // The id is also copied to the static PushConstants.GCM_SENDER_ID, so a
                        // reparse replaces it process-wide.
                        PushConstants.GCM_SENDER_ID = senderId;
                    }
                } catch (Exception e) {
                    try {
                        String senderId = receiverElement.getElementsByTagName("fcm-sender-id").item(0).getChildNodes().item(0).getNodeValue();
                        this.mPushConfigInfo.setGcmSenderId(senderId);
                        PushConstants.GCM_SENDER_ID = senderId;
                    } catch (Exception e1) {
                        Logger.e("Not declared SENDER ID");
                    }
                }

                try {
                    // A lower-case "y" enables the dummy flag through PushUtils.setUseDummy; other
                    // text or a missing tag disables it.
                    boolean useDummy = receiverElement.getElementsByTagName("use-phone_number")
                            .item(0).getChildNodes().item(0).getNodeValue().toLowerCase().equals("y");
                    PushUtils.setUseDummy(context, useDummy);
                } catch (Exception e) {

                    PushLog.e("PushHandler", "use-phone_number tag default setting. = false");
                    PushUtils.setUseDummy(context, false);
                }

                try {
                    // "Y" in any case turns the permission flag on; other text or a missing tag
                    // turns it off.
                    String useReceivePermission = receiverElement.getElementsByTagName("use-permission")
                            .item(0).getChildNodes().item(0).getNodeValue();

                    this.mPushConfigInfo.setUsePermission("Y".equalsIgnoreCase(useReceivePermission));
                    PushLog.d("PushHandler", "useReceivePermission: " + useReceivePermission);
                } catch (Exception e) {

                    PushLog.d("PushHandler", "use-permission tag default setting. useReceivePermission: N");
                    this.mPushConfigInfo.setUsePermission(false);
                }
            }

            NodeList umpcList = doc.getElementsByTagName("umpc");

            // For each umpc element, the server URL can be replaced by CUSTOM_UMPC_SERVER_URL, and
            // the timeout is read. Unlike the receiver timeout, a missing or non-numeric value
            // here is caught locally and stores 30000.
            for (int i = 0; i < umpcList.getLength(); i++) {
                Element mUpmcElement = (Element) umpcList.item(i);

                String mUmpcUrl;
                NodeList umpc_id = null;
                try {
                    umpc_id = mUpmcElement.getElementsByTagName("server");

                    mUmpcUrl = umpc_id.item(0).getChildNodes().item(0).getNodeValue();
                } catch (Exception e) {
                    PushLog.e("PushHandler", "Not exist umpc server tag.");
                    mUmpcUrl = "";
                }

                try {
                    if (!TextUtils.isEmpty(PushUtils.getStringFromStorage("CUSTOM_UMPC_SERVER_URL", context, ""))) {
                        mUmpcUrl = PushUtils.getStringFromStorage("CUSTOM_UMPC_SERVER_URL", context);
                    }
                    if(!mUmpcUrl.endsWith("/")){
                        mUmpcUrl = mUmpcUrl + "/";
                    }
                    if (!TextUtils.isEmpty(mUmpcUrl)) {
                        PushUtils.setStringToStorage("UMPC_SERVER_URL", mUmpcUrl, context);
                        PushLog.i("PushHandler","umpc url : " + umpc_id);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

                try {
                    String mUmpcTimeOut = mUpmcElement.getElementsByTagName("timeout")
                            .item(0).getChildNodes().item(0).getNodeValue().trim();

                    PushUtils.setIntToStorage("UMPC_UMPC_TIMEOUT", Integer.parseInt(mUmpcTimeOut), context);
                } catch (Exception e) {
                    PushUtils.setIntToStorage("UMPC_UMPC_TIMEOUT", 30000, context);
                }
            }

            // PACKAGE_NAME receives the resolved key code (stored app id, app-id or project-id
            // tag, or licence id), not the Android package name.
            PushUtils.setStringToStorage("PACKAGE_NAME", keyCode, context);

            // The whole upns section is skipped for GCM. Elements that are null are passed over.
            if (!this.mPushConfigInfo.getPushType().equals("GCM")) {
                NodeList upnsList = doc.getElementsByTagName("upns");
                for (int i = 0; i < upnsList.getLength(); i++) {
                    Element elem = (Element) upnsList.item(i);
                    if (elem == null) {
                        continue;
                    }

                    /*
                     * 에이전트 서비스 방식  & 재시작방식에 대한 설정 값 얻는다.
                     * */
                    NodeList appServicerTypeNode = elem.getElementsByTagName("agent-service-type");
                    // When present, the service type replaces the config default. "agent" makes
                    // the next block read the agent apk name, package and classpath, and
                    // getReceivedPackageName then addresses UPNS broadcasts to that package.
                    // "inapp" makes the registration methods start the local push service.
                    if (appServicerTypeNode != null && appServicerTypeNode.item(0) != null) {
                        String appType = appServicerTypeNode.item(0).getChildNodes().item(0).getNodeValue();
                        this.mPushConfigInfo.setUpnsServiceType(appType);
                    }
                    if ("agent".equals(this.mPushConfigInfo.getUpnsServiceType())) {
                        //  agent-apk-name ,  agent-classpath
                        NodeList agentApkNameNode = elem.getElementsByTagName("agent-apk-name");
                        if (agentApkNameNode != null && agentApkNameNode.item(0) != null) {
                            this.mPushConfigInfo.setAgentApkName(agentApkNameNode.item(0).getChildNodes().item(0).getNodeValue());
                        }

                        NodeList agentPackageNameNode = elem.getElementsByTagName("agent-package-name");
                        if (agentPackageNameNode != null && agentPackageNameNode.item(0) != null) {
                            this.mPushConfigInfo.setAgentPackageName(agentPackageNameNode.item(0).getChildNodes().item(0).getNodeValue());
                        }

                        NodeList agentClassPathNode = elem.getElementsByTagName("agent-classpath");
                        if (agentClassPathNode != null && agentClassPathNode.item(0) != null) {
                            this.mPushConfigInfo.setUpnsClassPath(agentClassPathNode.item(0).getChildNodes().item(0).getNodeValue());
                        }
                    }

                    if (!this.mPushConfigInfo.getPushType().equals("GCM")) {

                        try {
                            // A missing agent-server-url is logged and skipped. A non-empty
                            // CUSTOM_UPNS_SERVER_URL in storage replaces it in either case.
                            this.mPushConfigInfo.setUpnsServerUrl(elem.getElementsByTagName("agent-server-url").item(0).getChildNodes().item(0).getNodeValue());
                        } catch (Exception e) {
                            PushLog.d("PushHandler", "Not exist agent-server-url tag.");
                        }

                        if (!PushUtils.getStringFromStorage("CUSTOM_UPNS_SERVER_URL", context, "").equals("")) {
                            this.mPushConfigInfo.setUpnsServerUrl(PushUtils.getStringFromStorage("CUSTOM_UPNS_SERVER_URL", context));
                        }

                        /* 재시작 방식/주기 */
                        NodeList restartIntervalNode = elem.getElementsByTagName("agent-restart-interval");
                        // The value is in seconds. For example, "120" stores RESTART_INTERVAL
                        // "120" and a keep-alive of 120000 ms. Non-numeric text such as "abc"
                        // leaves the keep-alive unchanged but still stores the string. A missing
                        // tag stores "60" and 60000 ms. The MQTT keep-alive wait is set to 10
                        // seconds in both branches.
                        if (restartIntervalNode != null && restartIntervalNode.item(0) != null) {
                            String restart = restartIntervalNode.item(0).getChildNodes().item(0).getNodeValue();
                            this.mPushConfigInfo.setUpnsRestartInterval(restart);

                            try {
                                long keepAliveInterval = Long.parseLong(restart);
                                Logger.e("restart interval : " + keepAliveInterval);

                                PushUtils.setKeepAliveTime(keepAliveInterval * 1000, context);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            PushUtils.setStringToStorage("RESTART_INTERVAL", restart, context);
                            PushUtils.setMqttKeepAliveWaitSecs(10, context); // 10초 대기
                        } else {
                            PushUtils.setStringToStorage("RESTART_INTERVAL", "60", context);
                            Logger.i("restart interval (default setting) :60");
                            PushUtils.setKeepAliveTime(60000, context);
                            PushUtils.setMqttKeepAliveWaitSecs(10, context); // 10초 대기
                        }

                        // The receive-confirm type goes both into the config and into storage
                        // under KEY_RECEIVE_CONFIRM_TYPE.
                        NodeList upnsType = elem.getElementsByTagName("agent-receive-confirm");
                        if (upnsType != null) {
                            if (upnsType.item(0) != null) {
                                String typeNode = upnsType.item(0).getChildNodes().item(0).getNodeValue();

                                this.mPushConfigInfo.setReceiveConfirmType(typeNode);
                                PushUtils.setStringToStorage("KEY_RECEIVE_CONFIRM_TYPE", typeNode, context);
                            }
                        }

                        try {
                            /*reconnect-interval*/

                            String reTryInterval = elem.getElementsByTagName("reconnect-interval").item(0).getChildNodes().item(0).getNodeValue();

                            // Values are in seconds and are multiplied by 1000. "7" gives 7000 for
                            // all three counters, and "5,10,20" gives 5000, 10000 and 20000.
                            // Exactly two values, such as "5,10", match neither branch, so the
                            // counters keep their current values. With "5,x,20", CNT1 becomes 5000
                            // before the throw, and CNT2 and CNT3 stay unchanged.
                            String[] tempRetryInterval = reTryInterval.split(",");
                            if (tempRetryInterval != null && tempRetryInterval.length == 1) {
                                PushConstants.RETRY_INTERVAL_CNT1 = Integer.parseInt(tempRetryInterval[0].trim()) * 1000;
                                PushConstants.RETRY_INTERVAL_CNT2 = Integer.parseInt(tempRetryInterval[0].trim()) * 1000;
                                PushConstants.RETRY_INTERVAL_CNT3 = Integer.parseInt(tempRetryInterval[0].trim()) * 1000;
                            } else if (tempRetryInterval != null && tempRetryInterval.length > 2) {
                                PushConstants.RETRY_INTERVAL_CNT1 = Integer.parseInt(tempRetryInterval[0].trim()) * 1000;
                                PushConstants.RETRY_INTERVAL_CNT2 = Integer.parseInt(tempRetryInterval[1].trim()) * 1000;
                                PushConstants.RETRY_INTERVAL_CNT3 = Integer.parseInt(tempRetryInterval[2].trim()) * 1000;
                            }
                            PushLog.d("PushHandler", "reconnect-interval:  reconnect-interval1: " + PushConstants.RETRY_INTERVAL_CNT1 + " reconnect-interval2: " + PushConstants.RETRY_INTERVAL_CNT2 + " reconnect-interval3: " + PushConstants.RETRY_INTERVAL_CNT3);

                        } catch (Exception e) {
                            PushLog.d("PushHandler", "reconnect-interval tag default setting: " + " reconnect-interval1: " + PushConstants.RETRY_INTERVAL_CNT1 + " reconnect-interval2: " + PushConstants.RETRY_INTERVAL_CNT2 + " reconnect-interval3: " + PushConstants.RETRY_INTERVAL_CNT3);
                        }

                        try {
                            /*reallocate-interval*/
                            String reallocateTryInterval = elem.getElementsByTagName("reallocate-interval").item(0).getChildNodes().item(0).getNodeValue();

                            // Same splitting as reconnect-interval for the three reallocate
                            // counters: one value fills all three, three or more use the first
                            // three, and two values change nothing.
                            String[] tempReallocateTryInterval = reallocateTryInterval.split(",");
                            if (tempReallocateTryInterval != null && tempReallocateTryInterval.length == 1) {
                                PushConstants.REALLOCATE_INTERVAL_CNT1 = Integer.parseInt(tempReallocateTryInterval[0].trim()) * 1000;
                                PushConstants.REALLOCATE_INTERVAL_CNT2 = Integer.parseInt(tempReallocateTryInterval[0].trim()) * 1000;
                                PushConstants.REALLOCATE_INTERVAL_CNT3 = Integer.parseInt(tempReallocateTryInterval[0].trim()) * 1000;
                            } else if (tempReallocateTryInterval != null && tempReallocateTryInterval.length > 2) {
                                PushConstants.REALLOCATE_INTERVAL_CNT1 = Integer.parseInt(tempReallocateTryInterval[0].trim()) * 1000;
                                PushConstants.REALLOCATE_INTERVAL_CNT2 = Integer.parseInt(tempReallocateTryInterval[1].trim()) * 1000;
                                PushConstants.REALLOCATE_INTERVAL_CNT3 = Integer.parseInt(tempReallocateTryInterval[2].trim()) * 1000;
                            }
                            PushLog.d("PushHandler", "reallocate-interval:  reallocate-interval1: " + PushConstants.REALLOCATE_INTERVAL_CNT1 + " reallocate-interval2: " + PushConstants.REALLOCATE_INTERVAL_CNT2 + " reallocate-interval3: " + PushConstants.REALLOCATE_INTERVAL_CNT3);

                        } catch (Exception e) {
                            PushLog.d("PushHandler", "reallocate-interval tag default setting: " + " reallocate-interval1: " + PushConstants.REALLOCATE_INTERVAL_CNT1 + " reallocate-interval2: " + PushConstants.REALLOCATE_INTERVAL_CNT2 + " reallocate-interval3: " + PushConstants.REALLOCATE_INTERVAL_CNT3);
                        }

                        // The text is stored raw, as a string, in PushConstants.MAX_ATTEMPTS. A
                        // missing tag keeps the existing value.
                        try {
                            /* 접속 max 시도 카운트 */
                            PushConstants.MAX_ATTEMPTS = elem.getElementsByTagName("retry-regist-count").item(0).getChildNodes().item(0).getNodeValue();
                        } catch (Exception e) {
                            PushLog.d("PushHandler", "retry-regist-count tag default setting. retry-regist-count: " + PushConstants.MAX_ATTEMPTS);
                        }

                        try {
                            /* mqtt-timeout 설정 */
                            String mqttTimeoutStr = elem.getElementsByTagName("mqtt-timeout").item(0).getChildNodes().item(0).getNodeValue();
                            // The result is in seconds with a floor of 4: "2" or "0" is stored as
                            // 4, and "15" as 15. An empty element has no text child, so the read
                            // throws and the catch stores 10; non-numeric text also ends in the
                            // catch with 10.
                            if (TextUtils.isEmpty(mqttTimeoutStr)) {
                                mqttTimeoutStr = String.valueOf(10);
                            }
                            int mqttTimeout = Integer.parseInt(mqttTimeoutStr);
                            if (mqttTimeout <= 4) {
                                mqttTimeout = 4;
                            }
                            PushUtils.setIntToStorage("KEY_MQTT_TIMEOUT", mqttTimeout, context);
                            PushLog.d("PushHandler", "mqtt-timeout: " + mqttTimeoutStr);

                        } catch (Exception e) {
                            PushLog.d("PushHandler", "mqtt-timeout tag default setting. mqtt-timeout: " + 10);
                            PushUtils.setIntToStorage("KEY_MQTT_TIMEOUT", 10, context);
                        }

                        // The value is in seconds, so "90" gives 90000 ms. A missing tag or
                        // non-numeric text gives 180000 ms.
                        try {
                            // slow retry interval 설정
                            PushConstants.SLOW_RETRY_INTERVAL = Integer.parseInt(elem.getElementsByTagName("slow_retry_interval").item(0).getChildNodes().item(0).getNodeValue().trim()) * 1000;
                        } catch (Exception e) {
                            PushConstants.SLOW_RETRY_INTERVAL = 180000; /*3분으로 설정.*/
                        }
                    }
                }
            }

            // A non-zero resource id in PASS_SSL replaces the certificate path read from
            // ssl_file_path. For example, a raw resource named server gives "res/raw/server". An
            // id that does not resolve throws into the outer catch.
            int passSsl = PushUtils.getIntFromStorage("PASS_SSL", context, 0);
            if (passSsl != 0) {
                PushUtils.setStringToStorage("PUSH_CERT_PATH", "res/raw/" + context.getResources().getResourceEntryName(passSsl), context);
            }

        } catch (Exception e) {
            // Any exception not caught locally ends the parse here. The fields filled so far stay,
            // and the code after the finally block still runs.
            e.printStackTrace();
        } finally {
            // Closes the asset stream or the in-memory decrypted stream, whichever is current.
            if (is != null) try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Without a config object the call ends here. Non-GCM types schedule the token worker
        // on the main thread, while GCM cancels it.
        if (this.mPushConfigInfo == null) {
            return;
        }
        if (!this.mPushConfigInfo.getPushType().equals("GCM")) {
            // FCM Token 재발급 타이머작업 등록
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Posting to the main looper means startWorker runs on the main thread. That
                    // holds even when this init was triggered lazily from an AsyncTask background
                    // thread, as the GCM registration tasks below can do.
                    WorkUtil.startWorker(context);
                }
            });
        } else {
            // GCM인경우 스케줄러 작업 중지
            WorkUtil.stopWorker(context);
        }

        // This is set even when the outer catch swallowed a parse error after the config object
        // was built, so a broken configuration
        // is not parsed again until the flag is cleared or the process restarts.
        PushHandler.isPushInit = true;
    }

    /**
     * Copies entries from the old preference file into user storage, decrypting string keys and
     * values with PushAESUtil. It does nothing while KEY_IS_MIGRATION is true.
     */
    private void decryptProcess(Context context) {
        /*
        * 이전 io방식으로 암호화 대것을 sec로 복호화한다.
        * */

        boolean isMigration = PushUtils.getUserBooleanFromStorage("KEY_IS_MIGRATION",context,false);

        if(!isMigration) {
            try {
                // The old file name is the package name plus ".PUSH_CONFIG_40", opened through the
                // application context in multi-process mode.
                final String KEY_PREFERENCE_OLD = context.getPackageName() + ".PUSH_CONFIG_40";
                Context tempContext = context.getApplicationContext();
                SharedPreferences prefs = tempContext.getSharedPreferences(KEY_PREFERENCE_OLD, Context.MODE_MULTI_PROCESS);
                Map<String, ?> isKeyMap = prefs.getAll();
                // With no map there is nothing to move, so the migration is recorded as done at
                // once.
                if (isKeyMap == null) {
                    PushUtils.setUserBooleanToStorage("KEY_IS_MIGRATION", true, context);
                    return;
                }
                // Strings have both key and value decrypted; if either decryption throws, the raw
                // key and value are copied instead. Booleans, ints and longs are copied under
                // their original keys. A failure on one entry is printed and the loop goes on to
                // the next.
                for (String mKeyString : isKeyMap.keySet()) {
                    Object isKeyObject = isKeyMap.get(mKeyString);
                    try {
                        PushAESUtil pushAESUtil = PushAESUtil.getInstance(context);
                        if (isKeyObject instanceof String) {
                            String value = prefs.getString(mKeyString, "");

                            // Entries whose key is empty are skipped.
                            if (!TextUtils.isEmpty(mKeyString)) {
                                try {
                                    value = pushAESUtil.decrypt(value);
                                    String realKey = pushAESUtil.decrypt(mKeyString);
                                    PushUtils.setUserStringToStorage(realKey, value, context);
                                } catch (Exception e1) {

                                    PushUtils.setUserStringToStorage(mKeyString, value, context);
                                }
                            }
                        } else if (isKeyObject instanceof Boolean) {
                            boolean value = prefs.getBoolean(mKeyString, false);

                            PushUtils.setUserBooleanToStorage(mKeyString, value, context);
                        } else if (isKeyObject instanceof Integer) {
                            int value = prefs.getInt(mKeyString, 0);

                            PushUtils.setUserIntToStorage(mKeyString, value, context);
                        } else if (isKeyObject instanceof Long) {
                            long value = prefs.getLong(mKeyString, 0);

                            PushUtils.setUserLongToStorage(mKeyString, value, context);
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }

                // Set after the loop, so later calls skip the copy. initPushConfigInfo clears this
                // flag again whenever encryption is on.
                PushUtils.setUserBooleanToStorage("KEY_IS_MIGRATION", true, context);

            }catch (Exception e){

                e.printStackTrace();
            }
        }


    }

    /**
     * 푸시 설정을 변경하다.
     *
     * @param context - 컨텍스트
     * @param data    - JSONObject('EDIT_PUSH_TYPE/CUID/CNAME').
     */
    public void changePushService(final Context context, JSONObject data) {
        // The config is needed to learn the current type before anything changes.
        if (this.mPushConfigInfo == null) {
            initPushConfigInfo(context);
        }

        // getString throws when EDIT_PUSH_TYPE is absent. The catch at the end then prints the
        // error, and storage and registrations stay as they were.
        try {
            String oldType = this.mPushConfigInfo.getPushType();
            String newType = data.getString("EDIT_PUSH_TYPE");

            // The request is compared with the resolved pushType, not the mode word. In ALL mode
            // pushType is UPNS, so asking for "UPNS" is treated as no change, while asking for
            // "ALL" proceeds.
            if (TextUtils.isEmpty(newType) || newType.equals(oldType)) {
				PushLog.e("PushHandler", "changePushService editPushType: " + newType);
				PushLog.e("PushHandler", "changePushService savedPushType: " + oldType);
                return;
            }

            // Saved before the reparse so that the receiver section picks it up as the
            // highest-priority push type.
            PushUtils.setStringToStorage("EDIT_PUSH_TYPE", newType, context);

            // The old side is unregistered by type: GCM, UPNS, or, for any other type such as
            // UPNC, both sides.
            if ("GCM".equals(oldType)) {
                unregisterGcmServiceForChange(context);
            } else if ("UPNS".equals(oldType)) {
                unregisterUpnsServiceForChange(context);
            } else {
                unregisterGcmServiceForChange(context);
                unregisterUpnsServiceForChange(context);
            }

            // Clearing the flag makes the next call do a full parse, which builds a new config
            // under the new type.
            PushHandler.isPushInit = false;
            initPushConfigInfo(context);

            final String cuid;
            // Identity comes from the request when given, else from storage, falling back to
            // "GUEST".
            if (data.has("CUID")) {
                cuid = data.getString("CUID");
            } else {
                cuid = PushUtils.getStringFromStorage("CUID", context, "GUEST");
            }

            final String cname;
            if (data.has("CNAME")) {
                cname = data.getString("CNAME");
            } else {
                cname = PushUtils.getStringFromStorage("CNAME", context, "GUEST");
            }

            // Checked against the config just rebuilt, so a new allow-guest setting applies to
            // this registration.
            if(!checkAllowCuid(context, cuid))
                return;


            // The new registration is posted 500 ms later on the main thread. By then the
            // unregister broadcasts for the old type have been sent; the GCM unregister itself
            // runs in its own background task.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    registerServiceAndUserForChange(context, cuid, cname);
                }
            }, 500);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 서비스를 시직하다.
     *
     * @param context - 컨텍스트
     */
    public void startPushService(Context context) {
        // The config object is built lazily here because its push type decides whether a start is
        // sent.
        if (this.mPushConfigInfo == null) {
            initPushConfigInfo(context);
        }

        // Nothing is sent for GCM, or while storage has no UPNS_SERVER_URL entry.
        if (!this.mPushConfigInfo.getPushType().equals("GCM")) {
            String upnsServer = PushUtils.getStringFromStorage("UPNS_SERVER_URL",context,null);
            if (upnsServer != null) {
                // The broadcast action is the package name plus ".START_PUSHSERVICE", and the
                // whole config travels as the "push_config_info" extra.
                Intent intent = new Intent(context.getPackageName() + ".START_PUSHSERVICE");
                intent.putExtra("push_config_info", this.mPushConfigInfo);
                PushUtils.sendBroadcast(context, intent);
            }
        }
    }

    /**
     * 서비스를 중지하다..
     *
     * @param context - 컨텍스트
     */
    public void stopPushService(Context context) {
        if (this.mPushConfigInfo == null) {
            initPushConfigInfo(context);
        }

        /* UPNS/ALL - UPNS 일때만 stop service */
        Logger.i("stop service");

        // gcm 아닐때만 수행한다..

        if (!this.mPushConfigInfo.getPushType().equals("GCM") && !this.mPushConfigInfo.getPushType().equals("FCM")) {

        // ALL and MULTI resolve pushType to UPNS, so they also reach this stop broadcast.
        Intent intent = new Intent(context.getPackageName() + ".STOP_PUSHSERVICE");
        PushUtils.sendBroadcast(context, intent);
        }
    }

    /**
     * 서비스를 중지하다..
     *
     * @param context - 컨텍스트
     */
    public void stopUPNSService(Context context) {
        // This has the opposite condition to stopPushService: the stop broadcast goes out only
        // when pushType is GCM or FCM. Exceptions inside the check are swallowed.
        if (this.mPushConfigInfo == null) {
            initPushConfigInfo(context);
        }

        Logger.i("stop upns service");

        try {
            if (this.mPushConfigInfo.getPushType().equals("GCM") || this.mPushConfigInfo.getPushType().equals("FCM")) {
                Intent intent = new Intent(context.getPackageName() + ".STOP_PUSHSERVICE");
                PushUtils.sendBroadcast(context, intent);
            }
        }catch (Exception e){}

    }

    /**
     * 푸시를 등록하다.
     *
     * @param context - 컨텍스트
     */
    public void registPushUser(Context context) {
        // A missing CUID or CNAME in storage becomes "GUEST" before the full overload runs.
        registPushUser(
                context,
                PushUtils.getStringFromStorage("CUID", context, "GUEST"),
                PushUtils.getStringFromStorage("CNAME", context, "GUEST")
        );
    }

    /**
     * 푸시를 등록하다.
     *
     * @param context - 컨텍스트
     * @param cuid SSO 정보
     * @param cname SSO 정보
     */
    public void registPushUser(final Context context, final String cuid, final String cname) {

        // checkAllowCuid also builds the config when it is null. The type checks that follow
        // depend on that, since this method has no null check of its own.
        if (!checkAllowCuid(context, cuid))
            return;

        // MULTI registers the user on the UPNS side with a fresh FCM token. ALL registers on GCM
        // only under the "user" policy, then on UPNS. Otherwise, exactly UPNS goes to UPNS and any
        // other type goes to GCM.
        if (this.mPushConfigInfo.getPropertyPushType().equals("MULTI")) {
            PushUtils.getFcmToken(context, new OnTokenListener() {
                @Override
                public void onCompleted(String newToken) {
                    registerUpnsServiceAndUser(context, cuid, cname, newToken);
                }
            });
        } else if (this.mPushConfigInfo.getPropertyPushType().equals("ALL")) {
            if (this.mPushConfigInfo.getServerPolicy().equals("user")) {
                registGcmPushUser(context, cuid, cname);
            }
            registUpnsPushUser(context, cuid, cname);
        } else {
            if (this.mPushConfigInfo.getPushType().equals("UPNS")) {
                registUpnsPushUser(context, cuid, cname);
            } else {
                registGcmPushUser(context, cuid, cname);
            }
        }
    }

    /**
     * Sends .UPNS_REG_USER with the stored UPNS_PSID. Both branches build the same intent; they
     * differ only in pnsid, which is "UPNS" for that exact type and "UPNC" for every other type.
     */
    private void registUpnsPushUser(Context context, String strCuid, String strCname) {

        if (!checkAllowCuid(context,strCuid))
            return;

        PushServiceInfo pushServiceInfo = new PushServiceInfo();
        pushServiceInfo.setAppId(PushUtils.getAppId(context));
        pushServiceInfo.setDeviceId(PushUtils.getDeviceId(context));
        pushServiceInfo.setCuid(strCuid);
        pushServiceInfo.setCname(strCname);

        pushServiceInfo.setReceivertServerUrl(this.mPushConfigInfo.getReceiverServerUrl());
        pushServiceInfo.setUpnsServerUrl(this.mPushConfigInfo.getUpnsServerUrl());
        pushServiceInfo.setUpnsRestartInterval(this.mPushConfigInfo.getUpnsRestartInterval());
        Intent intent;
        if (this.mPushConfigInfo.getPushType().equals("UPNS")) {
            pushServiceInfo.setPnsid("UPNS");
            pushServiceInfo.setPsid(PushUtils.getStringFromStorage("UPNS_PSID", context));
            intent = new Intent(context.getPackageName() + ".ACTION_UPNS");
            intent.putExtra("BUNDLE", ".UPNS_REG_USER");
        } else {
            pushServiceInfo.setPnsid("UPNC");
            pushServiceInfo.setPsid(PushUtils.getStringFromStorage("UPNS_PSID", context));
            intent = new Intent(context.getPackageName() + ".ACTION_UPNS");
            intent.putExtra("BUNDLE", ".UPNS_REG_USER");
        }
        intent.putExtra("regist_push_info", pushServiceInfo);
        PushUtils.sendBroadcast(context, intent);
    }

    /**
     * Sends .GCM_REG_USER to ACTION_GCM with the stored GCM_PSID. The config must already exist,
     * which the checkAllowCuid call ensures.
     */
    private void registGcmPushUser(Context context, String strCuid, String strCname) {


        if (!checkAllowCuid(context,strCuid))
            return;

        PushServiceInfo pushServiceInfo = new PushServiceInfo();
        pushServiceInfo.setAppId(PushUtils.getAppId(context));
        pushServiceInfo.setDeviceId(PushUtils.getDeviceId(context));

        pushServiceInfo.setCuid(strCuid);
        pushServiceInfo.setCname(strCname);

        pushServiceInfo.setReceivertServerUrl(this.mPushConfigInfo.getReceiverServerUrl());
        pushServiceInfo.setUpnsServerUrl(this.mPushConfigInfo.getUpnsServerUrl());
        pushServiceInfo.setUpnsRestartInterval(this.mPushConfigInfo.getUpnsRestartInterval());

        pushServiceInfo.setPnsid("GCM");
        pushServiceInfo.setPsid(PushUtils.getStringFromStorage("GCM_PSID", context));

        Intent intent = new Intent(context.getPackageName() + ".ACTION_GCM");
        intent.putExtra("BUNDLE", ".GCM_REG_USER");
        intent.putExtra("regist_push_info", pushServiceInfo);
        PushUtils.sendBroadcast(context, intent);
    }

    /**
     * 등록된 푸시를 해제하다..
     *
     * @param context - 컨텍스트
     */
    public void unregistPushUser(Context context) {
        // A missing CUID or CNAME in storage becomes "GUEST", as in registPushUser.
        unregistPushUser(
                context,
                PushUtils.getStringFromStorage("CUID", context, "GUEST"),
                PushUtils.getStringFromStorage("CNAME", context, "GUEST")
        );
    }

    /**
     * 등록된 푸시를 해제하다.
     *
     * @param context 컨텍스트
     * @param cuid SSO 정보
     * @param cname SSO 정보
     */
    public void unregistPushUser(Context context, String cuid, String cname) {

        if (!checkAllowCuid(context, cuid))
            return;

        // MULTI unregisters on the UPNS side only. ALL removes GCM only under the "user" policy,
        // as registration does, then UPNS.
        if (this.mPushConfigInfo.getPropertyPushType().equals("MULTI")) {
            unregistUpnsPushUser(context, cuid, cname);
        } else if (this.mPushConfigInfo.getPropertyPushType().equals("ALL")) {
            if (this.mPushConfigInfo.getServerPolicy().equals("user")) {
                //like registPushUser()
                unregistGcmPushUser(context, cuid, cname);
            }
            unregistUpnsPushUser(context, cuid, cname);
        } else {
            if (this.mPushConfigInfo.getPushType().equals("UPNS")) {
                unregistUpnsPushUser(context, cuid, cname);
            } else {
                unregistGcmPushUser(context, cuid, cname);
            }
        }
    }

    /**
     * Mirrors registUpnsPushUser with .UPNS_UNREG_USER: pnsid is "UPNS" for exactly UPNS and
     * "UPNC" otherwise, and the PSID comes from UPNS_PSID.
     */
    private void unregistUpnsPushUser(Context context, String strCuid, String strCname) {

        if (!checkAllowCuid(context, strCuid))
            return;

        PushServiceInfo pushServiceInfo = new PushServiceInfo();
        pushServiceInfo.setAppId(PushUtils.getAppId(context));
        pushServiceInfo.setDeviceId(PushUtils.getDeviceId(context));
        pushServiceInfo.setCuid(strCuid);
        pushServiceInfo.setCname(strCname);

        pushServiceInfo.setReceivertServerUrl(this.mPushConfigInfo.getReceiverServerUrl());
        pushServiceInfo.setUpnsServerUrl(this.mPushConfigInfo.getUpnsServerUrl());
        pushServiceInfo.setUpnsRestartInterval(this.mPushConfigInfo.getUpnsRestartInterval());
        Intent intent;
        if (this.mPushConfigInfo.getPushType().equals("UPNS")) {
            pushServiceInfo.setPnsid("UPNS");
            pushServiceInfo.setPsid(PushUtils.getStringFromStorage("UPNS_PSID", context));
            intent = new Intent(context.getPackageName() + ".ACTION_UPNS");
            intent.putExtra("BUNDLE", ".UPNS_UNREG_USER");
        } else {
            pushServiceInfo.setPnsid("UPNC");
            pushServiceInfo.setPsid(PushUtils.getStringFromStorage("UPNS_PSID", context));
            intent = new Intent(context.getPackageName() + ".ACTION_UPNS");
            intent.putExtra("BUNDLE", ".UPNS_UNREG_USER");
        }
        intent.putExtra("regist_push_info", pushServiceInfo);
        PushUtils.sendBroadcast(context, intent);
    }

    private void unregistGcmPushUser(Context context, String strCuid, String strCname) {

        // Unregisters the GCM user by sending .GCM_UNREG_USER to ACTION_GCM with the stored
        // GCM_PSID.
        if(!checkAllowCuid(context,strCuid))
            return;

        PushServiceInfo pushServiceInfo = new PushServiceInfo();
        pushServiceInfo.setAppId(PushUtils.getAppId(context));
        pushServiceInfo.setDeviceId(PushUtils.getDeviceId(context));

        if (this.mPushConfigInfo.getServerPolicy().equals("user")) {
            pushServiceInfo.setCuid(strCuid);
        } else {
            pushServiceInfo.setCuid("GUEST");
            Logger.w("UnRegister GCM [ GUEST ]");
        }
        pushServiceInfo.setCuid(strCuid);

        pushServiceInfo.setCname(strCname);
        pushServiceInfo.setReceivertServerUrl(this.mPushConfigInfo.getReceiverServerUrl());
        pushServiceInfo.setUpnsServerUrl(this.mPushConfigInfo.getUpnsServerUrl());
        pushServiceInfo.setUpnsRestartInterval(this.mPushConfigInfo.getUpnsRestartInterval());

        pushServiceInfo.setPnsid("GCM");
        pushServiceInfo.setPsid(PushUtils.getStringFromStorage("GCM_PSID", context));

        Intent intent = new Intent(context.getPackageName() + ".ACTION_GCM");
        intent.putExtra("BUNDLE", ".GCM_UNREG_USER");
        intent.putExtra("regist_push_info", pushServiceInfo);
        PushUtils.sendBroadcast(context, intent);
    }

    /**
     * 푸시 서비스를   등록 하다..
     *
     * @param context - 컨텍스트
     */
    public void registerPushService(final Context context) {

        // Granted and denied both continue with registration, so a refused notification permission
        // does not block it; the request only shows the dialog.
        MCorePermissionListener permissionListener = new MCorePermissionListener() {
            @Override
            public void onPermissionGranted() {
                privateRegisterPushService(context);
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                privateRegisterPushService(context);
            }
        };


        // Defaults to true when unset, which is also what the parser stores for an empty or "n"
        // permission-pass.
        boolean isPermissionPass = PushUtils.getUserBooleanFromStorage("PERMISSION_PASS", context, true);

        // TIRAMISU is API 33, the level where POST_NOTIFICATIONS is a runtime permission. Below
        // it, or when the flag is false, registration starts without a dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && isPermissionPass) {
            permissionCheck(context, permissionListener);
        } else {
            privateRegisterPushService(context);
        }


    }

    public void privateRegisterPushService(final Context context) {

        // Without this, the dispatch below would have no config to read, since this method can be
        // called directly.
        if (this.mPushConfigInfo == null) {
            initPushConfigInfo(context);
        }

        // MULTI and ALL are throttled on the shared static oldTime: a call within REGISTER_DELAY
        // ms of the last one let through returns at once. The first call passes, because oldTime
        // starts at 0.
        if (this.mPushConfigInfo.getPropertyPushType().equals("MULTI")) {
            long now = System.currentTimeMillis();
            if ((now - oldTime) <= PushConstants.REGISTER_DELAY) {
                Logger.v("not yet time to regServiceAndUser.");
                return;
            }
            oldTime = now;


            // MULTI fetches an FCM token first and hands it to the UPNS registration, which
            // carries it as fcmToken.
            PushUtils.getFcmToken(context, new OnTokenListener() {
                @Override
                public void onCompleted(String newToken) {
                    registerUpnsService(context, newToken);
                }
            });
        } else if (this.mPushConfigInfo.getPropertyPushType().equals("ALL")) {
            long now = System.currentTimeMillis();
            if ((now - oldTime) <= PushConstants.REGISTER_DELAY) {
                Logger.v("not yet time to regServiceAndUser.");
                return;
            }
            oldTime = now;
            // ALL starts GCM registration in a background task, then sends the UPNS registration
            // at once with no FCM token.
            registerGcmService(context);
            registerUpnsService(context, null);
        } else {
            if (PushUtils.isUpns(this.mPushConfigInfo.getPushType())) {

                // Here the UPNS registration is sent before the throttle check. The check below
                // can therefore only decide whether oldTime is refreshed; its early return skips
                // nothing further.
                registerUpnsService(context, null);


                long now = System.currentTimeMillis();
                if ((now - oldTime) <= PushConstants.REGISTER_DELAY) {
                    Logger.v("not yet time to regServiceAndUser.");
                    return;
                }
                oldTime = now;
            } else {
                // Marks a service-only GCM registration (value 1) before the token task starts.
                sGcmRegType = REG_SERVICE_ONLY;
                registerGcmService(context);
            }
        }
    }

    /**
     * 등록된 푸시 서비스를 해제 하다.
     *
     * @param context - 컨텍스트
     */
    public void unregisterPushService(Context context) {
        if (this.mPushConfigInfo == null) {
            initPushConfigInfo(context);
        }
        // Mirrors the registration dispatch: MULTI unregisters on UPNS only, ALL on both sides,
        // and otherwise PushUtils.isUpns picks the side.
        if (this.mPushConfigInfo.getPropertyPushType().equals("MULTI")) {
            unregisterUpnsService(context);
        } else if (this.mPushConfigInfo.getPropertyPushType().equals("ALL")) {
            unregisterGcmService(context);
            unregisterUpnsService(context);
        } else {
            if (PushUtils.isUpns(this.mPushConfigInfo.getPushType())) {
                unregisterUpnsService(context);
            } else {
                unregisterGcmService(context);
            }
        }
    }


    /**
     * Builds the service registration from storage (UPNS_PSID, CUID and CNAME, the last two
     * defaulting to "GUEST") plus config URLs, version and policy. It sends .UPNS_REG_PUSHSERVICE
     * to the agent package or to this app's own package.
     */
    private void registerUpnsService(Context context, String newToken) {

        // In "inapp" mode the local push service is started first, when it is not running and a
        // UPNS server URL is stored.
        if (getPushConfigInfo(context).getUpnsServiceType().equals("inapp")) {
            if (!PushUtils.isServiceRunning(context)) {

                String upnsServer = PushUtils.getStringFromStorage("UPNS_SERVER_URL",context,null);
                if( upnsServer != null) {
                    startPushService(context);
                }
                PushLog.d("PushHandler", "registerUpnsService start pushservice!!");
            }
        }

        PushServiceInfo pushServiceInfo = new PushServiceInfo();
        pushServiceInfo.setFcmToken(newToken);
        pushServiceInfo.setAppId(PushUtils.getAppId(context));
        pushServiceInfo.setDeviceId(PushUtils.getDeviceId(context));
        pushServiceInfo.setPsid(PushUtils.getStringFromStorage("UPNS_PSID", context));

        // pnsid is the resolved push type, or "UPNC" when data encryption is on for a non-GCM
        // type.
        String pnsid = this.mPushConfigInfo.getPushType();
        if (!this.mPushConfigInfo.getPushType().equals("GCM") && this.mPushConfigInfo.getIsDataEnc()) {
            pnsid = "UPNC";
        }
        pushServiceInfo.setPnsid(pnsid);
        pushServiceInfo.setCuid(PushUtils.getStringFromStorage("CUID", context, "GUEST"));

        pushServiceInfo.setCname(PushUtils.getStringFromStorage("CNAME", context, "GUEST"));
        pushServiceInfo.setReceivertServerUrl(this.mPushConfigInfo.getReceiverServerUrl());
        pushServiceInfo.setUpnsServerUrl(this.mPushConfigInfo.getUpnsServerUrl());
        pushServiceInfo.setUpnsRestartInterval(this.mPushConfigInfo.getUpnsRestartInterval());
        pushServiceInfo.setServerPolicy(this.mPushConfigInfo.getServerPolicy());

        // The guest check comes after the info is built from stored values. With allow-guest off,
        // a stored "GUEST" or an empty CUID stops this service registration as well.
        if(!checkAllowCuid(context,pushServiceInfo.getCuid()))
            return;

        pushServiceInfo.setVersion(this.mPushConfigInfo.getVersion());

        // For "stb" devices, cname becomes the set-top-box id, taken from PushUtils.getStdId or
        // else the STB_ID storage key. When both are empty, the stored CNAME stays.
        if (this.mPushConfigInfo.getDeviceType().equals("stb")) {

            String stbId = PushUtils.getStdId();
            if (TextUtils.isEmpty(stbId)) {
                stbId = PushUtils.getStringFromStorage("STB_ID", context);
            }

            if (!TextUtils.isEmpty(stbId)) {
                pushServiceInfo.setCname(stbId);
            }
        }

        // In agent mode the action is prefixed with the agent's package name, so the agent app
        // receives it instead of this app.
        String destPackage = getReceivedPackageName(context);
        Intent intent = new Intent(destPackage + ".ACTION_UPNS");
        intent.putExtra("BUNDLE", ".UPNS_REG_PUSHSERVICE");
        intent.putExtra("regist_push_info", pushServiceInfo);
        PushLog.d("PushHandler", "registerUpnsService sendBroadcast!!");
        PushUtils.sendBroadcast(context, intent);
    }

    /**
     * Only the operation name is sent; the receiving side works from its own stored state.
     */
    private void unregisterUpnsService(Context context) {
        Intent intent = new Intent(context.getPackageName() + ".ACTION_UPNS");
        intent.putExtra("BUNDLE", ".UPNS_UNREG_PUSHSERVICE");
        PushUtils.sendBroadcast(context, intent);
    }

    /**
     * The _FOR_CHANGE variant is used by changePushService when leaving the UPNS type.
     */
    private void unregisterUpnsServiceForChange(Context context) {
        Intent intent = new Intent(context.getPackageName() + ".ACTION_UPNS");
        intent.putExtra("BUNDLE", ".UPNS_UNREG_PUSHSERVICE_FOR_CHANGE");
        PushUtils.sendBroadcast(context, intent);
    }

    /**
     * 등록된 서비스 여부를 판단하다.
     *
     * @param context - 컨텍스트
     */
    public void getResigterService(Context context) {
        if (this.mPushConfigInfo == null) {
            initPushConfigInfo(context);
        }
        // MULTI checks UPNS only, ALL checks both sides, and otherwise GCM is chosen for exactly
        // GCM and UPNS for any other type.
        if (this.mPushConfigInfo.getPropertyPushType().equals("MULTI")) {
            getUpnsRegisterService(context);
        } else if (this.mPushConfigInfo.getPropertyPushType().equals("ALL")) {
            getUpnsRegisterService(context);
            getGCMRegisterService(context);
        } else {
            if (this.mPushConfigInfo.getPushType().equals("GCM")) {
                getGCMRegisterService(context);
            } else {
                getUpnsRegisterService(context);
            }
        }
    }

    /**
     * 사용자 등록  여부를 판단하다.
     *
     * @param context - 컨텍스트
     */
    public void getResigtered(Context context) {
        if (this.mPushConfigInfo == null) {
            initPushConfigInfo(context);
        }
        // Same dispatch as getResigterService, but for the user-registration query.
        if (this.mPushConfigInfo.getPropertyPushType().equals("MULTI")) {
            getUpnsRegister(context);
        } else if (this.mPushConfigInfo.getPropertyPushType().equals("ALL")) {
            getUpnsRegister(context);
            getGCMRegister(context);
        } else {
            if (this.mPushConfigInfo.getPushType().equals("GCM")) {
                getGCMRegister(context);
            } else {
                getUpnsRegister(context);
            }
        }
    }

    /**
     * The CUID comes from PushUtils.getCUID with "GUEST" as its default, so the guest check below
     * can reject that default when allow-guest is off.
     */
    private void getGCMRegister(Context context) {
        PushServiceInfo pushServiceInfo = new PushServiceInfo();
        pushServiceInfo.setAppId(PushUtils.getAppId(context));
        pushServiceInfo.setPnsid("GCM");
        pushServiceInfo.setPsid(PushUtils.getStringFromStorage("GCM_PSID", context));
        pushServiceInfo.setCuid(PushUtils.getCUID(context, "GUEST", "GCM"));
        pushServiceInfo.setDeviceId(PushUtils.getDeviceId(context));
        pushServiceInfo.setCname(PushUtils.getStringFromStorage("CNAME", context));
        pushServiceInfo.setReceivertServerUrl(this.mPushConfigInfo.getReceiverServerUrl());

        if(!checkAllowCuid(context,pushServiceInfo.getCuid()))
            return;

        Intent intent = new Intent(context.getPackageName() + ".ACTION_GCM");
        intent.putExtra("BUNDLE", ".GCM_GET_REGISTERED");
        intent.putExtra("regist_push_info", pushServiceInfo);
        PushLog.d("PushHandler", "[getGCMRegisterService] getRegistered gcm sendBroadcast!!");
        PushUtils.sendBroadcast(context, intent);
    }

    private void getUpnsRegister(Context context) {
        PushServiceInfo pushServiceInfo = new PushServiceInfo();
        pushServiceInfo.setAppId(PushUtils.getAppId(context));

        // pnsid is chosen as in registerUpnsService: "UPNC" when data encryption is on and the
        // type is not GCM.
        String pnsid = this.mPushConfigInfo.getPushType();
        if (!this.mPushConfigInfo.getPushType().equals("GCM") && this.mPushConfigInfo.getIsDataEnc()) {
            pnsid = "UPNC";
        }
        pushServiceInfo.setPnsid(pnsid);
        pushServiceInfo.setPsid(PushUtils.getStringFromStorage("UPNS_PSID", context));
        pushServiceInfo.setCuid(PushUtils.getStringFromStorage("CUID", context));
        pushServiceInfo.setDeviceId(PushUtils.getDeviceId(context));
        pushServiceInfo.setCname(PushUtils.getStringFromStorage("CNAME", context));
        pushServiceInfo.setReceivertServerUrl(this.mPushConfigInfo.getReceiverServerUrl());

        if(!checkAllowCuid(context,pushServiceInfo.getCuid()))
            return;

        Intent intent = new Intent(context.getPackageName() + ".ACTION_UPNS");
        intent.putExtra("BUNDLE", ".UPNS_GET_REGISTERED");
        intent.putExtra("regist_push_info", pushServiceInfo);
        PushLog.d("PushHandler", "[getUpnsRegister] getRegistered upns sendBroadcast!!");
        PushUtils.sendBroadcast(context, intent);

    }

    /**
     * Unlike getUpnsRegister, this one goes to the agent package in agent mode and puts the info
     * under the "upns_checkon_info" extra.
     */
    private void getUpnsRegisterService(Context context) {
        PushServiceInfo pushServiceInfo = new PushServiceInfo();
        pushServiceInfo.setAppId(PushUtils.getAppId(context));

        String pnsid = this.mPushConfigInfo.getPushType();
        if (!this.mPushConfigInfo.getPushType().equals("GCM") && this.mPushConfigInfo.getIsDataEnc()) {
            pnsid = "UPNC";
        }
        pushServiceInfo.setPnsid(pnsid);
        pushServiceInfo.setPsid(PushUtils.getStringFromStorage("UPNS_PSID", context));

        pushServiceInfo.setCuid(PushUtils.getStringFromStorage("CUID", context));
        pushServiceInfo.setDeviceId(PushUtils.getDeviceId(context));
        pushServiceInfo.setCname(PushUtils.getStringFromStorage("CNAME", context));
        pushServiceInfo.setReceivertServerUrl(this.mPushConfigInfo.getReceiverServerUrl());

        if(!checkAllowCuid(context,pushServiceInfo.getCuid()))
            return;

        String destPackage = getReceivedPackageName(context);
        Intent intent = new Intent(destPackage + ".ACTION_UPNS");
        intent.putExtra("BUNDLE", ".UPNS_IS_REGISTERED_SERVICE");
        intent.putExtra("upns_checkon_info", pushServiceInfo);
        PushLog.d("PushHandler", "[getUpnsRegisterService] getRegister upns service sendBroadcast!!");
        PushUtils.sendBroadcast(context, intent);
    }

    private void getGCMRegisterService(Context context) {

        PushServiceInfo pushServiceInfo = new PushServiceInfo();
        pushServiceInfo.setAppId(PushUtils.getAppId(context));
        pushServiceInfo.setPnsid("GCM");
        pushServiceInfo.setPsid(PushUtils.getStringFromStorage("GCM_PSID", context));


        // The default CUID here is "", so with allow-guest off a missing CUID blocks the query.
        pushServiceInfo.setCuid(PushUtils.getCUID(context, "", "GCM"));

        pushServiceInfo.setDeviceId(PushUtils.getDeviceId(context));
        pushServiceInfo.setCname(PushUtils.getStringFromStorage("CNAME", context));
        pushServiceInfo.setReceivertServerUrl(this.mPushConfigInfo.getReceiverServerUrl());

        if(!checkAllowCuid(context,pushServiceInfo.getCuid()))
            return;

        String destPackage = getReceivedPackageName(context);
        Intent intent = new Intent(destPackage + ".ACTION_GCM");
        intent.putExtra("BUNDLE", ".GCM_IS_REGISTERED_SERVICE");
        intent.putExtra("upns_checkon_info", pushServiceInfo);
        PushLog.d("PushHandler", "[getGCMRegisterService] getRegister gcm service sendBroadcast!!");
        PushUtils.sendBroadcast(context, intent);
    }



    private void permissionCheck(final Context context, MCorePermissionListener listener) {

        // Requests POST_NOTIFICATIONS and, on denial, shows a dialog built from the three push
        // notice string resources with a button that leads to settings. The listener's callbacks
        // carry the outcome.
        MCorePermission
                .create()
                .setPermissionListener(listener)
                .setPermissions("android.permission.POST_NOTIFICATIONS")
                .setDeniedTitle(context.getString(R.string.mcore_push_notice_title))
                .setDeniedMessage(context.getString(R.string.mcore_push_notice_contents))
                .setGotoSettingButtonText(context.getString(R.string.mcore_push_notice_button))
                .check();

    }

    /**
     * SSO 정보를 등록하고 서비스를 등록 하다.
     *
     * @param context - 컨텍스트
     * @param userId userId
     * @param cname cname
     */
    public void registerServiceAndUser(final Context context, final String userId, final String cname) {

        // As in registerPushService, both outcomes continue with registration.
        MCorePermissionListener permissionListener = new MCorePermissionListener() {
            @Override
            public void onPermissionGranted() {
                privateRegisterServiceAndUser(context,userId,cname);
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                privateRegisterServiceAndUser(context,userId,cname);
            }
        };


        boolean isPermissionPass = PushUtils.getUserBooleanFromStorage("PERMISSION_PASS", context, true);


        // The permission dialog appears only on API 33+ with PERMISSION_PASS true; otherwise
        // registration runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && isPermissionPass) {
            permissionCheck(context, permissionListener);
        }else{
            privateRegisterServiceAndUser(context,userId,cname);
        }


    }

    public void privateRegisterServiceAndUser(final Context context, final String userId, final String cname) {


        if (this.mPushConfigInfo == null) {
            initPushConfigInfo(context);
        }

        // The guest check runs first and builds the config if needed.
        if(!checkAllowCuid(context,userId))
            return;

        if (this.mPushConfigInfo.getPropertyPushType().equals("MULTI")) {
            PushUtils.getFcmToken(context, new OnTokenListener() {
                @Override
                public void onCompleted(String newToken) {
                    registerUpnsServiceAndUser(context, userId, cname, newToken);
                }
            });
        } else if (this.mPushConfigInfo.getPropertyPushType().equals("ALL")) {

            // In ALL mode the GCM side gets the real user only under the "user" policy; otherwise
            // it is registered as GUEST/GUEST. The UPNS side always receives the caller's id.
            if (this.mPushConfigInfo.getServerPolicy().equals("user")) {
                registerGcmServiceAndUser(context, userId, cname);
            } else {
                registerGcmServiceAndUser(context, "GUEST", "GUEST");
            }

            registerUpnsServiceAndUser(context, userId, cname, null);

        } else {

            if (PushUtils.isUpns(this.mPushConfigInfo.getPushType())) {
                registerUpnsServiceAndUser(context, userId, cname, null);
            } else {
                // Marks a service-and-user GCM registration (value 2) before the token task
                // starts.
                sGcmRegType = REG_SERVICE_AND_USER;
                registerGcmServiceAndUser(context, userId, cname);
            }

        }
    }

    /**
     * Called 500 ms after changePushService rebuilt the config. The guest check builds it again if
     * it has since been cleared.
     */
    public void registerServiceAndUserForChange(final Context context, final String userId, final String cname) {

        if(!checkAllowCuid(context,userId))
            return;

        if (this.mPushConfigInfo.getPropertyPushType().equals("MULTI")) {
            PushUtils.getFcmToken(context, new OnTokenListener() {
                @Override
                public void onCompleted(String newToken) {
                    registerUpnsServiceAndUserForChange(context, userId, cname, newToken);
                }
            });
        } else if (this.mPushConfigInfo.getPropertyPushType().equals("ALL")) {
            // In ALL mode both sides are registered with the caller's id; the GCM _FOR_CHANGE task
            // swaps in "GUEST" itself when the policy is not "user".
            registerGcmServiceAndUserForChange(context, userId, cname);
            registerUpnsServiceAndUserForChange(context, userId, cname, null);
        } else {

            if (PushUtils.isUpns(this.mPushConfigInfo.getPushType())) {
                registerUpnsServiceAndUserForChange(context, userId, cname, null);
            } else {
                sGcmRegType = REG_SERVICE_AND_USER;
                registerGcmServiceAndUserForChange(context, userId, cname);
            }

        }
    }

    /**
     * A separate throttle clock for registerUpnsServiceAndUser, independent of oldTime.
     */
    static long oldUpnsTime = 0;


    /**
     * A call within REGISTER_DELAY ms of the last accepted one is dropped. CNAME is saved, but
     * CUID is not stored here. A non-null token is saved as GCM_PSID and sent as fcmToken. The
     * request goes out as .UPNS_REG_SERVICE_AND_USER.
     */
    private void registerUpnsServiceAndUser(Context context, String strUserId, String strUserName, String gcm_token) {

        if(!checkAllowCuid(context,strUserId))
            return;

        long now = System.currentTimeMillis();
        if ((now - oldUpnsTime) <= PushConstants.REGISTER_DELAY) {
            Logger.v("not yet time to regServiceAndUser.");
            return;
        }
        oldUpnsTime = now;


        // In "inapp" mode the local push service is started first when it is not running and a
        // UPNS server URL is stored.
        if (getPushConfigInfo(context).getUpnsServiceType().equals("inapp")) {
            if (!PushUtils.isServiceRunning(context)) {
                String upnsServer = PushUtils.getStringFromStorage("UPNS_SERVER_URL",context,null);
                if( upnsServer != null) {
                    startPushService(context);
                }
                PushLog.d("PushHandler", "[registerUpnsServiceAndUser] start pushservice!!");
            }
        }


        PushUtils.setStringToStorage("CNAME", strUserName, context);

        PushServiceInfo pushServiceInfo = new PushServiceInfo();

        // In MULTI mode the FCM token is kept under the GCM_PSID key, the same key that
        // getPushPsid and the GCM paths read.
        if (gcm_token != null) {
            PushUtils.setStringToStorage("GCM_PSID", gcm_token, context);
            pushServiceInfo.setFcmToken(gcm_token);
        }
        pushServiceInfo.setAppId(PushUtils.getAppId(context));

        pushServiceInfo.setCuid(strUserId);
        pushServiceInfo.setDeviceId(PushUtils.getDeviceId(context));
        pushServiceInfo.setPsid(PushUtils.getStringFromStorage("UPNS_PSID", context));
        String pnsid = this.mPushConfigInfo.getPushType();

        if (!this.mPushConfigInfo.getPushType().equals("GCM") && this.mPushConfigInfo.getIsDataEnc()) {
            pnsid = "UPNC";
        }

        pushServiceInfo.setPnsid(pnsid);
        pushServiceInfo.setReceivertServerUrl(this.mPushConfigInfo.getReceiverServerUrl());
        pushServiceInfo.setUpnsServerUrl(this.mPushConfigInfo.getUpnsServerUrl());
        pushServiceInfo.setUpnsRestartInterval(this.mPushConfigInfo.getUpnsRestartInterval());
        pushServiceInfo.setVersion(this.mPushConfigInfo.getVersion());

        pushServiceInfo.setCname(strUserName);

        String destPackage = getReceivedPackageName(context);
        Intent intent = new Intent(destPackage + ".ACTION_UPNS");
        intent.putExtra("BUNDLE", ".UPNS_REG_SERVICE_AND_USER");
        intent.putExtra("regist_push_info", pushServiceInfo);
        PushLog.d("PushHandler", "[registerUpnsServiceAndUser] sendBroadcast!!");
        PushUtils.sendBroadcast(context, intent);
    }


    /**
     * Like registerUpnsServiceAndUser but with no throttle. The token is set as fcmToken even when
     * null and is not stored, and the operation is sent as .UPNS_REG_SERVICE_AND_USER_FOR_CHANGE.
     */
    private void registerUpnsServiceAndUserForChange(Context context, String strUserId, String strUserName, String gcm_token) {

        if(!checkAllowCuid(context,strUserId))
            return;

        if (getPushConfigInfo(context).getUpnsServiceType().equals("inapp")) {
            if (!PushUtils.isServiceRunning(context)) {
                String upnsServer = PushUtils.getStringFromStorage("UPNS_SERVER_URL",context,null);
                if( upnsServer != null) {
                    startPushService(context);
                }
                PushLog.d("PushHandler", "[registerUpnsServiceAndUserForChange] start pushservice!!");
            }
        }

        PushUtils.setStringToStorage("CNAME", strUserName, context);


        PushServiceInfo pushServiceInfo = new PushServiceInfo();
        pushServiceInfo.setFcmToken(gcm_token);
        pushServiceInfo.setAppId(PushUtils.getAppId(context));
        pushServiceInfo.setCuid(strUserId);
        pushServiceInfo.setDeviceId(PushUtils.getDeviceId(context));
        pushServiceInfo.setPsid(PushUtils.getStringFromStorage("UPNS_PSID", context));

        String pnsid = this.mPushConfigInfo.getPushType();

        if (!this.mPushConfigInfo.getPushType().equals("GCM") && this.mPushConfigInfo.getIsDataEnc()) {
            pnsid = "UPNC";
        }
        pushServiceInfo.setPnsid(pnsid);
        pushServiceInfo.setReceivertServerUrl(this.mPushConfigInfo.getReceiverServerUrl());
        pushServiceInfo.setUpnsServerUrl(this.mPushConfigInfo.getUpnsServerUrl());
        pushServiceInfo.setUpnsRestartInterval(this.mPushConfigInfo.getUpnsRestartInterval());

        pushServiceInfo.setVersion(this.mPushConfigInfo.getVersion());

        pushServiceInfo.setCname(strUserName);

        String destPackage = getReceivedPackageName(context);
        Intent intent = new Intent(destPackage + ".ACTION_UPNS");
        intent.putExtra("BUNDLE", ".UPNS_REG_SERVICE_AND_USER_FOR_CHANGE");
        intent.putExtra("regist_push_info", pushServiceInfo);
        PushLog.d("PushHandler", "[registerUpnsServiceAndUserForChange] sendBroadcast!!");
        PushUtils.sendBroadcast(context, intent);
    }

    /**
     * Returns this app's package, or the configured agent package when the UPNS service type is
     * "agent".
     */
    private String getReceivedPackageName(Context context) {
        String destPackage = context.getPackageName();
        if (getPushConfigInfo(context).getUpnsServiceType().equals("agent")) {
            destPackage = getPushConfigInfo(context).getAgentPackageName();
        }
        return destPackage;
    }

    /**
     * GCM 서비스 등록 하다.
     *
     * @param context - 컨텍스트
     */
    private void registerGcmService(final Context context) {

        // The config is built before the task starts and checked again inside it, after the
        // network test.
        if (this.mPushConfigInfo == null) {
            initPushConfigInfo(context);
        }

        // The token request runs on the shared thread pool. Its broadcast is sent from the token
        // callback, not from onPostExecute.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {
                    if (!PushUtils.checkNetwork(context)) {
                        Logger.e("Network is Not Support");
                        return null;
                    }

                    if (mPushConfigInfo == null) {
                        initPushConfigInfo(context);
                    }


                    PushUtils.getFcmToken(context, new OnTokenListener() {
                        @Override
                        public void onCompleted(String newToken) {

                            // An empty token is only reported remotely when sending logs is on.
                            // The .GCM_REG_PUSHSERVICE broadcast still goes out with that empty
                            // PSID, and the token is not stored here.
                            if (TextUtils.isEmpty(newToken)) {
                                if (PushUtils.mIsSendLog) {
                                    LogNetworkManager.getInstance(context).sendErrorLog(Logger.getLog("gcm token is null"));
                                }
                            }



                            PushLog.d("PushHandler", "registerGcmService regId:: " + newToken);
                            PushServiceInfo pushServiceInfo = new PushServiceInfo();
                            pushServiceInfo.setAppId(PushUtils.getAppId(context));
                            pushServiceInfo.setDeviceId(PushUtils.getDeviceId(context));
                            pushServiceInfo.setPsid(newToken);
                            pushServiceInfo.setPnsid("GCM");
                            pushServiceInfo.setReceivertServerUrl(mPushConfigInfo.getReceiverServerUrl());
                            pushServiceInfo.setUpnsServerUrl(mPushConfigInfo.getUpnsServerUrl());
                            pushServiceInfo.setUpnsRestartInterval(mPushConfigInfo.getUpnsRestartInterval());
                            pushServiceInfo.setServerPolicy(mPushConfigInfo.getServerPolicy());



                                Intent intent = new Intent(context.getPackageName() + ".ACTION_GCM");
                                intent.putExtra("BUNDLE", ".GCM_REG_PUSHSERVICE");
                                intent.putExtra("regist_push_info", pushServiceInfo);
                                PushUtils.sendBroadcast(context, intent);

                        }
                    });


                } catch (Exception ex) {
                    // Any exception is printed, sent as a remote trace when log sending is on, and
                    // ends with PushUtils.showFailAcquireToken.
                    ex.printStackTrace();

                    if (PushUtils.mIsSendLog) {
                        LogNetworkManager.getInstance(context).sendErrorLog(Logger.getTraceLog(ex));

                    }
                    PushUtils.showFailAcquireToken(context);
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * GCM 사용자 단말을 등록 하다.
     *
     * @param context - 컨텍스트
     * @param userId 사용자 아이디
     * @param cname 사용자 이름
     */
    public void registerGcmServiceAndUser(final Context context, final String userId, final String cname) {
        // Registers the GCM service together with the user. When the refresh-token option is on,
        // an existing FCM token is deleted first, so the token fetched afterwards is a new one.
        if (this.mPushConfigInfo == null) {
            initPushConfigInfo(context);
        }

        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {
                    if (!PushUtils.checkNetwork(context)) {
                        Logger.e("Network is Not Support");
                        return null;
                    }

                    if (mPushConfigInfo == null) {
                        initPushConfigInfo(context);
                    }

                    PushLog.d("PushHandler", "Firebase App Init");
                    // Firebase is initialised before FirebaseMessaging.getInstance is used below.
                    FirebaseApp.initializeApp(context);

                    // FCM 토큰 강제 삭제 처리
                    if(PushUtils.isRefreshTokenRegist(context)) {

                        Logger.i("delete fcm token");
                        // Deletion happens only when a GCM_PSID is already stored, so a first-time
                        // registration skips it.
                        String oldRegId = PushUtils.getStringFromStorage("GCM_PSID", context, "");
                        if(!TextUtils.isEmpty(oldRegId)) {
                            Logger.i("old token : " + oldRegId);
                            // Tasks.await blocks this worker thread until the deletion finishes.
                            // It throws when called on the main thread, so it belongs in
                            // doInBackground; a failure lands in the catch below and no
                            // registration is sent.
                            Tasks.await(FirebaseMessaging.getInstance().deleteToken());
                        }

                    }



                    PushLog.d("PushHandler", "Firebase App Init end ");


                    PushUtils.getFcmToken(context, new OnTokenListener() {
                        @Override
                        public void onCompleted(String newToken) {
                            PushLog.d("PushHandler", "[registerGcmServiceAndUser] regId: " + newToken);


                            if (TextUtils.isEmpty(newToken)) {
                                if (PushUtils.mIsSendLog) {
                                    LogNetworkManager.getInstance(context).sendErrorLog(Logger.getLog("gcm token is null"));
                                }
                                Logger.e("fcm token is null");
                            }

                            // CUID and CNAME are saved only for the GCM type. In ALL mode the UPNS
                            // path keeps the stored identity.
                            if (mPushConfigInfo.getPushType().equals("GCM")) {
                                PushUtils.setStringToStorage("CUID", userId, context);
                                PushUtils.setStringToStorage("CNAME", cname, context);
                            }
                            // The token replaces GCM_PSID even when it is empty, and the broadcast
                            // is sent with it regardless.
                            PushUtils.setStringToStorage("GCM_PSID", newToken, context);
                            PushServiceInfo pushServiceInfo = new PushServiceInfo();

                            pushServiceInfo.setAppId(PushUtils.getAppId(context));
                            pushServiceInfo.setCuid(userId);
                            pushServiceInfo.setCname(cname);
                            pushServiceInfo.setDeviceId(PushUtils.getDeviceId(context));
                            pushServiceInfo.setPsid(newToken);
                            pushServiceInfo.setPnsid("GCM");
                            pushServiceInfo.setReceivertServerUrl(mPushConfigInfo.getReceiverServerUrl());
                            pushServiceInfo.setUpnsServerUrl(mPushConfigInfo.getUpnsServerUrl());
                            pushServiceInfo.setUpnsRestartInterval(mPushConfigInfo.getUpnsRestartInterval());
                            pushServiceInfo.setVersion(mPushConfigInfo.getVersion());

                                Intent intent = new Intent(context.getPackageName() + ".ACTION_GCM");
                                intent.putExtra("BUNDLE", ".GCM_REG_SERVICE_AND_USER");
                                intent.putExtra("regist_push_info", pushServiceInfo);
                                PushUtils.sendBroadcast(context, intent);

                        }
                    });


                } catch (Exception ex) {
                    ex.printStackTrace();

                    if (PushUtils.mIsSendLog) {
                        LogNetworkManager.getInstance(context).sendErrorLog(Logger.getTraceLog(ex));
                    }
                    PushUtils.showFailAcquireToken(context);
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Same flow as registerGcmServiceAndUser without the token deletion. The config is checked
     * before the network test, and the result is sent as .GCM_REG_SERVICE_AND_USER_FOR_CHANGE.
     */
    private void registerGcmServiceAndUserForChange(final Context context, final String userId, final String cname) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {
                    if (mPushConfigInfo == null) {
                        initPushConfigInfo(context);
                    }

                    if (!PushUtils.checkNetwork(context)) {
                        Logger.e("Network is Not Support");
                        return null;
                    }


                    PushUtils.getFcmToken(context, new OnTokenListener() {
                        @Override
                        public void onCompleted(String newToken) {
                            PushLog.d("PushHandler", "[registerGcmServiceAndUserForChange] regId: " + newToken);

                            if (TextUtils.isEmpty(newToken)) {
                                if (PushUtils.mIsSendLog) {
                                    LogNetworkManager.getInstance(context).sendErrorLog(Logger.getLog("gcm token is null"));
                                }
                                Logger.e("fcm token is null");
                            }

                            if (mPushConfigInfo.getPushType().equals("GCM")) {
                                PushUtils.setStringToStorage("CUID", userId, context);
                                PushUtils.setStringToStorage("CNAME", cname, context);
                            }
                            PushUtils.setStringToStorage("GCM_PSID", newToken, context);
                            PushServiceInfo pushServiceInfo = new PushServiceInfo();
                            pushServiceInfo.setAppId(PushUtils.getAppId(context));


                            // Under a policy other than "user", the GCM side is registered as
                            // "GUEST" while CNAME stays the caller's.
                            if (mPushConfigInfo.getServerPolicy().equals("user")) {
                                pushServiceInfo.setCuid(userId);
                            } else {
                                pushServiceInfo.setCuid("GUEST");
                                Logger.w("UnRegister GCM [ GUEST ]");
                            }

                            pushServiceInfo.setCname(cname);
                            pushServiceInfo.setDeviceId(PushUtils.getDeviceId(context));
                            pushServiceInfo.setPsid(newToken);
                            pushServiceInfo.setPnsid("GCM");
                            pushServiceInfo.setReceivertServerUrl(mPushConfigInfo.getReceiverServerUrl());
                            pushServiceInfo.setUpnsServerUrl(mPushConfigInfo.getUpnsServerUrl());
                            pushServiceInfo.setUpnsRestartInterval(mPushConfigInfo.getUpnsRestartInterval());
                            pushServiceInfo.setVersion(mPushConfigInfo.getVersion());


                                Intent intent = new Intent(context.getPackageName() + ".ACTION_GCM");
                                intent.putExtra("BUNDLE", ".GCM_REG_SERVICE_AND_USER_FOR_CHANGE");
                                intent.putExtra("regist_push_info", pushServiceInfo);
                                PushUtils.sendBroadcast(context, intent);

                        }
                    });




                } catch (Exception ex) {
                    ex.printStackTrace();

                    if (PushUtils.mIsSendLog) {
                        LogNetworkManager.getInstance(context).sendErrorLog(Logger.getTraceLog(ex));
                    }
                    PushUtils.showFailAcquireToken(context);
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * GCM 서비스를 해제 하다.
     *
     * @param context - 컨텍스트
     */
    private void unregisterGcmService(final Context context) {
        // Deletes the FCM token and then asks GCMReceiverService to unregister. Its completion is
        // rebroadcast to the app as ACTION_COMPLETED.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {

                    if (mPushConfigInfo == null) {
                        initPushConfigInfo(context);
                    }

                    FirebaseApp.initializeApp(context);


                    // The token is deleted before GCM_PSID is read, and nothing here updates that
                    // key, so the stored value still holds the token that was just deleted.
                    Tasks.await(FirebaseMessaging.getInstance().deleteToken());
                    String gcm_id = PushUtils.getStringFromStorage("GCM_PSID", context);

                    PushServiceInfo pushServiceInfo = new PushServiceInfo();
                    if (mPushConfigInfo.getServerPolicy().equals("user")) {
                        pushServiceInfo.setCuid(PushUtils.getStringFromStorage("CUID", context, "GUEST"));

                    } else { // guest Mode
                        pushServiceInfo.setCuid("GUEST");
                        Logger.w("UnRegister GCM [ GUEST ]");
                    }


                    pushServiceInfo.setCname(PushUtils.getStringFromStorage("CNAME", context, "GUEST"));
                    pushServiceInfo.setAppId(PushUtils.getAppId(context));
                    pushServiceInfo.setDeviceId(PushUtils.getDeviceId(context));
                    pushServiceInfo.setPnsid("GCM");
                    pushServiceInfo.setPsid(gcm_id);

                    GCMReceiverService serviceReceiver = new GCMReceiverService() {
                        @Override
                        public void taskCompleted(Map<String, String> resultCodeMap) {
                            PushLog.d("unregisterGcmService", "[unregisterGcmService] task Completed! resultCode : " + resultCodeMap.toString());


                            // The completion intent carries API_TYPE "GCM", BUNDLE
                            // ".UNREG_PUSHSERVICE" and the result map's toString as RESULT, for
                            // the app's ACTION_COMPLETED receiver.
                            Intent completedIntent = new Intent(context.getPackageName() + ".ACTION_COMPLETED");
                            completedIntent.putExtra("API_TYPE", "GCM");
                            completedIntent.putExtra("BUNDLE", ".UNREG_PUSHSERVICE");
                            completedIntent.putExtra("RESULT", resultCodeMap.toString());
                            PushUtils.sendBroadcast(context, completedIntent);


                        }
                    };
                    serviceReceiver.unRegistService(context);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Same steps as unregisterGcmService, but the completion callback only logs, so no
     * ACTION_COMPLETED reaches the app during a type change.
     */
    private void unregisterGcmServiceForChange(final Context context) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {

                    if (mPushConfigInfo == null) {
                        initPushConfigInfo(context);
                    }

                    FirebaseApp.initializeApp(context);
                    Tasks.await(FirebaseMessaging.getInstance().deleteToken());

                    String gcm_id = PushUtils.getStringFromStorage("GCM_PSID", context);

                    PushServiceInfo pushServiceInfo = new PushServiceInfo();
                    if (mPushConfigInfo.getServerPolicy().equals("user")) {
                        pushServiceInfo.setCuid(PushUtils.getStringFromStorage("CUID", context, "GUEST"));

                    } else { // guest Mode
                        pushServiceInfo.setCuid("GUEST");
                        Logger.w("UnRegister GCM [ GUEST ]");
                    }


                    pushServiceInfo.setCname(PushUtils.getStringFromStorage("CNAME", context, "GUEST"));
                    pushServiceInfo.setAppId(PushUtils.getAppId(context));
                    pushServiceInfo.setDeviceId(PushUtils.getDeviceId(context));
                    pushServiceInfo.setPnsid("GCM");
                    pushServiceInfo.setPsid(gcm_id);

                    GCMReceiverService serviceReceiver = new GCMReceiverService() {
                        @Override
                        public void taskCompleted(Map<String, String> resultCodeMap) {
                            PushLog.d("unregisterGcmServiceForChange", "[unregisterGcmServiceForChange] task Completed! resultCode : " + resultCodeMap.toString());
                        }
                    };
                    serviceReceiver.unRegistService(context);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 메세지를 전송하다.
     *
     * @param context     -  컨텍스트
     * @param strcuid     - SSO 대상자 정보
     * @param strappid    - 앱아이디
     * @param strmessage  - 메세지 내용
     * @param strsound    - 소리 울림
     * @param strsenddate - 메세지 전송일
     * @param strtype     - 메세지 타입
     * @param strsender   - 송신자 정보
     * @param strext      - 확장필드정보
     * @param strpriority - 메세지 우선순위
     * @param strispublic - 공개 푸시 여부
     * @param strsvccode  - 서비스 타입
     */
    public void sendPushMessage(Context context, String strcuid, String strappid, String strmessage, String strsound, String strsenddate, String strtype, String strsender, String strext, String strpriority, String strispublic, String strsvccode) {
        // Uses "1" as the badge setting. getInstance returns this same singleton, so the call
        // lands on the 13-argument overload of this object.
        getInstance().sendPushMessage(context, strcuid, strappid, strmessage, strsound, strsenddate, strtype, strsender, strext, strpriority, strispublic, strsvccode, "1");
    }

    public void sendPushMessage(Context context, String strcuid, String strappid, String strmessage, String strsound, String strsenddate, String strtype, String strsender, String strext, String strpriority, String strispublic, String strsvccode, String strbadgeno) {
        // Unlike most entry points this one does not build the config lazily, so an earlier init
        // must have run. Any non-GCM type sends through ACTION_UPNS with UPNS_PSID; GCM uses
        // ACTION_GCM with GCM_PSID.
        if (!mPushConfigInfo.getPushType().equals("GCM")) {
            SendMessageInfo sendMsgInfo = new SendMessageInfo();
            sendMsgInfo.setCuid(strcuid);
            sendMsgInfo.setAppId(PushUtils.getAppId(context));
            sendMsgInfo.setMessage(strmessage);
            sendMsgInfo.setSound(strsound);
            sendMsgInfo.setSendDate(strsenddate);
            sendMsgInfo.setType(strtype);
            sendMsgInfo.setSender(strsender);
            sendMsgInfo.setExt(strext);
            sendMsgInfo.setPriority(strpriority);
            sendMsgInfo.setIsPublicPush(strispublic);
            sendMsgInfo.setServiceCode(strsvccode);
            sendMsgInfo.setUseBadgeNo(strbadgeno);
            sendMsgInfo.setPsid(PushUtils.getStringFromStorage("UPNS_PSID", context));


            sendMsgInfo.setReceivertServerUrl(this.mPushConfigInfo.getReceiverServerUrl());
            sendMsgInfo.setUpnsServerUrl(this.mPushConfigInfo.getUpnsServerUrl());
            sendMsgInfo.setUpnsRestartInterval(this.mPushConfigInfo.getUpnsRestartInterval());
            Intent temp_intent = new Intent(context.getPackageName() + ".ACTION_UPNS");
            temp_intent.putExtra("BUNDLE", ".UPNS_SEND_MESSAGE");
            temp_intent.putExtra("send_msg_info", sendMsgInfo);
            PushUtils.sendBroadcast(context, temp_intent);
        } else {
            SendMessageInfo sendMsgInfo = new SendMessageInfo();
            sendMsgInfo.setCuid(strcuid);
            sendMsgInfo.setAppId(PushUtils.getAppId(context));
            sendMsgInfo.setMessage(strmessage);
            sendMsgInfo.setSound(strsound);
            sendMsgInfo.setSendDate(strsenddate);
            sendMsgInfo.setType(strtype);
            sendMsgInfo.setSender(strsender);
            sendMsgInfo.setExt(strext);
            sendMsgInfo.setPriority(strpriority);
            sendMsgInfo.setIsPublicPush(strispublic);
            sendMsgInfo.setServiceCode(strsvccode);
            sendMsgInfo.setUseBadgeNo(strbadgeno);
            sendMsgInfo.setPsid(PushUtils.getStringFromStorage("GCM_PSID", context));

            sendMsgInfo.setReceivertServerUrl(this.mPushConfigInfo.getReceiverServerUrl());
            sendMsgInfo.setUpnsServerUrl(this.mPushConfigInfo.getUpnsServerUrl());
            sendMsgInfo.setUpnsRestartInterval(this.mPushConfigInfo.getUpnsRestartInterval());

            Intent temp_intent = new Intent(context.getPackageName() + ".ACTION_GCM");
            temp_intent.putExtra("BUNDLE", ".GCM_SEND_MESSAGE");
            temp_intent.putExtra("send_msg_info", sendMsgInfo);
            PushUtils.sendBroadcast(context, temp_intent);
        }
    }


    /**
     * 메세지 수신 확인 하다.
     *
     * @param context - 컨텍스트
     * @param info    - 수신 정보 객체
     */
    public void pushMessageReceiveConfirm(Context context, ReadMessageInfo info) {
        Intent intent;

        // The route is picked from the message's own pnsid rather than the config: exactly "GCM"
        // goes to ACTION_GCM, and any other value goes to ACTION_UPNS.
        if (info.getPnsid().equals("GCM")) {
            intent = new Intent(context.getPackageName() + ".ACTION_GCM");
            intent.putExtra("BUNDLE", ".GCM_RECEIVE_CONFIRM");
        } else {
            intent = new Intent(context.getPackageName() + ".ACTION_UPNS");
            intent.putExtra("BUNDLE", ".UPNS_RECEIVE_CONFIRM");
        }
        intent.putExtra("receive_msg_info", info);
        PushUtils.sendBroadcast(context, intent);
    }

    /**
     * 메세지 읽음 확인 하다.
     *
     * @param context - 컨텍스트
     * @param info    - 수신 정보 객체
     */
    public void pushMessageReadConfirm(Context context, ReadMessageInfo info) {
        Intent intent;

        // Same routing as the receive confirm, with the READ_CONFIRM operations and the
        // "read_msg_info" extra.
        if (info.getPnsid().equals("GCM")) {
            intent = new Intent(context.getPackageName() + ".ACTION_GCM");
            intent.putExtra("BUNDLE", ".GCM_READ_CONFIRM");
        } else {
            intent = new Intent(context.getPackageName() + ".ACTION_UPNS");
            intent.putExtra("BUNDLE", ".UPNS_READ_CONFIRM");
        }
        intent.putExtra("read_msg_info", info);
        PushUtils.sendBroadcast(context, intent);
    }

    /**
     * keepalive 주기
     *
     * @param context
     * @param keepAliverTime (milliseconds)
     */
    public void setKeepAliveInterval(Context context, long keepAliverTime) {
        // The value is passed straight through in milliseconds. The parser's restart interval
        // writes the same setting, so the next full parse replaces this value.
        PushUtils.setKeepAliveTime(keepAliverTime, context);
    }

    /**
     * MQTT keepalive wait interval
     *
     * @param context
     * @param keepAliveSec
     */
    public void setMqttKeepAliveInterval(Context context, long keepAliveSec) {
        // Stored through PushUtils.setMqttKeepAliveTime. The parser writes the separate keep-alive
        // wait setting, not this one.
        PushUtils.setMqttKeepAliveTime(keepAliveSec, context);
    }

    /**
     * 푸시 에이젼트 APK 서비스를 시작 하다.
     *
     * @param context - 컨텍스트
     */
    public void runPushAgent(Context context) {
        // Nothing happens while the push service is running. In agent mode an explicit start
        // intent, with its package set, goes to the agent app. Otherwise the local service is
        // started when a UPNS server URL is stored.
        if (! PushUtils.isServiceRunning(context)) {
            if (getPushConfigInfo(context).getUpnsServiceType().equals("agent")) {
                String packageName = getPushConfigInfo(context).getAgentPackageName();
                Intent intent = new Intent(packageName + ".START_PUSHSERVICE");
                intent.setPackage(packageName);
                context.startService(intent);
            } else {
                String upnsServer = PushUtils.getStringFromStorage("UPNS_SERVER_URL",context,null);
                if( upnsServer != null) {
                    startPushService(context);
                }
            }
        }
    }

    /**
     * 푸시 에이젼트 APK 서비스를 중지 하다.
     *
     * @param context - 컨텍스트
     */
    public void stopPushAgent(Context context) {
        // In agent mode the same START action intent, with the package set, identifies the service
        // that runPushAgent started, which is why stopService is given a START intent. Otherwise
        // stopPushService is used, and it sends nothing for GCM or FCM types.
        if (PushUtils.isServiceRunning(context)) {
            if (getPushConfigInfo(context).getUpnsServiceType().equals("agent")) {
                String packageName = getPushConfigInfo(context).getAgentPackageName();
                Intent intent = new Intent(packageName + ".START_PUSHSERVICE");
                intent.setPackage(packageName);
                context.stopService(intent);
            } else {
                this.stopPushService(context);
            }
        }
    }

    /**
     * 현재 디바이스의 PSID 반환하다.
     *
     * @param context - 컨텍스트
     * @return psid 값
     */
    public String getPushPsid(Context context) {
        String str_psid = "";

        // GCM reads GCM_PSID; UPNS, UPNC and other types read UPNS_PSID. The config must already
        // exist, as there is no lazy init here.
        if (this.mPushConfigInfo.getPushType().equals("GCM")) {
            str_psid = PushUtils.getStringFromStorage("GCM_PSID", context);
        } else {
            str_psid = PushUtils.getStringFromStorage("UPNS_PSID", context);
        }
        return str_psid;
    }

    /**
     * 현재 등록된 사용자 CUID 반환하다.
     *
     * @param context - 컨텍스트
     * @return cuid 값
     */
    public String getPushCuid(Context context) {
        String str_cuid = "";
        str_cuid = PushUtils.getStringFromStorage("CUID", context);
        return str_cuid;
    }

    /**
     * 현재 콜백 프레그 먼트를 등록하다.
     *
     * @param context  - 컨텍스트
     * @param callback - 콜백 값
     */
    public void setCurrentCallback(Context context, String callback) {
        // The callback string is stored as CALLBACK and read back unchanged by getCurrentCallback.
        PushUtils.setStringToStorage("CALLBACK", callback, context);
    }

    /**
     * 현재 등록된 콜백 값을 반환하다.
     *
     * @param context - 컨텐스트
     * @return callback 값
     */
    public String getCurrentCallback(Context context) {
        String callback = "";
        callback = PushUtils.getStringFromStorage("CALLBACK", context);
        return callback;
    }

    /**
     * 사용자 정보를 등록하다.
     *
     * @param context  - 컨텍스트
     * @param strcuid  - SSO 사용자 정보
     * @param strcname - SSO 사용자 정보
     */
    public void setUserInfo(Context context, String strcuid, String strcname, String dummy) {
        // The third value is stored as KEY_DUMY, and getUserInfo returns it as CLIENT_PHONENUMBER.
        PushUtils.setStringToStorage("CUID", strcuid, context);
        PushUtils.setStringToStorage("CNAME", strcname, context);
        PushUtils.setStringToStorage("KEY_DUMY", dummy, context);
    }

    /**
     * 사용자 정보를 삭제하다.
     *
     * @param context - 컨텍스트
     */
    public void removeUserInfo(Context context) {
        String strCuid = PushUtils.getStringFromStorage("CUID", context);
        String strCName = PushUtils.getStringFromStorage("CNAME", context);
        String strDummy = PushUtils.getStringFromStorage("KEY_DUMY", context);
    }

    /**
     * 사용자 정보를 반환하다.
     *
     * @param context - 컨텍스트
     * @return cuid , cname, sso 정보
     */
    public JSONObject getUserInfo(Context context) {
        // Reads CLIENT_PSID through getPushPsid, which needs the config to be built already.
        JSONObject data = new JSONObject();
        try {
            data
                    .put("CLIENT_UID",
                            PushUtils.getStringFromStorage("CUID", context))
                    .put("CLIENT_NAME",
                            PushUtils.getStringFromStorage("CNAME", context))
                    .put("CLIENT_PHONENUMBER",
                            PushUtils.getStringFromStorage("KEY_DUMY", context))
                    .put("CLIENT_PSID", getPushPsid(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 사용자 저장된 문자열을 반환하다.
     *
     * @param context - 컨텍스트
     * @return data 데이터
     */
    public String getPushJsonData(Context context) {
        return PushUtils.getStringFromStorage("JSON_DATA", context);
    }

    /**
     * 문자열을 저장하다(PUSH/JSON).
     *
     * @param context  - 컨텍스트
     * @param jsonData - json 데이터
     */
    public void setPushJsonData(Context context, String jsonData) {
        PushUtils.setStringToStorage("JSON_DATA", jsonData, context);
    }

    /**
     * 저장된 json 데이터 여부를 반환하다.
     *
     * @param context - 컨텍스트
     * @return 데이터 여부
     */
    public String hasPushJsonData(Context context) {
        // Returns the strings "SUCCESS" or "FAIL", not a boolean. After removePushJsonData stores
        // "", this returns "FAIL".
        return !TextUtils.isEmpty(PushUtils.getStringFromStorage("JSON_DATA", context)) ? "SUCCESS" : "FAIL";
    }

    /**
     * json 정보를 삭제하다.
     *
     * @param context - 컨텍스트
     */
    public void removePushJsonData(Context context) {
        PushUtils.setStringToStorage("JSON_DATA", "", context);
    }

    /**
     * 대상자 그룹 정보를 등록하다.
     *
     * @param context       - 컨텍스트
     * @param strgroupinfo - 대상자 정보
     */
    public void registerUserGroup(Context context, String strgroupinfo) {
        // UPNS and UPNC send .UPNS_REG_GROUP. Any other type, including GCM, sends .GCM_REG_GROUP;
        // the group string goes out unchanged as "group_info".
        if (this.mPushConfigInfo == null) {
            initPushConfigInfo(context);
        }

        Intent intent;
        if (this.mPushConfigInfo.getPushType().equals("UPNS") || this.mPushConfigInfo.getPushType().equals("UPNC")) {
            intent = new Intent(context.getPackageName() + ".ACTION_UPNS");
            intent.putExtra("BUNDLE", ".UPNS_REG_GROUP");
        } else {
            intent = new Intent(context.getPackageName() + ".ACTION_GCM");
            intent.putExtra("BUNDLE", ".GCM_REG_GROUP");
        }
        intent.putExtra("group_info", strgroupinfo);
        PushUtils.sendBroadcast(context, intent);
    }

    /**
     * 대상자 그룹 정보를 해제하다.
     *
     * @param context       - 컨텍스트
     * @param strgroupinfo - 대상자 그룹정보
     */
    public void unregisterUserGroup(Context context, String strgroupinfo) {
        if (this.mPushConfigInfo == null) {
            initPushConfigInfo(context);
        }

        Intent intent;
        // Same routing as registerUserGroup, with the UNREG operations.
        if (this.mPushConfigInfo.getPushType().equals("UPNC") || this.mPushConfigInfo.getPushType().equals("UPNS")) {
            intent = new Intent(context.getPackageName() + ".ACTION_UPNS");
            intent.putExtra("BUNDLE", ".UPNS_UNREG_GROUP");
        } else {
            intent = new Intent(context.getPackageName() + ".ACTION_GCM");
            intent.putExtra("BUNDLE", ".GCM_UNREG_GROUP");
        }
        intent.putExtra("group_info", strgroupinfo);
        PushUtils.sendBroadcast(context, intent);
    }

    /**
     * GCM 토큰 변경 여부를 판단하다.
     *
     * @param context - 컨텍스트
     * @param mHandler - 핸들러
     */
    public void isGCMTokenChanged(final Context context, final Handler mHandler) {
        // The result is held in the task's isChanged field. onPostExecute runs on the main thread
        // and sends the handler a message whose what is 1 when the token differs from GCM_PSID and
        // 2 otherwise, with obj carrying 0.
        new AsyncTask<Void, Void, String>() {
            boolean isChanged = false;

            @Override
            protected String doInBackground(Void... params) {
                try {
                    if (!PushUtils.checkNetwork(context)) {
                        Logger.e("Network is Not Support");
                        return null;
                    }
                    if (mPushConfigInfo == null) {
                        initPushConfigInfo(context);
                    }


                    PushUtils.getFcmToken(context, new OnTokenListener() {
                        @Override
                        public void onCompleted(String newToken) {
                            if (TextUtils.isEmpty(newToken)) {
                                if (PushUtils.mIsSendLog) {
                                    LogNetworkManager.getInstance(context).sendErrorLog(Logger.getLog("gcm token is null"));
                                }
                            }


                            String oldRegId = PushUtils.getStringFromStorage("GCM_PSID", context);
                            PushLog.d("PushHandler", "[isGCMTokenChanged] regId: " + newToken);
                            PushLog.d("PushHandler", "[isGCMTokenChanged] oldRegId: " + oldRegId);

                            // The new token is compared with the stored GCM_PSID, but the stored
                            // value is not replaced here.
                            if (!newToken.equals(oldRegId)) {
                                isChanged = true;
                                if (TextUtils.isEmpty(newToken)) {
                                    if (PushUtils.mIsSendLog) {
                                        LogNetworkManager.getInstance(context).sendErrorLog(Logger.getLog("getToken : null"));
                                    }
                                }
                            }
                        }
                    });



                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (PushUtils.mIsSendLog) {
                        LogNetworkManager.getInstance(context).sendErrorLog(Logger.getLog(ex.getStackTrace().toString()));

                    }
                    PushUtils.showFailAcquireToken(context);
                }
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                if (isChanged) {
                    Message msg = mHandler.obtainMessage(1, 0);
                    mHandler.sendMessage(msg);
                } else {
                    Message msg = mHandler.obtainMessage(2, 0);
                    mHandler.sendMessage(msg);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 뱃지 KEY 값을 등록하다.
     *
     * @param context - 컨텍스트
     * @param strBadgeNo - 뱃지 값
     */
    public void initBadgeNo(final Context context, final String strBadgeNo) {
        if (this.mPushConfigInfo == null) {
            initPushConfigInfo(context);
        }

        // MULTI sends the badge to UPNS only. ALL sends UPNS at once and GCM 50 ms later on the
        // main looper. Otherwise, exactly UPNS goes to UPNS and any other type goes to GCM.
        if (this.mPushConfigInfo.getPropertyPushType().equals("MULTI")) {
            initBadgeNoUPNS(context, strBadgeNo);
        } else if (this.mPushConfigInfo.getPropertyPushType().equals("ALL")) {
            initBadgeNoUPNS(context, strBadgeNo);
            new Handler(context.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    initBadgeNoGCM(context, strBadgeNo);
                }
            }, 50);
        } else {
            if (this.mPushConfigInfo.getPushType().equals("UPNS")) {
                initBadgeNoUPNS(context, strBadgeNo);
            } else {
                initBadgeNoGCM(context, strBadgeNo);
            }
        }
    }

    private void initBadgeNoGCM(Context context, String strBadgeNo) {

        // Nothing is sent until PushUtils reports the GCM service registration as done.
        if (!PushUtils.isDoneRegisterService(context, "GCM")) {
            Logger.e("[initBadgeNoUPNS] unregister service");
            return;
        }

        Intent intent = new Intent(context.getPackageName() + ".ACTION_GCM");
        intent.putExtra("BUNDLE", ".GCM_INITBADGENO");

        JSONObject jsonObject = new JSONObject();
        try {
            // The badge request body is {"PNSID":"GCM","BADGENO":<value>}, sent as a string in the
            // "badge_info" extra.
            jsonObject.put("PNSID", "GCM")
                    .put("BADGENO", strBadgeNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("badge_info", jsonObject.toString());
        PushUtils.sendBroadcast(context, intent);
    }

    private void initBadgeNoUPNS(Context context, String strBadgeNo) {

        // Nothing is sent until PushUtils reports the UPNS service registration as done.
        if (!PushUtils.isDoneRegisterService(context, "UPNS")) {
            Logger.e("[initBadgeNoUPNS] unregister service");
            return;
        }

        Intent intent = new Intent(context.getPackageName() + ".ACTION_UPNS");
        intent.putExtra("BUNDLE", ".UPNS_INITBADGENO");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PNSID", "UPNS")
                    .put("BADGENO", strBadgeNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("badge_info", jsonObject.toString());
        PushUtils.sendBroadcast(context, intent);
    }


    private void reqAppAliveGCM(Context context) {

        // The GCM app-alive request needs a finished GCM service registration and also passes
        // PushUtils' GCM_APPALIVE_UPDATE time check; either failure logs and returns.
        if (!PushUtils.isDoneRegisterService(context, "GCM")) {
            Logger.e("[reqAppAliveGCM] unregister service");

            return;
        }

        //내부 로직으로 시간 제한 검사하는 부분

        if (!PushUtils.getIsAppAliveUpdateTime(context, "GCM_APPALIVE_UPDATE")) {
            Logger.e("[reqAppAliveGCM] not yet app alive update");
            return;
        }

        Intent intent = new Intent(context.getPackageName() + ".ACTION_GCM");
        intent.putExtra("BUNDLE", ".GCM_APPALIVE");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PNSID", "GCM");


        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("app_alive_info", jsonObject.toString());
        PushUtils.sendBroadcast(context, intent);

    }

    private void reqAppAliveUPNS(Context context) {



        // Unlike the GCM variant, there is no update-time check here; a finished UPNS service
        // registration is enough to send .UPNS_APPALIVE.
        if (!PushUtils.isDoneRegisterService(context, "UPNS")) {
            Logger.e("[reqAppAliveUPNS]unregister service");
            return;
        }

        Intent intent = new Intent(context.getPackageName() + ".ACTION_UPNS");
        intent.putExtra("BUNDLE", ".UPNS_APPALIVE");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PNSID", "UPNS");


        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("app_alive_info", jsonObject.toString());
        PushUtils.sendBroadcast(context, intent);


    }

    /**
     * 로그 앱 살아잇음을 판단하다.
     *
     * @param context - 컨텍스트
     */
    public void reqAppAlive(Context context) {

        if (this.mPushConfigInfo == null) {
            initPushConfigInfo(context);
        }

        // Same dispatch as initBadgeNo, except that ALL sends both requests at once, GCM first.
        if (this.mPushConfigInfo.getPropertyPushType().equals("MULTI")) {
            reqAppAliveUPNS(context);
        } else if (this.mPushConfigInfo.getPropertyPushType().equals("ALL")) {
            reqAppAliveGCM(context);
            reqAppAliveUPNS(context);
        } else {
            if (this.mPushConfigInfo.getPushType().equals("UPNS")) {
                reqAppAliveUPNS(context);
            } else {
                reqAppAliveGCM(context);
            }
        }
    }


    /**
     * Also serves as the lazy config builder for callers without their own null check. When
     * allow-guest is on, this returns true for any CUID.
     */
    private boolean checkAllowCuid(Context context,String cuid){
        if(mPushConfigInfo == null){
            initPushConfigInfo(context);
        }

        if(!mPushConfigInfo.getAllowGuest()) {
            // With allow-guest off, an empty or null CUID, or "guest" in any case, is refused. For
            // example, "Guest" returns false, while "guest1" passes.
            if (TextUtils.isEmpty(cuid) || cuid.toLowerCase().equals("guest")) {
                Logger.i("CUID IS Empty : " + cuid);
                return false;
            }
        }

        return true;
    }

}
