package m.client.push.library.common;

import java.io.Serializable;

/**
 * A message that the app asks the receiver server to send.
 */
public class SendMessageInfo implements Serializable {
    private String appId;
    private String cuid;
    private String psid;
    private String message;
    private String sound;
    private String sendDate;
    private String type;
    private String sender;
    private String ext;
    private String priority;
    private String isPublicPush;
    private String serviceCode;
    private String useBadgeNo;
    private String receivertServerUrl;
    private String upnsServerUrl;
    private String upnsRestartInterval;

    public void setAppId(String value) {
        appId = value;
    }

    public void setCuid(String value) {
        cuid = value;
    }

    public void setPsid(String value) {
        psid = value;
    }

    public void setMessage(String value) {
        message = value;
    }

    public void setSound(String value) {
        sound = value;
    }

    public void setSendDate(String value) {
        sendDate = value;
    }

    public void setType(String value) {
        type = value;
    }

    public void setSender(String value) {
        sender = value;
    }

    public void setExt(String value) {
        ext = value;
    }

    public void setPriority(String value) {
        priority = value;
    }

    public void setIsPublicPush(String value) {
        isPublicPush = value;
    }

    public void setServiceCode(String value) {
        serviceCode = value;
    }

    public void setUseBadgeNo(String value) {
        useBadgeNo = value;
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
}
