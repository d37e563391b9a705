package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.assertion;

import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.utility.TLVHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.metadata.Registry;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a UAFV1TLV registration assertion back into a RegAssertion.
 */
public class RegAssertionDecoder {

    /**
     * The elements of a TLV value: tag, value offset and length, in order.
     */
    static List<int[]> elements(byte[] buffer, int offset, int length) throws AuthException {
        List<int[]> list = new ArrayList<int[]>();
        int pos = offset;
        while (pos < offset + length) {
            short tag = TLVHelper.getTag(buffer, pos);
            int len = TLVHelper.getLength(buffer, pos + 2) & 0xFFFF;
            if (pos + 4 + len > offset + length) {
                throw new AuthException("TLV의 길이 필드 값이 잘 못됨");
            }
            list.add(new int[] {tag, pos + 4, len});
            pos += 4 + len;
        }
        return list;
    }

    static byte[] value(byte[] buffer, int[] element) throws AuthException {
        return TLVHelper.getValue(buffer, element[1], element[2]);
    }

    public RegAssertion decode(byte[] tlv) throws AuthException {
        List<int[]> outer = elements(tlv, 0, tlv.length);
        if (outer.size() != 1 || (short) outer.get(0)[0] != Registry.Tag_UAFV1_Reg_Assertion) {
            throw new AuthException("태그가 Tag_UAFV1_Reg_Assertion이 아님");
        }
        RegAssertion assertion = new RegAssertion();
        List<byte[]> certificates = new ArrayList<byte[]>();
        for (int[] part : elements(tlv, outer.get(0)[1], outer.get(0)[2])) {
            short tag = (short) part[0];
            if (tag == Registry.Tag_UAFV1_KRD) {
                assertion.setKRD(TLVHelper.getValue(tlv, part[1] - 4, part[2] + 4));
                for (int[] field : elements(tlv, part[1], part[2])) {
                    byte[] v = value(tlv, field);
                    switch ((short) field[0]) {
                        case Registry.Tag_AAID:
                            assertion.setAAID(v);
                            break;
                        case Registry.Tag_Assertion_Info:
                            assertion.setAuthenticatorVersion(TLVHelper.getShortValue(v, 0));
                            assertion.setAuthenticationMode(v[2]);
                            assertion.setSignatureAlgAndEncoding(TLVHelper.getShortValue(v, 3));
                            assertion.setPublicKeyAlgAndEncoding(TLVHelper.getShortValue(v, 5));
                            break;
                        case Registry.Tag_Final_Challenge:
                            assertion.setFinalChallenge(v);
                            break;
                        case Registry.Tag_KeyId:
                            assertion.setKeyId(v);
                            break;
                        case Registry.Tag_Counters:
                            assertion.setSignCounter(TLVHelper.getIntValue(v, 0));
                            assertion.setRegCounter(TLVHelper.getIntValue(v, 4));
                            break;
                        case Registry.Tag_Pub_Key:
                            assertion.setPublicKey(v);
                            break;
                    }
                }
            } else if (tag == Registry.Tag_Attestation_Basic_Full || tag == Registry.Tag_Attestation_Basic_Surrogate) {
                assertion.setAttestationBasicFull(tag == Registry.Tag_Attestation_Basic_Full);
                for (int[] field : elements(tlv, part[1], part[2])) {
                    if ((short) field[0] == Registry.Tag_Signature) {
                        assertion.setSignature(value(tlv, field));
                    } else if ((short) field[0] == Registry.Tag_Attestation_Cert) {
                        certificates.add(value(tlv, field));
                    }
                }
            }
        }
        if (!certificates.isEmpty()) {
            assertion.setCertificates(certificates.toArray(new byte[certificates.size()][]));
        }
        if (assertion.getKRD() == null || assertion.getSignature() == null) {
            throw new AuthException("등록 assertion에 KRD나 서명이 없음");
        }
        return assertion;
    }
}
