/*
 * Converts an authenticator info record between its TLV byte form and typed fields. The record is
 * an outer tag and length around nested TLVs in a fixed order: index, AAID, 15-byte metadata,
 * optional display content type, zero or more PNG characteristics, assertion scheme, and
 * attestation types. decode walks the bytes with one running index, checks each tag and fixed
 * length, and turns any read past the end into AuthException. encode calls calcTLVSize, which
 * first runs checkFieldsValid, to size the buffer. It then writes the same layout and checks that
 * the bytes written equal that size.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.command;

import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.utility.ByteHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.utility.TLVHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.FIDODebug;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.Tags;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.metadata.Registry;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Fields use boxed types so null means "not set"; checkFieldsValid rejects encoding while a
 * required field is null, while displayContentType and pNGs may stay null to leave their TLVs out.
 */
public class AuthenticatorInfo {
	private static final String TAG = AuthenticatorInfo.class.getSimpleName();
	/*
	 * Authenticator_Info = Tag (2) + Length (2) + Authenticator_Index (5) + Aaid (4 + 9)
	 * + Authenticator_Metadata (4 + 15) + Display_Content_Type (optional) + Png_Characteristics (0 ~ N)
	 * + Assertion_Scheme + Attestation_Type (6 * N)
	 */

	private byte[] displayContentType;

	private byte[] assertionScheme;

	private Byte authenticatorIndex;

	/**
	 * The seven metadata fields below fill the 15-byte metadata value: authenticatorType 2,
	 * maxKeyHandles 1, userVerification 4, keyProtection 2, matcherProtection 2, tCDisplay 2,
	 * authenticationAlg 2.
	 */
	private Byte maxKeyHandles;
	private Short authenticatorType;
	private Short keyProtection;
	private Short matcherProtection;

	private Short tCDisplay;
	private Short authenticationAlg;
	private Integer userVerification;
	/**
	 * Each entry is written as its own 6-byte TLV: 2-byte tag, 2-byte length of 2, and the short
	 * value.
	 */
	private Short[] attestationType;
	/**
	 * Each entry's encode() output is copied into the record unchanged, so it carries its own tag
	 * and length.
	 */
	private PNGInfo[] pNGs;
	private byte[] AAID;
	
