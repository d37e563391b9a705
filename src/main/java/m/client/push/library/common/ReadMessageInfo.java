package m.client.push.library.common;

import java.io.Serializable;

/**
 * The receipt or reading of a message, reported to the receiver server.
 */
public class ReadMessageInfo implements Serializable {
    private String appId;
    private String psid;
    private String pnsid;
    private String cuid;
    private String seqno;

    public void setAppId(String value) {
        appId = value;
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

    public void setCuid(String value) {
        cuid = value;
    }

    public String getSeqno() {
        return seqno;
    }

    public void setSeqno(String value) {
        seqno = value;
    }
}
