/*
 * Holds the fields of a UAF authentication assertion and serialises them into nested TLV: an outer
 * assertion TLV wrapping a SignedData TLV and a Signature TLV. Sizes are computed first by the
 * calcVSize methods, which also reject missing or inconsistent fields with AuthException. The
 * encode methods then write tag, length and value at a running index and check that the index
 * lands exactly on the buffer end. All required fields must be set through the setters before
 * calcTLVSize or encode is called. The signedData field is neither read nor filled by encoding.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.assertion;

import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.utility.TLVHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.FIDODebug;

import java.util.Arrays;

public class AuthAssertion {

	/**
	 * Each header is a 2-byte tag followed by a 2-byte length, which is why every field adds 4 to
	 * the sizes.
	 */
	private static final int TLV_HEADER_SIZE = 4;

	/**
	 * The AAID must be exactly 9 bytes; checkFieldExistence rejects any other length.
	 */
	private static final int AAID_LEN = 9;
	private static final int AUTHENTICATORVERSION_LEN = 2;
	private static final int AUTHENTICATIONMODE_LEN = 1;
	private static final int SIGNATUREALG_LEN = 2;
	private static final int SIGNCOUNTER_LEN = 4;

	private static final short TAG_AUTH_ASSERTION = (short) 0x3E02;
	private static final short TAG_SIGNED_DATA = (short) 0x3E04;
	private static final short TAG_SIGNATURE = (short) 0x2E06;
	private static final short TAG_AAID = (short) 0x2E0B;
	private static final short TAG_ASSERTION_INFO = (short) 0x2E0E;
	private static final short TAG_AUTHENTICATOR_NONCE = (short) 0x2E0F;
	private static final short TAG_FINAL_CHALLENGE = (short) 0x2E0A;
	private static final short TAG_TRANSACTION_CONTENT_HASH = (short) 0x2E10;
	private static final short TAG_KEYID = (short) 0x2E09;
	private static final short TAG_COUNTERS = (short) 0x2E0D;

	private byte[] AAID;

	private Short authenticatorVersion;

	private Byte authenticationMode;

	private Short signatureAlgAndEncoding;

	private byte[] authnrNonce;

	private byte[] finalChallenge;

	private byte[] trContentHash;

	private byte[] keyId;

	private Integer signCounter;

	private byte[] signature;

	private byte[] signedData;

	/**
	 * The full size is the outer header plus the value. For example, a value of 190 bytes gives
	 * 194.
	 */
	public short calcTLVSize() throws AuthException {
		return (short) (TLV_HEADER_SIZE + calcVSize_AuthAssertion());
	}

	/**
	 * The value is the SignedData TLV plus the Signature TLV. The signature is checked only here,
	 * not in checkFieldExistence. With a 118-byte SignedData value and a 64-byte signature, this
	 * gives 122 + 68 = 190.
	 */
	private short calcVSize_AuthAssertion() throws AuthException {
		short tlvSize = 0;
		tlvSize += (short) (TLV_HEADER_SIZE + calcVSize_SignedData());

		if (signature == null) {
			throw new AuthException("Signature\uac00 \uc124\uc815\ub418\uc9c0 \uc54a\uc558\uc74c");
		}

		tlvSize += (short) (TLV_HEADER_SIZE + signature.length);

		return tlvSize;
	}

	/**
	 * Worked example with an 8-byte nonce, a 32-byte challenge, no hash and a 32-byte key ID: 13 +
	 * 9 + 12 + 36 + 4 + 36 + 8 = 118. All sums are cast to short, so sizes past 32767 wrap.
	 */
	private short calcVSize_SignedData() throws AuthException {

		short tlvSize = 0;
		// An absent hash counts as length 0, but its header is still counted, matching
		// encode_SignedData.
		int trContentHashLen = trContentHash == null ? 0 : trContentHash.length;

		// Must run before the mode checks, because they unbox authenticationMode, and a null value
		// would throw NullPointerException there.
		checkFieldExistence();

		// mode 1: no transaction content, mode 2: transaction content confirmed
		if (authenticationMode == 1
				&& trContentHash != null) {
			throw new AuthException("authenticationMode\uc640 trContentHash\uac00 \ubd80\ud569\ub418\uc9c0 \uc54a\uc74c");
		}

		if (authenticationMode == 2
				&& trContentHash == null) {
			throw new AuthException("authenticationMode\uc640 trContentHash\uac00 \ubd80\ud569\ub418\uc9c0 \uc54a\uc74c");
		}

		tlvSize += (short) (TLV_HEADER_SIZE + AAID_LEN);
		// The assertion-info value is fixed at 2 + 1 + 2 = 5 bytes.
		tlvSize += (short) (TLV_HEADER_SIZE + AUTHENTICATORVERSION_LEN
				+ AUTHENTICATIONMODE_LEN + SIGNATUREALG_LEN);
		tlvSize += (short) (TLV_HEADER_SIZE + authnrNonce.length);
		tlvSize += (short) (TLV_HEADER_SIZE + finalChallenge.length);
		tlvSize += (short) (TLV_HEADER_SIZE + trContentHashLen);
		tlvSize += (short) (TLV_HEADER_SIZE + keyId.length);
		tlvSize += (short) (TLV_HEADER_SIZE + SIGNCOUNTER_LEN);

		return tlvSize;
	}

	private void checkFieldExistence() throws AuthException {
		if (AAID == null || AAID.length != AAID_LEN) {
			throw new AuthException("AAID\uac00 \uc5c6\uac70\ub098 \uae38\uc774\uac00 9\uac00 \uc544\ub2d8");
		}

		if (authenticatorVersion == null) {
			throw new AuthException("AuthenticatorVersion \uac12\uc774 \uc5c6\uc74c");
		}

		if (authenticationMode == null) {
			throw new AuthException("AuthenticationMode \uac12\uc774 \uc5c6\uc74c");
		}

		if (signatureAlgAndEncoding == null) {
			throw new AuthException("SignatureAlgAndEncoding \uac12\uc774 \uc5c6\uc74c");
		}

		if (authnrNonce == null) {
			throw new AuthException("AUTHENTICATOR_NONCE\uac00 \uc5c6\uc74c");
		}

		if (finalChallenge == null) {
			throw new AuthException("FINAL_CHALLENGE\uac00 \uc5c6\uc74c");
		}

		if (keyId == null) {
			throw new AuthException("KeyID\uac00 \uc5c6\uc74c");
		}

		if (signCounter == null) {
			throw new AuthException("Signature Counter\uac00 \uc5c6\uc74c");
		}
	}

	/**
	 * The size is recomputed here, which revalidates every field. The SignedData block is copied
	 * in whole with its own header, and then the Signature TLV is appended.
	 */
	public byte[] encode() throws AuthException {

		int idx = 0;

		short vSize = calcVSize_AuthAssertion();
		byte[] prtcl = new byte[vSize + TLV_HEADER_SIZE];

		// TLV Header
		TLVHelper.setTag(TAG_AUTH_ASSERTION, prtcl, idx);
		idx += 2;
		TLVHelper.setLength(vSize, prtcl, idx);
		idx += 2;

		// SignedData
		byte[] data = encode_SignedData();
		TLVHelper.setValue(data, prtcl, idx);
		idx += data.length;

		// Signature
		TLVHelper.setTag(TAG_SIGNATURE, prtcl, idx);
		idx += 2;
		TLVHelper.setLength((short) signature.length, prtcl, idx);
		idx += 2;
		TLVHelper.setValue(signature, prtcl, idx);
		idx += signature.length;

		// Catches any disagreement between the size calculation and the bytes actually written.
		if (idx != prtcl.length) {
			throw new AuthException("AuthAssertion TLV \ubc84\ud37c \ud06c\uae30\uc640 \ubaa8\ub4e0 \uc694\uc18c \uc778\ucf54\ub529 \ud06c\uae30 \ud569\uc774 \uc11c\ub85c \ub2e4\ub984");
		}

		return prtcl;
	}

	/**
	 * Produces the SignedData TLV including its header. Fields are written in this fixed order,
	 * and it is the same order calcVSize_SignedData sizes them in.
	 */
	public byte[] encode_SignedData() throws AuthException {
		int idx = 0;

		short vSize = calcVSize_SignedData();
		byte[] protocol = new byte[vSize + TLV_HEADER_SIZE];

		// TLV Header
		TLVHelper.setTag(TAG_SIGNED_DATA, protocol, idx);
		idx += 2;
		TLVHelper.setLength(vSize, protocol, idx);
		idx += 2;

		// AAID
		TLVHelper.setTag(TAG_AAID, protocol, idx);
		idx += 2;
		TLVHelper.setLength((short) AAID.length, protocol, idx);
		idx += 2;
		TLVHelper.setValue(AAID, protocol, idx);
		idx += AAID.length;

		// AUTHENTICATOR_VERSION
		TLVHelper.setTag(TAG_ASSERTION_INFO, protocol, idx);
		idx += 2;
		TLVHelper.setLength(
				(short) (AUTHENTICATORVERSION_LEN + AUTHENTICATIONMODE_LEN
						+ SIGNATUREALG_LEN),
				protocol, idx);
		idx += 2;
		{
			// Version, mode and algorithm are packed back to back inside the one assertion-info
			// value.
			TLVHelper.setShortValue(authenticatorVersion, protocol, idx);
			idx += 2;

			protocol[idx++] = authenticationMode;

			TLVHelper.setShortValue(signatureAlgAndEncoding, protocol, idx);
			idx += 2;
		}

		// AUTHENTICATOR_NONCE
		TLVHelper.setTag(TAG_AUTHENTICATOR_NONCE, protocol, idx);
		idx += 2;
		TLVHelper.setLength((short) authnrNonce.length, protocol, idx);
		idx += 2;
		TLVHelper.setValue(authnrNonce, protocol, idx);
		idx += authnrNonce.length;

		// FINAL_CHALLENGE
		TLVHelper.setTag(TAG_FINAL_CHALLENGE, protocol, idx);
		idx += 2;
		TLVHelper.setLength((short) finalChallenge.length, protocol, idx);
		idx += 2;
		TLVHelper.setValue(finalChallenge, protocol, idx);
		idx += finalChallenge.length;

		// TRANSACTION_CONTENT_HASH
		TLVHelper.setTag(TAG_TRANSACTION_CONTENT_HASH, protocol, idx);
		idx += 2;
		// When there is no hash, only the tag and a zero length are written, with no value bytes.
		if (trContentHash == null) {
			TLVHelper.setLength((short) 0, protocol, idx);
			idx += 2;
		} else {
			TLVHelper.setLength((short) trContentHash.length, protocol, idx);
			idx += 2;
			TLVHelper.setValue(trContentHash, protocol, idx);
			idx += trContentHash.length;
		}

		// KeyID
		TLVHelper.setTag(TAG_KEYID, protocol, idx);
		idx += 2;
		TLVHelper.setLength((short) keyId.length, protocol, idx);
		idx += 2;
		TLVHelper.setValue(keyId, protocol, idx);
		idx += keyId.length;

		// SIGNATURE_COUNTER
		TLVHelper.setTag(TAG_COUNTERS, protocol, idx);
		idx += 2;
		TLVHelper.setLength((short) SIGNCOUNTER_LEN, protocol, idx);
		idx += 2;
		// The counter always occupies 4 bytes, matching SIGNCOUNTER_LEN.
		TLVHelper.setIntValue(signCounter, protocol, idx);
		idx += 4;

		if (idx != protocol.length) {
			throw new AuthException("SignedData TLV \ubc84\ud37c \ud06c\uae30\uc640 \ubaa8\ub4e0 \uc694\uc18c \uc778\ucf54\ub529 \ud06c\uae30 \ud569\uc774 \uc11c\ub85c \ub2e4\ub984");
		}

		return protocol;
	}

	/**
	 * Compares every field except signedData through FIDODebug.equal. It stops at the first
	 * difference.
	 */
	public boolean equal(AuthAssertion compare) {
		if (compare == null) {
			return false;
		}

		if (!FIDODebug.equal(this.AAID, compare.getAAID())) {
			return false;
		}

		// The other assertion's mode is read through a byte getter, so a null mode there throws
		// NullPointerException.
		if (!FIDODebug.equal(this.authenticationMode, Byte.valueOf(compare.getAuthenticationMode()))) {
			return false;
		}

		if (!FIDODebug.equal(this.authenticatorVersion, compare.getAuthenticatorVersion())) {
			return false;
		}

		if (!FIDODebug.equal(this.authnrNonce, compare.getAuthnrNonce())) {
			return false;
		}

		if (!FIDODebug.equal(this.finalChallenge, compare.getFinalChallenge())) {
			return false;
		}

		if (!FIDODebug.equal(this.keyId, compare.getKeyId())) {
			return false;
		}

		if (!FIDODebug.equal(this.signature, compare.getSignature())) {
			return false;
		}

		if (!FIDODebug.equal(this.signatureAlgAndEncoding, compare.getSignatureAlgAndEncoding())) {
			return false;
		}

		if (!FIDODebug.equal(this.signCounter, compare.getSignCounter())) {
			return false;
		}

		if (!FIDODebug.equal(this.trContentHash, compare.getTrContentHash())) {
			return false;
		}

		return true;
	}

	public byte[] getAAID() {
		return AAID;
	}

	/**
	 * Unboxes to byte, so it throws NullPointerException if the mode was never set.
	 */
	public byte getAuthenticationMode() {
		return authenticationMode;
	}

	public Short getAuthenticatorVersion() {
		return authenticatorVersion;
	}

	public byte[] getAuthnrNonce() {
		return authnrNonce;
	}

	public byte[] getFinalChallenge() {
		return finalChallenge;
	}

	public byte[] getKeyId() {
		return keyId;
	}

	public byte[] getSignature() {
		return signature;
	}

	public Short getSignatureAlgAndEncoding() {
		return signatureAlgAndEncoding;
	}

	public Integer getSignCounter() {
		return signCounter;
	}

	public byte[] getSignedData() {
		return signedData;
	}

	public byte[] getTrContentHash() {
		return trContentHash;
	}

	public void setAAID(byte[] aAID) {
		AAID = aAID;
	}

	public void setAuthenticationMode(Byte authenticationMode) {
		this.authenticationMode = authenticationMode;
	}

	public void setAuthenticatorVersion(Short authenticatorVersion) {
		this.authenticatorVersion = authenticatorVersion;
	}

	public void setAuthnrNonce(byte[] authnrNonce) {
		this.authnrNonce = authnrNonce;
	}

	public void setFinalChallenge(byte[] finalChallenge) {
		this.finalChallenge = finalChallenge;
	}

	public void setKeyId(byte[] keyId) {
		this.keyId = keyId;
	}

	public void setSignature(byte[] signature) {
		this.signature = signature;
	}

	public void setSignatureAlgAndEncoding(Short signatureAlgAndEncoding) {
		this.signatureAlgAndEncoding = signatureAlgAndEncoding;
	}

	public void setSignCounter(Integer signCounter) {
		this.signCounter = signCounter;
	}

	/**
	 * Package-private, so only code in this package can set signedData.
	 */
	void setSignedData(byte[] signedData) {
		this.signedData = signedData;
	}

	public void setTrContentHash(byte[] trContentHash) {
		this.trContentHash = trContentHash;
	}

	@Override
	public String toString() {
		return "AuthAssertion [AAID=" + Arrays.toString(AAID) + ", authenticatorVersion=" + authenticatorVersion
				+ ", authenticationMode=" + authenticationMode + ", signatureAlgAndEncoding=" + signatureAlgAndEncoding
				+ ", authnrNonce=" + Arrays.toString(authnrNonce) + ", finalChallenge="
				+ Arrays.toString(finalChallenge) + ", trContentHash=" + Arrays.toString(trContentHash) + ", keyId="
				+ Arrays.toString(keyId) + ", signCounter=" + signCounter + ", signature=" + Arrays.toString(signature)
				+ ", signedData=" + Arrays.toString(signedData) + "]";
	}

}