	/**
	 * Requires the array to be exactly one outer TLV with no trailing bytes, and reads the nested
	 * elements strictly in the order the layout comment lists.
	 */
	public static AuthenticatorInfo decode(byte[] encoded_authenticator_info) throws AuthException {
		try {
			int index = 0;
			AuthenticatorInfo authenticatorInfo = new AuthenticatorInfo();
			
			// The null check comes before the first getTag call, so a null array yields a specific
			// message rather than the generic out-of-bounds one.
			if (encoded_authenticator_info == null) {
				if ( FIDODebug.Debug ) LogUtil.e(TAG,"AuthenticatorInfo TLV가 null임");
				throw new AuthException("AuthenticatorInfo TLV가 null임");
			}

			short tag = TLVHelper.getTag(encoded_authenticator_info, index);
			if (tag != Tags.Tag_Authenticator_Info) {
				if ( FIDODebug.Debug ) LogUtil.e(TAG,"첫번째 태그가 Tag_Authenticator_Info 가 아님");
				throw new AuthException("첫번째 태그가 Tag_Authenticator_Info 가 아님");
			}
			index += 2;
			short length = TLVHelper.getLength(encoded_authenticator_info, index);
			index += 2;
			// The declared length excludes the 4-byte header, so a 59-byte array must declare 55.
			if (length + 4 != encoded_authenticator_info.length) {
				if ( FIDODebug.Debug ) LogUtil.e(TAG,"TLV 길이가 잘 못됨");
				throw new AuthException("TLV 길이가 잘 못됨");
			}
			
			// Authenticator Index
			tag = TLVHelper.getTag(encoded_authenticator_info, index);
			index += 2;
			if (tag != Tags.Tag_Authenticator_Index) {
				if ( FIDODebug.Debug ) LogUtil.e(TAG,"태그가 Tag_Authenticator_Index가 아님");
				throw new AuthException("태그가 Tag_Authenticator_Index가 아님");
			}
			length = TLVHelper.getLength(encoded_authenticator_info, index);
			index += 2;
			if (length != 1) {
				if ( FIDODebug.Debug ) LogUtil.e(TAG,"Tag_Authenticator_Index 길이가 1이 아님");
				throw new AuthException("Tag_Authenticator_Index 길이가 1이 아님");
			}
			
			// Unlike later sections, the index value is read directly from the array at the
			// current position.
			authenticatorInfo.setAuthenticatorIndex(encoded_authenticator_info[index]);
			index += length;

			// AAID
			tag = TLVHelper.getTag(encoded_authenticator_info, index);
			index += 2;
			if (tag != Registry.Tag_AAID) {
				if ( FIDODebug.Debug ) LogUtil.e(TAG,"태그가 Tag_AAID가 아님");
				throw new AuthException("태그가 Tag_AAID가 아님");
			}
			length = TLVHelper.getLength(encoded_authenticator_info, index);
			index += 2;
			
			// The AAID must be 9 bytes, the length of strings such as "002E#0001".
			if (length != 9) {
				if ( FIDODebug.Debug ) LogUtil.e(TAG,"Tag_AAID 길이가 9가 아님");
				throw new AuthException("Tag_AAID 길이가 9가 아님");
			}
			
			authenticatorInfo.setAAID(TLVHelper.getValue(encoded_authenticator_info, index, length));
			index += length;
			

			// Authenticator Metadata
			tag = TLVHelper.getTag(encoded_authenticator_info, index);
			index += 2;
			if (tag != Tags.Tag_Authenticator_Metadata) {
				if ( FIDODebug.Debug ) LogUtil.e(TAG,"태그가 Tag_Authenticator_Metadata가 아님");
				throw new AuthException("태그가 Tag_Authenticator_Metadata가 아님");
			}
			length = TLVHelper.getLength(encoded_authenticator_info, index);
			index += 2;
			if (length != 15) {
				if ( FIDODebug.Debug ) LogUtil.e(TAG,"Tag_Authenticator_Metadata 길이가 15가 아님");
				throw new AuthException("Tag_Authenticator_Metadata 길이가 15가 아님");
			}
			
			// The metadata values are read back to back with no inner tags; their widths sum to
			// the 15 checked above.
			authenticatorInfo.setAuthenticatorType(TLVHelper.getShortValue(encoded_authenticator_info, index));
			index += 2;
			
			authenticatorInfo.setMaxKeyHandles(encoded_authenticator_info[index]);
			index++;
			
			authenticatorInfo.setUserVerification(TLVHelper.getIntValue(encoded_authenticator_info, index));
			index += 4;
			
			authenticatorInfo.setKeyProtection(TLVHelper.getShortValue(encoded_authenticator_info, index));
			index += 2;
			
			authenticatorInfo.setMatcherProtection(TLVHelper.getShortValue(encoded_authenticator_info, index));
			index += 2;
			
			authenticatorInfo.setTCDisplay(TLVHelper.getShortValue(encoded_authenticator_info, index));
			index += 2;
			
			authenticatorInfo.setAuthenticationAlg(TLVHelper.getShortValue(encoded_authenticator_info, index));
			index += 2;

			// Display Content Type
			tag = TLVHelper.getTag(encoded_authenticator_info, index);
			if (tag == Tags.Tag_TC_Display_Content_Type) {
				index += 2;
				// The two bytes after the tag are read with getTag and used as the value length.
				length = TLVHelper.getTag(encoded_authenticator_info, index); // Length
				index += 2;
				authenticatorInfo.setDisplayContentType(TLVHelper.getValue(encoded_authenticator_info, index, length));
				index += length;
				tag = TLVHelper.getTag(encoded_authenticator_info, index); // Move to Next
			}

			// Png Characteristics
			if (tag == Tags.Tag_TC_Display_PNG_Characteristics) {
				ArrayList<PNGInfo> PNGInfos = new ArrayList<PNGInfo>();

				while (true) {
					if (tag != Tags.Tag_TC_Display_PNG_Characteristics) {
						break;
					}

					length = TLVHelper.getTag(encoded_authenticator_info, index + 2); // Length

					PNGInfo pngInfo = PNGInfo.decode(ByteHelper.copyByteArray(encoded_authenticator_info, index,
							4 + length));

					PNGInfos.add(pngInfo);
					index += 4 + length;

					tag = TLVHelper.getTag(encoded_authenticator_info, index); // Move to Next
				}

				authenticatorInfo.setPNGs(PNGInfos.toArray(new PNGInfo[0]));
			}

			// Assertion Scheme
			if (tag != Tags.Tag_Assertion_Scheme) {
				if ( FIDODebug.Debug ) LogUtil.e(TAG,"태그가 Tag_Assertion_Scheme이 아님");
				throw new AuthException("태그가 Tag_Assertion_Scheme이 아님");
			}
			
			length = TLVHelper.getTag(encoded_authenticator_info, index + 2);
			authenticatorInfo.setAssertionScheme(TLVHelper.getValue(encoded_authenticator_info, index + 4, length));
			index += 4 + length;

			// Attestation Type
			tag = TLVHelper.getTag(encoded_authenticator_info, index);
			
			if (tag != Tags.Tag_Attestation_Type) {
				if ( FIDODebug.Debug ) LogUtil.e(TAG,"태그가 Tag_Attestation_Type이 아님");
				throw new AuthException("태그가 Tag_Attestation_Type이 아님");
			}

			// At least one attestation type is required, because the tag was checked before the
			// loop. Each pass reads a 2-byte value at index + 4 and then skips 4 + length. A
			// negative length is rejected because it would move the index backward. Two
			// attestation TLVs of length 2 advance the index by 6 each, 12 in total.
			ArrayList<Short> attestationTypes = new ArrayList<Short>();
			while (true) {
				length = TLVHelper.getTag(encoded_authenticator_info, index + 2); // Length
				if (length < 0) {
					if ( FIDODebug.Debug ) LogUtil.e(TAG,"Tag_Attestation_Type 길이가 음수임");
					throw new AuthException("Tag_Attestation_Type 길이가 음수임");
				}

				attestationTypes.add(TLVHelper.getShortValue(encoded_authenticator_info, index + 4));

				index += 4 + length;

				// The end is checked before peeking at the next tag so the peek never reads past
				// the array.
				if (index == encoded_authenticator_info.length) {
					break;
				}

				tag = TLVHelper.getTag(encoded_authenticator_info, index); // Move to Next

				if (tag != Tags.Tag_Attestation_Type) {
					break;
				}
			}

			authenticatorInfo.setAttestationType(attestationTypes.toArray(new Short[0]));

			// This is reached with bytes left over when the loop stopped on a tag that is not an
			// attestation tag.
			if (index != encoded_authenticator_info.length) {
				if ( FIDODebug.Debug ) LogUtil.e(TAG,"AuthenticatorInfo TLV 크기와 실제 디코딩된 크기가 서로 틀림");
				throw new AuthException("AuthenticatorInfo TLV 크기와 실제 디코딩된 크기가 서로 틀림");
			}

			return authenticatorInfo;
		} catch (IndexOutOfBoundsException ex) {
			// ArrayIndexOutOfBoundsException is a subclass, so any array read past the end is
			// reported as this AuthException.
			if ( FIDODebug.Debug ) LogUtil.e(TAG,"AuthenticatorInfo TLV을 넘어서는 위치를 디코딩하려 함");
			throw new AuthException("AuthenticatorInfo TLV을 넘어서는 위치를 디코딩하려 함");
		}
	}
	
