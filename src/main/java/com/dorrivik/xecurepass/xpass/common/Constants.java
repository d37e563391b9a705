/*
 * Holds the settings shared across the app: feature and debug flags, server and path strings,
 * preference and request keys with their fallback values, user verification method codes, size and
 * offset numbers for AAID text, permission lists and request codes. Interface fields are
 * implicitly public static final, so implementing classes such as CommonAppInfo read them without
 * a prefix and the values are fixed at build time. Several defaults are derived from other
 * constants here, so changing one can shift another.
 */
package com.dorrivik.xecurepass.xpass.common;

public interface Constants {

    //디버그 모드 용
    boolean DEBUG_LOG = true;

    //로컬테스트
    boolean DEBUG_TEST_XPASS_SDK_SERVER = true;

    boolean APP_EXIT_WHEN_SERVER_IS_DOWN = true;
    boolean NO_ACTIVITY_PINMODULE_USE = true;
    boolean NO_ACTIVITY_PATTERN_USE = true;
    boolean XPASS_DEMO_VERSION = false;
    boolean XID_DEMO_VERSION = true;

    boolean NETWORK_ERROR_POPUP = true;

    boolean DEV_MODE_POC = true; // False: 개발, True: 데모/POC
    /**
     * Besides its own meaning this flag is the source of DEFAULT_APP_PASSCODE_LOCK, so flipping it
     * also changes the lock setting's fallback.
     */
    Boolean mXAS_LIVE_UPDATE = false; // False: Debug, True: Live

    // OTP result activity request code
    int OTP_RESULT_REQUEST = 1000;

    String mXAS_APPID = "YOUR_XAS_APP_ID";
    String mXAS_APPVER = "1";
    String mXAS_DOMAIN = "http://203.0.113.89:8114/xasservice/";

    String APPLICATIONID = "YOUR_APPLICATION_ID";

    String ANDROID_MAX_AAID_POLICY_NUMBER = "0020";

    boolean SUPPORT_CUSTOM_FINGER_UI = true;

    String FINGER_PRINT_LAYOUT = "activity_finger_print";
    String FINGER_PRINT_VIEW = "iv_fingerprint";

    /*******************************************************************************
     *
     * Used for User Verification
     *
     *******************************************************************************/

    // key
    String User_Verify_Method_Passcode = "4";
    /**
     * The key strings for passcode, fingerprint and pattern match the int values below (4, 2,
     * 128); editing one form without the other makes them disagree.
     */
    String User_Verify_Method_Fingerprint = "2";
    String User_Verify_Method_Pattern = "128";
    String User_Verify_Method_Faceprint = "10";
    String User_Verify_Method_Eyeprint = "64";
    String User_Verify_Method_Voiceprint = "8";
    String User_Verify_Method_None_Touch_palmprint = "6";

    // value
    int Int_User_Verify_Method_Passcode = 4;
    int Int_User_Verify_Method_Fingerprint = 2;
    int Int_User_Verify_Method_Pattern = 128;


    boolean USE_TOUCH = true;
    boolean USE_PASSCODE = true;
    boolean USE_PATTERN = true;
    boolean USE_VOICE = false;
    boolean USE_FACE = false;
    boolean USE_IRIS = false;
    boolean USE_NON_TOUCH_PALM = false;
    boolean USE_NON_TOUCH_FINGER = false;
    int AUTH_LIST_MAX_ITEM_IN_ROW = 3;
    int DEFAULT_AUTH_TYPE_VALUE = 0;
    boolean SUPPORT_CUSTOM_PINCODE_UI = true;
    boolean SUPPORT_CUSTOM_PATTERN_UI = true;


