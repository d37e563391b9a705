package app.kr.go.bokjiro;

/**
 * What opening CMS EnvelopedData gives: its content, in Base64.
 */
public class CMSEnvelopedDataInfo {
    private final String plainMsg;

    public CMSEnvelopedDataInfo(String plainMsg) {
        this.plainMsg = plainMsg;
    }

    public String getPlainMsg() {
        return plainMsg;
    }
}