	/**
	 * Adds up the size of each element in the same order encode writes them. With a 9-byte AAID,
	 * no display or PNG elements, an 8-byte assertion scheme and one attestation type, the total
	 * is 4 + 5 + 13 + 19 + 12 + 6 = 59.
	 */
	short calcTLVSize() throws AuthException {
		checkFieldsValid();

		short result = 4;
		
		// The index TLV is a 2-byte tag plus a 2-byte length and a 1-byte value, written here as 2
		// + 3.
		result += 2 + 3;
		result += 4 + AAID.length;
		
		// Authenticator_Metadata
		result += 4 + 15;
		
		// Display Content Type
		if (displayContentType != null) {
			result += 4 + displayContentType.length;
		}
		
		// Png Characteristics
		if (pNGs != null) {
			for (int i = 0; i < pNGs.length; i++) {
				// Each PNG counts as a 4-byte header plus calcVSize(); encode later checks that
				// the bytes from PNGInfo.encode() reach the same total.
				result += 4 + pNGs[i].calcVSize();
			}
		}
				
		// Assertion Scheme
		result += 4 + assertionScheme.length;
		
		for (int i = 0; i < attestationType.length; i++) {
			result += 6;
		}
		
		return result;
	}
	
	/**
	 * Throws on the first missing required field and otherwise returns true, so false is never
	 * returned; displayContentType and pNGs are optional and are not checked.
	 */
	boolean checkFieldsValid() throws AuthException {
		if (authenticatorIndex == null ) {
			if ( FIDODebug.Debug ) LogUtil.e(TAG,"authenticatorIndex이 null임");
			throw new AuthException("authenticatorIndex가 없음");
		}
		
		if (AAID == null || AAID.length != 9) {
			if ( FIDODebug.Debug ) LogUtil.e(TAG,"AAID가 null이거나 길이가 9가 아님");
			throw new AuthException("AAID가 null이거나 길이가 9가 아님");
		}
		
		if (authenticatorType == null) {
			if ( FIDODebug.Debug ) LogUtil.e(TAG,"authenticatorType이 null임");
			throw new AuthException("authenticatorType이 null임");
		}
		
		if (maxKeyHandles == null ) {
			if ( FIDODebug.Debug ) LogUtil.e(TAG,"maxKeyHandles이 null임");
			throw new AuthException("maxKeyHandles이 null임");
		}
		
		if (userVerification == null ) {
			if ( FIDODebug.Debug ) LogUtil.e(TAG,"userVerification이 null임");
			throw new AuthException("userVerification이 null임");
		}
		
		if (keyProtection == null ) {
			if ( FIDODebug.Debug ) LogUtil.e(TAG,"keyProtection이 null임");
			throw new AuthException("keyProtection이 null임");
		}
		
		if (matcherProtection == null) {
			if ( FIDODebug.Debug ) LogUtil.e(TAG,"matcherProtection이 null임");
			throw new AuthException("matcherProtection이 null임");
		}
		
		if (tCDisplay == null) {
			if ( FIDODebug.Debug ) LogUtil.e(TAG,"tCDisplay가 null임");
			throw new AuthException("tCDisplay가 null임");
		}
		
		if (authenticationAlg == null) {
			if ( FIDODebug.Debug ) LogUtil.e(TAG,"authenticationAlg이 null임");
			throw new AuthException("authenticationAlg이 null임");
		}
		
		if (assertionScheme == null) {
			if ( FIDODebug.Debug ) LogUtil.e(TAG,"assertionScheme이 null임");
			throw new AuthException("assertionScheme이 null임");
		}
		
		if (attestationType == null) {
			if ( FIDODebug.Debug ) LogUtil.e(TAG,"attestationType이 null임");
			throw new AuthException("attestationType이 null임");
		}
		return true;
	}
	
