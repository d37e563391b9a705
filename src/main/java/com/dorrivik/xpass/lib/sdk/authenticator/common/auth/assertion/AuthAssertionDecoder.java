package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.assertion;

import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.utility.TLVHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.metadata.Registry;

import java.util.List;

/**
 * Reads a UAFV1TLV authentication assertion back into an AuthAssertion, keeping the signed data
 * TLV its signature covers.
 */
public class AuthAssertionDecoder {

    public AuthAssertion decode(byte[] tlv) throws AuthException {
        List<int[]> outer = RegAssertionDecoder.elements(tlv, 0, tlv.length);
        if (outer.size() != 1 || (short) outer.get(0)[0] != Registry.Tag_UAFV1_Auth_Assertion) {
            throw new AuthException("태그가 Tag_UAFV1_Auth_Assertion이 아님");
        }
        AuthAssertion assertion = new AuthAssertion();
        for (int[] part : RegAssertionDecoder.elements(tlv, outer.get(0)[1], outer.get(0)[2])) {
            short tag = (short) part[0];
            if (tag == Registry.Tag_Signature) {
                assertion.setSignature(RegAssertionDecoder.value(tlv, part));
            } else if (tag == Registry.Tag_UAFV1_Signed_Data) {
                assertion.setSignedData(TLVHelper.getValue(tlv, part[1] - 4, part[2] + 4));
                for (int[] field : RegAssertionDecoder.elements(tlv, part[1], part[2])) {
                    byte[] v = RegAssertionDecoder.value(tlv, field);
                    switch ((short) field[0]) {
                        case Registry.Tag_AAID:
                            assertion.setAAID(v);
                            break;
                        case Registry.Tag_Assertion_Info:
                            assertion.setAuthenticatorVersion(TLVHelper.getShortValue(v, 0));
                            assertion.setAuthenticationMode(v[2]);
                            assertion.setSignatureAlgAndEncoding(TLVHelper.getShortValue(v, 3));
                            break;
                        case Registry.Tag_Authenticator_Nonce:
                            assertion.setAuthnrNonce(v);
                            break;
                        case Registry.Tag_Final_Challenge:
                            assertion.setFinalChallenge(v);
                            break;
                        case Registry.Tag_Transaction_Content_Hash:
                            assertion.setTrContentHash(v);
                            break;
                        case Registry.Tag_KeyId:
                            assertion.setKeyId(v);
                            break;
                        case Registry.Tag_Counters:
                            assertion.setSignCounter(TLVHelper.getIntValue(v, 0));
                            break;
                    }
                }
            }
        }
        if (assertion.getSignedData() == null || assertion.getSignature() == null) {
            throw new AuthException("인증 assertion에 서명 데이타나 서명이 없음");
        }
        return assertion;
    }
}
