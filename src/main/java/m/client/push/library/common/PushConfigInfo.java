package m.client.push.library.common;

import java.io.Serializable;

/**
 * The push settings read from the app's res/Manifest.xml: push type, servers, policies and options.
 */
public class PushConfigInfo implements Serializable {
    private String mPushType = "";
    private String mPropertyPushType = "";
    private String mSecurityIndexes = "";
    private String mReceiverServerUrl = "";
    private String mUpnsServerUrl = "";
    private String mUpnsRestartInterval = "";
    private String mServerPolicy = "";
    private String mUpnsServiceType = "";
    private String mVersion = "";
    private String mDeviceType = "";
    private String mAgentApkName = "";
    private String mAgentPackageName = "";
    private String mCustomerCode = "";
    private String mGcmSenderId = "";
    private String mLogServerUrl = "";
    private String mPushPage = "";
    private String mReceiveConfirmType = "";
    private String mTimeout = "";
    private String mUpnsClassPath = "";
    private boolean mIsSecurityIndexes;
    private boolean mFileLog;
    private boolean mAllowGuest;
    private boolean mDataEnc;
    private boolean mUsePermission;

    public String getPushType() {
        return mPushType;
    }

    public void setPushType(String value) {
        mPushType = value;
    }

    public String getPropertyPushType() {
        return mPropertyPushType;
    }

    public void setPropertyPushType(String value) {
        mPropertyPushType = value;
    }

    public void setSecurityIndexes(String value) {
        mSecurityIndexes = value;
    }

    public String getReceiverServerUrl() {
        return mReceiverServerUrl;
    }

    public void setReceiverServerUrl(String value) {
        mReceiverServerUrl = value;
    }

    public String getUpnsServerUrl() {
        return mUpnsServerUrl;
    }

    public void setUpnsServerUrl(String value) {
        mUpnsServerUrl = value;
    }

    public String getUpnsRestartInterval() {
        return mUpnsRestartInterval;
    }

    public void setUpnsRestartInterval(String value) {
        mUpnsRestartInterval = value;
    }

    public String getServerPolicy() {
        return mServerPolicy;
    }

    public void setServerPolicy(String value) {
        mServerPolicy = value;
    }

    public String getUpnsServiceType() {
        return mUpnsServiceType;
    }

    public void setUpnsServiceType(String value) {
        mUpnsServiceType = value;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String value) {
        mVersion = value;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(String value) {
        mDeviceType = value;
    }

    public void setAgentApkName(String value) {
        mAgentApkName = value;
    }

    public String getAgentPackageName() {
        return mAgentPackageName;
    }

    public void setAgentPackageName(String value) {
        mAgentPackageName = value;
    }

    public void setCustomerCode(String value) {
        mCustomerCode = value;
    }

    public void setGcmSenderId(String value) {
        mGcmSenderId = value;
    }

    public void setLogServerUrl(String value) {
        mLogServerUrl = value;
    }

    public void setPushPage(String value) {
        mPushPage = value;
    }

    public void setReceiveConfirmType(String value) {
        mReceiveConfirmType = value;
    }

    public void setTimeout(String value) {
        mTimeout = value;
    }

    public void setUpnsClassPath(String value) {
        mUpnsClassPath = value;
    }

    public boolean getIsSecurityIndexes() {
        return mIsSecurityIndexes;
    }

    public void setIsSecurityIndexes(boolean value) {
        mIsSecurityIndexes = value;
    }

    public boolean getIsFileLog() {
        return mFileLog;
    }

    public void setFileLog(boolean value) {
        mFileLog = value;
    }

    public boolean getAllowGuest() {
        return mAllowGuest;
    }

    public void setAllowGuest(boolean value) {
        mAllowGuest = value;
    }

    public boolean getIsDataEnc() {
        return mDataEnc;
    }

    public void setDataEnc(boolean value) {
        mDataEnc = value;
    }

    public void setUsePermission(boolean value) {
        mUsePermission = value;
    }
}
