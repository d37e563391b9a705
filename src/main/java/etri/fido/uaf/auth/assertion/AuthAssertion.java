/*
 * Builds the byte encoding of an authentication assertion as nested tag-length-value elements: an
 * outer 0x3E02 element holding a signed-data element 0x3E04 and a signature element 0x2E06.
 * Callers fill the fields through setters, then call encode. encode first sizes the whole
 * structure through the calcVSize methods, which also validate the fields, and then writes each
 * element at a running offset. Every element header is a 2-byte tag followed by a 2-byte length,
 * which is why 4 is added per element. Both encoders check that the bytes written exactly fill the
 * buffer sized in advance.
 */
package etri.fido.uaf.auth.assertion;

import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import etri.fido.uaf.util.FIDODebug;
import etri.fido.uaf.util.TLVHelper;

import java.util.Arrays;

public class AuthAssertion {
	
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
	/**
	 * Not produced by encode; only set through the package-private setter and reported by
	 * toString.
	 */
	private byte[] signedData;
	
	// Each TLV element carries a 2-byte tag and a 2-byte length (4 bytes) before its value
	public short calcTLVSize() throws AuthException {
		return (short) (4 + calcVSize_AuthAssertion());
	}
	
	/**
	 * Sum of the two inner elements, each with its 4-byte header; a missing signature fails here
	 * after the signed-data fields have already been validated.
	 */
	private short calcVSize_AuthAssertion() throws AuthException {
		short result = 0;
		result += (4 + calcVSize_SignedData());
		if(this.signature == null) {
			throw new AuthException("Signature가 설정되지 않았음");
		} else {
			result += (4 + signature.length);
		}
		return result;
	}
	
	private short calcVSize_SignedData() throws AuthException {
		// Validation runs first so the null checks cover the mode unboxing and the length reads
		// below.
		checkFieldExistence();
		short result = 0;
		
		// Mode 1 forbids a transaction content hash and mode 2 requires one; other mode values are
		// not checked against it.
		if(this.authenticationMode == 1) {
			if(this.trContentHash != null) {
				throw new AuthException("authenticationMode와 trContentHash가 부합되지 않음");
			}
		} 
		
		if(this.authenticationMode == 2) {
			if(this.trContentHash == null) {
				throw new AuthException("authenticationMode와 trContentHash가 부합되지 않음");
			}
		}
		
		// Worked example: AAID 9, nonce 8, challenge 32, no hash, keyId 32 gives 13 + 9 + 12 + 36
		// + 4 + 36 + 8 = 118 bytes of value.
		result += (4 + AAID.length);
		// version (2) + mode (1) + signature algorithm (2)
		result += (4 + 5);
		result += (4 + authnrNonce.length);
		result += (4 + finalChallenge.length);
		// An absent hash is still written, as a header with zero length.
		if(this.trContentHash == null) {
			result += 4;
		} else {
			result += (4 + trContentHash.length);
		}
		result += (4 + keyId.length);
		// Counter element: header plus a 4-byte int.
		result += (4 + 4);
		
		return result;
	}
	
	private void checkFieldExistence() throws AuthException {
		// AAID must be exactly 9 bytes; the other fields need only be non-null, so zero-length
		// arrays pass.
		if(this.AAID == null || this.AAID.length != 9)  {
			throw new AuthException("AAID가 없거나 길이가 9가 아님");
		}
		if(this.authenticatorVersion == null) {
			throw new AuthException("AuthenticatorVersion 값이 없음");
		}
		if(this.authenticationMode == null) {
			throw new AuthException("AuthenticationMode 값이 없음");
		}
		if(this.signatureAlgAndEncoding == null) {
			throw new AuthException("SignatureAlgAndEncoding 값이 없음");
		}
		if(this.authnrNonce == null) {
			throw new AuthException("AUTHENTICATOR_NONCE가 없음");
		}
		if(this.finalChallenge == null) {
			throw new AuthException("FINAL_CHALLENGE가 없음");
		}
		if(this.keyId == null) {
			throw new AuthException("KeyID가 없음");
		}
		if(this.signCounter == null) {
			throw new AuthException("Signature Counter가 없음");
		}
	}
	