    /**
     * The path constants below are written without a leading slash, while SERVERURL ends with one.
     */
    String SERVERURL = "https://fido-rp.example/";
    String REQUESTURL = "HancomPassRP/processUafRequest.jspx";
    String RESPONSEURL = "HancomPassRP/processUafResponse.jspx";
    String RESTURL = "HancomPassRP/processRest.jspx";
    String HOSTNAMEVERIFIER = "STRICT";
    String USERID = "None";
    String KEY_APPLICATION_ID = "applicationId";
    /**
     * These names double as SharedPreferences keys through CommonAppInfo, so renaming one means
     * values saved under the old name are no longer found.
     */
    String KEY_USER_ID = "userId";
    String KEY_AAID = "aaId";
    String KEY_AUTHENTICATOR_TYPE = "authenticatorType";
    String KEY_TRANSACTION_ID = "transactionId";
    String KEY_USER_PASSWD = "passwd";
    String KEY_DEVICE_ID = "deviceId";
    String KEY_FACETID = "facetId";
    String KEY_OPERATION = "op";
    String KEY_DEREG_RESULT = "deregistrationResult";
    String KEY_REG_RESULT = "registrationResult";
    String KEY_AUTH_BACK = "authBackNeeded";
    String KEY_POLICY_TYPE = "policyType";
    String KEY_OTP = "otp";
    String KEY_TRANSACTION_STATUS = "userTransactorStatus";
    String KEY_SITE_ID = "siteId";
    String KEY_APP_VERSION = "appVersion";
    String KEY_APP_PASSCODE_LOCK = "passCodeLock";


    String KEY_PUSH_TOKEN = "token";
    String KEY_PUSH_ALERT = "pushAlert";


    String DEFAULT_AAID = "";


    String DEFAULT_SITE_ID = "";
    String DEFAULT_DEVICE_ID = "";
    String DEFAULT_USER_ID = "";
    String DEFAULT_APP_VERSION = "1.0.01";
    /**
     * Derived from mXAS_LIVE_UPDATE rather than set directly, so it is false while that flag is
     * false.
     */
    Boolean DEFAULT_APP_PASSCODE_LOCK = mXAS_LIVE_UPDATE;
    Boolean DEFAULT_PUSH_USED = true;

    String DEFAULT_USER_PW = "";
    String CMD_KILL_APP = "kill_app";
    String CMD_RESTART_APP = "restart_app";

    int AAID_STRING_SIZE = 9;
    int AAID_JSON_STR_STRING_SIZE = 11;
    int AAID_JSON_OBJECT_STRING_SIZE = 13;

    int AAID_STRING_START_AT = 6;
    int AAID_JSON_STR_STRING_START_AT = 1;
    int AAID_JSON_OBJECT_STRING_START_AT = 2;

    /**
     * Each end offset is derived from its size: 9, 11 - 1 = 10 and 13 - 2 = 11, which leaves 9
     * characters between start and end for both JSON forms, equal to AAID_STRING_SIZE.
     */
    int AAID_STRING_END_AT = AAID_STRING_SIZE;
    int AAID_JSON_STR_STRING_END_AT = (AAID_JSON_STR_STRING_SIZE - 1);
    int AAID_JSON_OBJECT_STRING_END_AT = (AAID_JSON_OBJECT_STRING_SIZE - 2);

    // xecure passkey
    String KEY_SET_MULTI_MODE = "userModeSet";
    String KEY_SET_CUSTOM_FINGERPRINT_ACTIVITY = "useCustomFingerPrintActivity";
    String KEY_SET_CUSTOM_PINCODE_ACTIVITY = "useCustomPinCodeActivity";
    String KEY_SET_CUSTOM_PATTERN_ACTIVITY = "useCustomPatternActivity";


    // app permission
    String[] PERMISSIONS = {"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
    /**
     * Same list as PERMISSIONS without the camera entry.
     */
    String[] PERMISSIONS_ND = {"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    String EXTRA_FINISH = "extraFinish";

    int REQ_PERMISSIONS = 4847;
    /**
     * 0x12ef is 4847, the same value as REQ_PERMISSIONS, so a result handler comparing request
     * codes cannot tell these two apart.
     */
    int REQUEST_CODE_XXXXXXXXXX_PERMISSION = 0x12ef;
    int REQUEST_CODE_YYYYYYYYYY_PERMISSION = 0xaef;
    int REQUEST_CODE_ZZZZZZZZZZ_PERMISSION = 0x138c;

    /**
     * Declared inside an interface, this nested class is implicitly public and static and only
     * groups two more preference key names.
     */
    class XPASharedPrefer {
        //App first load 인지 check
        public static final String XPACheckFirstAppRun = "checkFirstAppRun";
        public static final String XPAAuthorityNotice = "authorityNotice";
    }

}
