package com.soltato.xsign;

import android.content.Context;

import com.soltato.magicxsign.MagicXSign;
import com.soltato.magicxsign.MagicXSign_Exception;
import com.soltato.magicxsign.MagicXSign_Type;

import java.util.ArrayList;

/**
 * The certificate operations of the certificate screens, on the user certificates of the store.
 */
public class XSignTester {
    private final MagicXSign magicXSign = new MagicXSign();
    private int pkiType = MagicXSign_Type.XSIGN_PKI_TYPE_NPKI;

    public XSignTester(Context context, int debugLevel) {
        try {
            magicXSign.Init(context, debugLevel);
        } catch (MagicXSign_Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<CertDetailInfo> makeCertList() throws MagicXSign_Exception {
        return makeCertList(MagicXSign_Type.XSIGN_PKI_TYPE_NPKI);
    }

    /** Lists the signing certificates of one PKI type (MagicXSign_Type.XSIGN_PKI_TYPE_*). */
    public ArrayList<CertDetailInfo> makeCertList(int pkiType) throws MagicXSign_Exception {
        this.pkiType = pkiType;
        load();
        ArrayList<CertDetailInfo> list = new ArrayList<>();
        int[] length = new int[1];
        for (int i = 0; i < magicXSign.MEDIA_GetCertCount(); i++) {
            byte[] cert = magicXSign.MEDIA_ReadCert(i, MagicXSign_Type.XSIGN_PKI_CERT_SIGN, length);
            list.add(new CertDetailInfo(
                    magicXSign.CERT_GetAttribute(cert, MagicXSign_Type.XSIGN_CERT_ATTR_SUBJECT_DN, true),
                    magicXSign.CERT_GetAttribute(cert, MagicXSign_Type.XSIGN_CERT_ATTR_ISSUER_DN, true),
                    magicXSign.CERT_GetAttribute(cert, MagicXSign_Type.XSIGN_CERT_ATTR_POLICY_ID, true),
                    magicXSign.CERT_GetAttribute(cert, MagicXSign_Type.XSIGN_CERT_ATTR_EXPIRATION_FROM, true),
                    magicXSign.CERT_GetAttribute(cert, MagicXSign_Type.XSIGN_CERT_ATTR_EXPIRATION_TO, true)));
        }
        return list;
    }

    public void removeCert(int index) throws MagicXSign_Exception {
        load();
        magicXSign.MEDIA_DeleteCertificate(index);
    }

    public void finish() {
        try {
            magicXSign.Finish();
        } catch (MagicXSign_Exception e) {
            e.printStackTrace();
        }
    }

    private void load() throws MagicXSign_Exception {
        magicXSign.MEDIA_Load(pkiType, MagicXSign_Type.XSIGN_PKI_CERT_TYPE_USER, MagicXSign_Type.XSIGN_PKI_CERT_SIGN,
                MagicXSign_Type.XSIGN_PKI_MEDIA_TYPE_ALL, "");
    }

    public static class CertDetailInfo {
        private final String subjectDN;
        private final String issuer;
        private final String oid;
        private final String expirationFrom;
        private final String expirationTo;

        CertDetailInfo(String subjectDN, String issuer, String oid, String expirationFrom, String expirationTo) {
            this.subjectDN = subjectDN;
            this.issuer = issuer;
            this.oid = oid;
            this.expirationFrom = expirationFrom;
            this.expirationTo = expirationTo;
        }

        public String getSubjectDN() {
            return subjectDN;
        }

        public String getIssur() {
            return issuer;
        }

        public String getOID() {
            return oid;
        }

        public String getExpirationFrom() {
            return expirationFrom;
        }

        public String getExpirationTo() {
            return expirationTo;
        }
    }
}