	/**
	 * Writes the elements in the order decode reads them. calcTLVSize runs first, so a missing
	 * required field fails before any bytes are written.
	 */
	public byte[] encode() throws AuthException {

		short totalLength = calcTLVSize();
		byte[] result = new byte[totalLength];
		int index = 0;
		TLVHelper.setTag(Tags.Tag_Authenticator_Info, result, index);
		index += 2;
		// The length field excludes the 4-byte header: a 59-byte result stores 55.
		TLVHelper.setLength((short) (totalLength - 4), result, index);
		index += 2;

		TLVHelper.setTag(Tags.Tag_Authenticator_Index, result, index);
		index += 2;
		TLVHelper.setLength((short) 1, result, index);

		index += 2;
		// Unboxing is safe here because checkFieldsValid has already rejected a null
		// authenticatorIndex.
		result[index] = authenticatorIndex;
		index += 1;

		TLVHelper.setTag(Registry.Tag_AAID, result, index);
		index += 2;
		TLVHelper.setLength((short) AAID.length, result, index);
		index += 2;

		TLVHelper.setValue(AAID, result, index);
		index += AAID.length;
		
		TLVHelper.setTag(Tags.Tag_Authenticator_Metadata, result, index);
		index += 2;
		// The 15 matches the seven metadata values written next: 2 + 1 + 4 + 2 + 2 + 2 + 2.
		TLVHelper.setLength((short) 15, result, index); // Fixed length. 

		index += 2;
		TLVHelper.setShortValue(authenticatorType, result, index);
		index += 2;

		result[index] = maxKeyHandles;
		index += 1;

		TLVHelper.setIntValue(userVerification, result, index);
		index += 4;

		TLVHelper.setShortValue(keyProtection, result, index);
		index += 2;

		TLVHelper.setShortValue(matcherProtection, result, index);
		index += 2;

		TLVHelper.setShortValue(tCDisplay, result, index);
		index += 2;

		TLVHelper.setShortValue(authenticationAlg, result, index);
		index += 2;

		if (displayContentType != null) {
			TLVHelper.setTag(Tags.Tag_TC_Display_Content_Type, result, index);
			index += 2;
			TLVHelper.setLength((short) displayContentType.length, result, index);
			index += 2;
			TLVHelper.setValue(displayContentType, result, index);
			index += displayContentType.length;
		}

		if (pNGs != null) {
			for (int i = 0; i < pNGs.length; i++) {
				// PNGInfo.encode() returns a complete TLV, so no tag or length is written here.
				byte[] pngs = pNGs[i].encode();
				
				TLVHelper.setValue(pngs, result, index);

				index += pngs.length;
			}
		}

		TLVHelper.setTag(Tags.Tag_Assertion_Scheme, result, index);
		index += 2;
		TLVHelper.setLength((short) assertionScheme.length, result, index);
		index += 2;

		TLVHelper.setValue(assertionScheme, result, index);
		index += assertionScheme.length;

		for (int i = 0; i < attestationType.length; i++) {
			TLVHelper.setTag(Tags.Tag_Attestation_Type, result, index);
			index += 2;
			TLVHelper.setLength((short) 2, result, index);
			index += 2;

			TLVHelper.setShortValue(attestationType[i], result, index);

			index += 2;
		}

		// Catches any disagreement between the size computed by calcTLVSize and the bytes actually
		// written.
		if (index != totalLength) {
			throw new AuthException("AuthenticatorInfo 인코딩 TLV의 크기와 인코딩 요소들의 크기 합이 서로 다름");
		}
		
		return result;
	}

