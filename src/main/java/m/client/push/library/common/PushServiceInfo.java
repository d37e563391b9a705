package m.client.push.library.common;

import java.io.Serializable;

/**
 * A device or user registration sent to the receiver server.
 */
public class PushServiceInfo implements Serializable {
    private String appId;
    private String deviceId;
    private String cuid;
    private String cname;
    private String psid;
    private String pnsid;
    private String fcmToken;
    private String receivertServerUrl;
    private String upnsServerUrl;
    private String upnsRestartInterval;
    private String serverPolicy;
    private String version;

    public void setAppId(String value) {
        appId = value;
    }

    public void setDeviceId(String value) {
        deviceId = value;
    }

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String value) {
        cuid = value;
    }

    public void setCname(String value) {
        cname = value;
    }

    public String getPsid() {
        return psid;
    }

    public void setPsid(String value) {
        psid = value;
    }

    public String getPnsid() {
        return pnsid;
    }

    public void setPnsid(String value) {
        pnsid = value;
    }

    public void setFcmToken(String value) {
        fcmToken = value;
    }

    public void setReceivertServerUrl(String value) {
        receivertServerUrl = value;
    }

    public void setUpnsServerUrl(String value) {
        upnsServerUrl = value;
    }

    public void setUpnsRestartInterval(String value) {
        upnsRestartInterval = value;
    }

    public void setServerPolicy(String value) {
        serverPolicy = value;
    }

    public void setVersion(String value) {
        version = value;
    }
}