	/**
	 * Throws AuthException if any required field is missing, the signature is absent, or the mode
	 * and hash disagree, before any bytes are written.
	 */
	public byte[] encode() throws AuthException {
		short vSize = 0;
		int newPos = 0;
		vSize = calcVSize_AuthAssertion();
		// With the 118-byte signed-data value above and a 64-byte signature, vSize is 122 + 68 =
		// 190 and the buffer holds 194 bytes.
		byte[] buffer = new byte[vSize + 4];
		TLVHelper.setTag((short) 0x3E02, buffer, 0);
		TLVHelper.setLength(vSize, buffer, 2);
		
		// encode_SignedData recomputes and revalidates its own size and returns its full element
		// including its header.
		byte[] b = this.encode_SignedData();
		TLVHelper.setValue(b, buffer, 4);
		newPos += 4 + b.length;
		
		TLVHelper.setTag((short) 0x2E06, buffer, newPos);
		TLVHelper.setLength((short) signature.length, buffer, newPos + 2);
		TLVHelper.setValue(signature, buffer, newPos + 4);
		newPos += 4 + signature.length;
		
		// Catches the size calculation and the writes drifting apart when an element is added or
		// changed.
		if(newPos != buffer.length) {
			throw new AuthException("AuthAssertion TLV 버퍼 크기와 모든 요소 인코딩 크기 합이 서로 다름");
		}
		return buffer;
	}
	
	public byte[] encode_SignedData() throws AuthException {
		short vSize = 0;
		int newPos = 0;
		vSize = calcVSize_SignedData();
		byte[] buffer = new byte[vSize + 4];
		TLVHelper.setTag((short) 0x3E04, buffer, 0);
		TLVHelper.setLength(vSize, buffer, 2);
		
		TLVHelper.setTag((short) 0x2E0B, buffer, 4);
		TLVHelper.setLength((short) AAID.length, buffer, 6);
		TLVHelper.setValue(AAID, buffer, 8);
		newPos = 8 + AAID.length;
		
		TLVHelper.setTag((short) 0x2E0E, buffer, newPos);
		TLVHelper.setLength((short) 5, buffer, newPos + 2);
		// The 5-byte value packs the version at offset 0, the mode at 2 and the signature
		// algorithm at 3.
		TLVHelper.setShortValue(this.authenticatorVersion, buffer, newPos + 4);
		buffer[newPos + 6] = (byte) this.authenticationMode.byteValue();
		TLVHelper.setShortValue(this.signatureAlgAndEncoding, buffer, newPos + 7);
		newPos += 9;
		
		TLVHelper.setTag((short) 0x2E0F, buffer, newPos);
		TLVHelper.setLength((short) authnrNonce.length, buffer, newPos + 2);
		TLVHelper.setValue(authnrNonce, buffer, newPos + 4);
		newPos += 4 + authnrNonce.length;
		
		TLVHelper.setTag((short) 0x2E0A, buffer, newPos);
		TLVHelper.setLength((short) finalChallenge.length, buffer, newPos + 2);
		TLVHelper.setValue(finalChallenge, buffer, newPos + 4);
		newPos += 4 + finalChallenge.length;
		
		TLVHelper.setTag((short) 0x2E10, buffer, newPos);
		if(trContentHash == null) {
			TLVHelper.setLength((short) 0, buffer, newPos + 2);
		} else {
			TLVHelper.setLength((short) trContentHash.length, buffer, newPos + 2);
			TLVHelper.setValue(trContentHash, buffer, newPos + 4);
		}
		// Advance past the header and, when present, the hash bytes, matching the zero-length case
		// above.
		newPos += 4 + ((trContentHash == null) ? 0 : (trContentHash.length));
		
		TLVHelper.setTag((short) 0x2E09, buffer, newPos);
		TLVHelper.setLength((short) keyId.length, buffer, newPos + 2);
		TLVHelper.setValue(keyId, buffer, newPos + 4);
		newPos += 4 + (keyId.length);
		
		TLVHelper.setTag((short) 0x2E0D, buffer, newPos);
		TLVHelper.setLength((short) 4, buffer, newPos + 2);
		TLVHelper.setIntValue(signCounter, buffer, newPos + 4);
		newPos += 8;
		
		if(newPos != buffer.length) {
			throw new AuthException("SignedData TLV 버퍼 크기와 모든 요소 인코딩 크기 합이 서로 다름");
		}
		return buffer;
	}
	