	// Getter
	public byte[] getAAID() {
		// Each getter returns the stored field itself, so changes a caller makes to a returned
		// array alter this object.
		return AAID;
	}

	public byte[] getAssertionScheme() {
		return assertionScheme;
	}

	public Short[] getAttestationType() {
		return attestationType;
	}
	

	public Short getAuthenticationAlg() {
		return authenticationAlg;
	}
	
	public Byte getAuthenticatorIndex() {
		return authenticatorIndex;
	}
	
	public Short getAuthenticatorType() {
		return authenticatorType;
	}

	public byte[] getDisplayContentType() {
		return displayContentType;
	}
	
	public Short getKeyProtection() {
		return keyProtection;
	}
	
	public Short getMatcherProtection() {
		return matcherProtection;
	}

	public Byte getMaxKeyHandles() {
		return maxKeyHandles;
	}
	
	/**
	 * Returns null when no PNG TLVs were decoded or set.
	 */
	public PNGInfo[] getPNGInfos() {
		return pNGs;
	}
	

	public Short getTCDisplay() {
		return tCDisplay;
	}

	public Integer getUserVerification() {
		return userVerification;
	}

	// Setter
	public void setAAID(byte[] aAID) {
		AAID = aAID;
	}

	public void setAssertionScheme(byte[] assertionScheme) {
		this.assertionScheme = assertionScheme;
	}


	public void setAttestationType(Short[] attestationType) {
		this.attestationType = attestationType;
	}

	
	public void setAuthenticationAlg(Short authenticationAlg) {
		this.authenticationAlg = authenticationAlg;
	}
	
	public void setAuthenticatorIndex(Byte authenticatorIndex) {
		this.authenticatorIndex = authenticatorIndex;
	}
	
	public void setAuthenticatorType(Short authenticatorType) {
		this.authenticatorType = authenticatorType;
	}
	
	public void setDisplayContentType(byte[] displayContentType) {
		this.displayContentType = displayContentType;
	}
	
	public void setKeyProtection(Short keyProtection) {
		this.keyProtection = keyProtection;
	}
	
	public void setMatcherProtection(Short matcherProtection) {
		this.matcherProtection = matcherProtection;
	}
	
	public void setMaxKeyHandles(Byte maxKeyHandles) {
		this.maxKeyHandles = maxKeyHandles;
	}

	public void setPNGs(PNGInfo[] pNGs) {
		this.pNGs = pNGs;
	}

	public void setTCDisplay(Short tCDisplay) {
		this.tCDisplay = tCDisplay;
	}

	public void setUserVerification(Integer userVerification) {
		this.userVerification = userVerification;
	}

	

	
	
	/**
	 * The tCDisplay and pNGs fields are labelled transactionConfirmationDisplay and
	 * displayPngCharacteristics, and Arrays.toString prints "null" for unset arrays.
	 */
	@Override
	public String toString() {
		return "AuthenticatorInfo [authenticatorIndex=" + authenticatorIndex + ", AAID=" + Arrays.toString(AAID)
				+ ", authenticatorType=" + authenticatorType + ", maxKeyHandles=" + maxKeyHandles
				+ ", userVerification=" + userVerification + ", keyProtection=" + keyProtection
				+ ", matcherProtection=" + matcherProtection + ", transactionConfirmationDisplay=" + tCDisplay
				+ ", authenticationAlg=" + authenticationAlg + ", displayContentType="
				+ Arrays.toString(displayContentType) + ", displayPngCharacteristics=" + Arrays.toString(pNGs)
				+ ", assertionScheme=" + Arrays.toString(assertionScheme)  
				+ ", attestationType=" + Arrays.toString(attestationType) + "]";
	}
}
