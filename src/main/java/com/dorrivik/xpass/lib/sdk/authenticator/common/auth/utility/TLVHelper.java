/*
 * Reads and writes little-endian 2- and 4-byte integers and raw byte runs at given offsets in a
 * byte array, the encoding used for TLV tags, lengths and values. Each reader and writer turns
 * out-of-range offsets, too-short buffers and null arrays into AuthException, so callers handle
 * one exception type. The tag, length and short helpers share the same two-byte encoding, and the
 * setters build their bytes with convertBytes before copying them into place.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.utility;

import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TLVHelper {
	public static int getIntValue(final byte [] buffer, final int offset) throws AuthException {
		int var = 0;
				
		try {
			// wrap limits the view to exactly four bytes starting at offset, so an offset within
			// three bytes of the end throws and is reported as AuthException. For example, bytes
			// 01 00 00 00 give 1.
			var = ByteBuffer.wrap(buffer, offset, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
		} catch (Exception ex) {
			throw new AuthException("버퍼의 영역 밖에서 int 값을 조회함");
		}
		
		return var;
	}
	
	public static int getIntValue(final byte [] buffer) throws AuthException {
		return getIntValue(buffer, 0);	
	}

	// Read length value from specified offset of buffer
	public static short getLength(final byte[] buffer, final int pos) throws AuthException {
		short var = 0;
		
		try {
			var = ByteBuffer.wrap(buffer, pos, 2).order(ByteOrder.LITTLE_ENDIAN).getShort();
		} catch (Exception ex) {
			throw new AuthException("버퍼의 영역 밖에서 길이(short) 값을 조회함");
		}
		
		return var;
	}
	
	
	public static short getShortValue(final byte [] buffer, final int offset) throws AuthException {
		short var = 0;
		
		try {
			// The result is signed: bytes FF FF give -1, and any value from 0x8000 up comes back
			// negative.
			var = ByteBuffer.wrap(buffer, offset, 2).order(ByteOrder.LITTLE_ENDIAN).getShort();
		} catch (Exception ex) {
			throw new AuthException("버퍼의 영역 밖에서 short 값을 조회함");
		}
		
		return var;
	}
	
	public static short getShortValue(final byte [] buffer) throws AuthException {
		return getShortValue(buffer, 0);
	}
	
	public static short getTag(final byte[] buffer, final int offset) throws AuthException {
		short var = 0;
		
		try {
			var = ByteBuffer.wrap(buffer, offset, 2).order(ByteOrder.LITTLE_ENDIAN).getShort();
		} catch (Exception ex) {
			throw new AuthException("버퍼의 영역 밖에서 태그(2바이트) 값을 조회함");
		}
		
		return var;
	}
	
	public static byte[] getValue(final byte buffer[], final int offset, final int vlen) throws AuthException {
		byte[] bValue = null;
		
		// A zero length returns null rather than an empty array, so callers must check for null
		// before using the result.
		if (vlen < 0)			
			throw new AuthException("입력한 length 값이 0보다 작음");
		else if (vlen == 0)
			return null;
			
		try {
			bValue = new byte[vlen];
			System.arraycopy(buffer, offset, bValue, 0, vlen);			
		} catch(Exception ex) {
			throw new AuthException("버퍼의 영역 밖의 값을 복사함");
		}
		
		return bValue;
	}
	
	public static byte[] convertBytes(int data) {
        // Integer.SIZE/8 is 4 bytes, and little-endian order puts the low byte first, so
        // 0x01020304 becomes 04 03 02 01.
        ByteBuffer buffer = ByteBuffer.allocate(Integer.SIZE/8); // convert int to byte[]
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(data);

        return buffer.array();
    }
	
	public static byte[] convertBytes(short data) {
        // Produces two bytes, low byte first, so tag 0x3E01 becomes 01 3E.
        ByteBuffer buffer = ByteBuffer.allocate(Short.SIZE/8); // convert short to byte[]
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort(data);

        return buffer.array();
    }
	
	public static void setTag(final short tag, final byte buffer[], final int offset) throws AuthException {		
		setShortValue(tag, buffer, offset);		
	}
	
	public static void setLength(final short vlen, final byte buffer[], final int offset) throws AuthException {
		setShortValue(vlen, buffer, offset);
	}
	
	public static void setValue(final byte[] value, final byte buffer[], final int offset) throws AuthException {
		try {
			// Copies all of value starting at offset. A null value, or one that would run past the
			// buffer end, surfaces as AuthException, and arraycopy writes nothing in that case.
			System.arraycopy(value, 0, buffer, offset, value.length);
		} catch (Exception ex) {
			throw new AuthException("버퍼의 영역 밖에 값을 설정함");
		}
	}
	
	public static void setShortValue(final short value, final byte buffer[], final int offset) throws AuthException {		
		final byte[] bShort = convertBytes(value);
		
		try {
			System.arraycopy(bShort, 0, buffer, offset, 2);
		} catch (Exception ex) {
			throw new AuthException("버퍼의 영역 밖에 값을 설정함");
		}
	}	
	
	public static void setIntValue(final int value, final byte buffer[], final int offset) throws AuthException {		
		final byte[] bInt = convertBytes(value);	
		
		try {
			System.arraycopy(bInt, 0, buffer, offset, 4);
		} catch (Exception ex) {
			throw new AuthException("버퍼의 영역 밖에 값을 설정함");
		}
	}	
}