	/**
	 * Compares fields one by one and stops at the first mismatch; signedData is not compared, and
	 * a null argument gives false.
	 */
	public boolean equal(AuthAssertion compare) {
		if(compare == null) {
			return false;
		} else {
			if(!FIDODebug.equal(this.AAID, compare.getAAID())) {
				return false;
			} else if(!FIDODebug.equal(this.authenticationMode, compare.getAuthenticationMode())) {
				return false;
			} else if(!FIDODebug.equal(this.authenticatorVersion, compare.getAuthenticatorVersion())) {
				return false;
			} else if(!FIDODebug.equal(this.authnrNonce, compare.getAuthnrNonce())) {
				return false;
			} else if(!FIDODebug.equal(this.finalChallenge, compare.getFinalChallenge())) {
				return false;
			} else if(!FIDODebug.equal(this.keyId, compare.getKeyId())) {
				return false;
			} else if(!FIDODebug.equal(this.signature, compare.getSignature())) {
				return false;
			} else if(!FIDODebug.equal(this.signatureAlgAndEncoding, compare.getSignatureAlgAndEncoding())) {
				return false;
			} else if(!FIDODebug.equal(this.signCounter, compare.getSignCounter())) {
				return false;
			} else if(!FIDODebug.equal(this.trContentHash, compare.getTrContentHash())) {
				return false;
			}
			return true;
		}
	}
	
	public byte[] getAAID() {
		return this.AAID;
	}
	
	public byte getAuthenticationMode() {
		return this.authenticationMode;
	}
	
	public Short getAuthenticatorVersion() {
		return this.authenticatorVersion;
	}
	
	public byte[] getAuthnrNonce() {
		return authnrNonce;
	}
	
	public byte[] getFinalChallenge() {
		return this.finalChallenge;
	}
	
	public byte[] getKeyId() {
		return this.keyId;
	}
	
	public byte[] getSignature() {
		return this.signature;
	}
	
	public Short getSignatureAlgAndEncoding() {
		return this.signatureAlgAndEncoding;
	}
	
	public Integer getSignCounter() {
		return this.signCounter;
	}
	
	public byte[] getSignedData() {
		return this.signedData;
	}
	
	public byte[] getTrContentHash() {
		return this.trContentHash;
	}
	
	public void setAAID(byte[] AAID) {
		this.AAID = AAID;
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
	
	void setSignedData(byte[] signedData) {
		this.signedData = signedData;
	}
	
	public void setTrContentHash(byte[] trContentHash) {
		this.trContentHash = trContentHash;
	}

	@Override
	public String toString() {
		// Byte arrays are printed element by element via Arrays.toString, and a null array prints
		// as null.
		return "AuthAssertion [AAID=" + Arrays.toString(AAID)
				+ ", authenticatorVersion=" + authenticatorVersion
				+ ", authenticationMode=" + authenticationMode
				+ ", signatureAlgAndEncoding=" + signatureAlgAndEncoding
				+ ", authnrNonce=" + Arrays.toString(authnrNonce)
				+ ", finalChallenge=" + Arrays.toString(finalChallenge)
				+ ", trContentHash=" + Arrays.toString(trContentHash)
				+ ", keyId=" + Arrays.toString(keyId)
				+ ", signCounter=" + signCounter + ", signature="
				+ Arrays.toString(signature) + ", signedData="
				+ Arrays.toString(signedData) + "]";
	}
}
