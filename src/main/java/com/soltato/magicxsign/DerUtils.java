/*
 * Static helpers for byte arrays and DER data: hex dumping, a name-prefix check against a fixed
 * list, bounds-checked copying, and splitting a DER tag into its declared length and the bytes
 * after its header. Bad input is reported by throwing MagicXSign_Exception with code 1004.
 */
package com.soltato.magicxsign;

import java.math.BigInteger;
import java.nio.ByteBuffer;

/**
 * 공통으로 사용되는 기능을 카테고리화
 */
public final class DerUtils {
	/**
	 * hasCaPrefix compares these case-insensitively against the start of a name.
	 */
	private static final String[] caNames = {new String("ORG"), new String("TSA"), new String("SSL"), new String("SVR"), new String("WCP"), new String("CAR")};

	public static String toHexString(byte[] value, int len) {
		StringBuffer sb = new StringBuffer();
		
		for (int idx=0; idx<len; idx++) {
			byte b = value[idx];
			char[] digit = {'0', '1', '2', '3', '4', '5', '6', '7',
					'8', '9', 'A' ,'B' ,'C' ,'D' ,'E' ,'F'};
			// Masking before shifting keeps the index in 0..15 for negative bytes, so {0x0A,
			// (byte)0xFF} becomes "0A FF " with a trailing space.
			sb.append(digit[(b & 0xf0) >> 4]);
			sb.append(digit[b & 0x0f]);
			sb.append(" ");
		}
		return sb.toString();
	}
	
	public static boolean hasCaPrefix(String domainstr) {
		if (domainstr == null) return false;
		// A name needs at least four characters, so "SSL" gives false while "ssl1" gives true.
		if (domainstr.length() < 4) return false;
		for (int idx=0; idx<caNames.length; idx++) {
			if (domainstr.toLowerCase().startsWith(caNames[idx].toLowerCase()) == true)
				return true;
		}
		return false;
	}
	
	public static byte[] copyRange(byte[] input, int begin, int len) throws Exception {
		// For example, length 10 with begin 8 and len 3 fails, and an empty input always fails
		// because no begin lies inside it.
		if (begin >= input.length || begin < 0 || (begin + len) > input.length) throw new MagicXSign_Exception("Not Invalid Input", 1004);
		byte[] output = new byte[len];
		System.arraycopy(input, begin, output, 0, len);
		return output;
	}
	
	/**
	 * Parses the content of a DER tag.
	 * @param der the DER encoded tag
	 * @param contlen receives the content length from the header
	 * @return the bytes following the header
	 * @throws Exception
	 */
	public static byte[] parseDerContent(byte[] der, int[] contlen) throws Exception {
		if (der == null || contlen == null || contlen.length < 1 || der.length < 2)
			throw new MagicXSign_Exception("Not Invalid Input", 1004);
		int lenlen = 0;
		int contentlen = 0;
		// In short form this byte is the length. In long form its low seven bits count the
		// unsigned big-endian length bytes that follow, so 30 82 01 00 gives lenlen 2 and
		// contentlen 256.
		int den = der[1];
		if ((den & 0x80) != 0) {
			lenlen = (den & 0x7f);
			if (lenlen > der.length - 2) throw new MagicXSign_Exception("Not Invalid Input", 1004);
			byte[] contentlendata = new byte[lenlen];
			System.arraycopy(der, 2, contentlendata, 0, lenlen);
			BigInteger lenValue = new BigInteger(1, contentlendata);
			// Keeps intValue from turning negative.
			if (lenValue.bitLength() > 31) throw new MagicXSign_Exception("Not Invalid Input", 1004);
			contentlen = lenValue.intValue();
		} else contentlen = den;
		
		if (contentlen > der.length - (2 + lenlen))
			throw new MagicXSign_Exception("Not Invalid Input", 1004);
		
		// For a BIT STRING whose first content byte is 0, that byte is left out of the result but
		// still counted in contlen[0], so 03 03 00 AB CD returns AB CD with length 3.
		if (der[0] == 3 && der.length > 2 + lenlen && der[1+lenlen+1] == 0) // BIT STRING: skip the leading 0x00 unused-bits byte
			lenlen++;
		
		ByteBuffer content = ByteBuffer.allocate(der.length - (2 + lenlen));
		if (content == null) throw new MagicXSign_Exception("Output ByteBuffer Allocation is Failed", 1002);
		// Copies every byte after the header, including any beyond the declared length, so callers
		// trim the result with contlen[0].
		content.put(der, 2+lenlen, der.length - (2 + lenlen));
		
		contlen[0] = contentlen;
		return content.array();
	}
}
