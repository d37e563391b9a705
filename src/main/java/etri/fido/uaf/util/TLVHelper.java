package etri.fido.uaf.util;

import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * All multi-byte values are little-endian. Out-of-range or null-buffer reads and writes become
 * AuthException.
 */
public class TLVHelper {

	/**
	 * int 값을 바이트 배열로 변환 (길이 4)
	 * 
	 * @param value
	 *            int 값
	 * @return 바이트 배열
	 */
	public static byte[] convertBytes(int value) {
		ByteBuffer b = ByteBuffer.allocate(4); // int하나를 byte4개로 표현 가능한 버퍼
		// ByteBuffer는 기본적으로 big-endian
		b.order(ByteOrder.LITTLE_ENDIAN); // little-endian으로 변경
		// For example, 0x01020304 becomes {04, 03, 02, 01}.
		b.putInt(value); // bb에 int값 '추가'

		return b.array();
	}

	/**
	 * short 값을 바이트 배열로 변환 (길이 2)
	 * 
	 * @param value
	 *            short 값
	 * @return 바이트 배열
	 */
	public static byte[] convertBytes(short value) {
		ByteBuffer b = ByteBuffer.allocate(2); // short하나를 byte2개로 표현 가능한 버퍼
		// ByteBuffer는 기본적으로 big-endian
		b.order(ByteOrder.LITTLE_ENDIAN); // little-endian으로 변경
		// For example, (short) 0x0102 becomes {02, 01}.
		b.putShort(value); // bb에 short값 '추가'

		return b.array();
	}

	/**
	 * 배열의 처음 4바이트를 int 값으로 해석하여 리턴 (= 길이)
	 * 
	 * @param buf
	 *            바이트 배열
	 * 
	 * @return 해석된 int 값
	 * @throws AuthException
	 */
	public static int getIntValue(byte[] buf) throws AuthException {
		return getIntValue(buf, 0);
	}

	/**
	 * 배열의 지정된 위치부터 4바이트를 int 값으로 해석하여 리턴 (= 길이)
	 * 
	 * @param buf
	 *            바이트 배열
	 * @param pos
	 *            시작 위치
	 * 
	 * @return 해석된 int 값
	 * @throws AuthException
	 */
	public static int getIntValue(byte[] buf, int pos) throws AuthException {
		try {
			// wrap throws when fewer than four bytes remain at pos, and the catch maps that to
			// AuthException.
			return ByteBuffer.wrap(buf, pos, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
		} catch (Exception e) {
			throw new AuthException("버퍼의 영역 밖에서 int 값을 조회함");
		}
	}

	/**
	 * 배열의 지정된 위치부터 2바이트를 short 값으로 해석하여 리턴 (= 길이)
	 * 
	 * @param buf
	 *            바이트 배열
	 * @param pos
	 *            시작 위치
	 * 
	 * @return 해석된 short 값
	 * @throws AuthException
	 */
	public static short getLength(byte[] buf, int pos) throws AuthException {

		try {
			// The result is signed, so bytes {00, 80} read as -32768. Lengths of 0x8000 and above
			// need masking with 0xFFFF.
			return ByteBuffer.wrap(buf, pos, 2).order(ByteOrder.LITTLE_ENDIAN).getShort();
		} catch (Exception e) {
			throw new AuthException("버퍼의 영역 밖에서 길이(short) 값을 조회함");
		}
	}

	/**
	 * 배열의 처음 2바이트를 short 값으로 해석하여 리턴 (= 타입)
	 * 
	 * @param buf
	 *            바이트 배열
	 * 
	 * @return 해석된 short 값
	 * @throws AuthException
	 */
	public static short getShortValue(byte[] buf) throws AuthException {
		return getShortValue(buf, 0);
	}

	/**
	 * 배열의 지정된 위치부터 2바이트를 short 값으로 해석하여 리턴 (= 타입)
	 * 
	 * @param buf
	 *            바이트 배열
	 * @param pos
	 *            시작 위치
	 * 
	 * @return 해석된 short 값
	 * @throws AuthException
	 */
	public static short getShortValue(byte[] buf, int pos) throws AuthException {

		try {
			return ByteBuffer.wrap(buf, pos, 2).order(ByteOrder.LITTLE_ENDIAN).getShort();
		} catch (Exception e) {
			throw new AuthException("버퍼의 영역 밖에서 short 값을 조회함");
		}
	}

	/**
	 * 배열의 지정된 위치부터 2바이트를 short 값으로 해석하여 리턴 (= 타입)
	 * 
	 * @param buf
	 *            바이트 배열
	 * @param pos
	 *            시작 위치
	 * 
	 * @return 해석된 short 값
	 * @throws AuthException
	 */
	public static short getTag(byte[] buf, int pos) throws AuthException {

		try {
			return ByteBuffer.wrap(buf, pos, 2).order(ByteOrder.LITTLE_ENDIAN).getShort();
		} catch (Exception e) {
			throw new AuthException("버퍼의 영역 밖에서 태그(2바이트) 값을 조회함");
		}
	}

	/**
	 * 배열의 지정된 위치부터 length만큼 값을 복사한다.
	 * 
	 * @param buf
	 *            바이트 배열
	 * @param pos
	 *            시작 위치
	 * @param length
	 *            복사할 길이
	 * 
	 * @return 복사한 바이트 배열 (길이가 0일 때는 null을 리턴한다.)
	 * @throws AuthException
	 */
	public static byte[] getValue(byte[] buf, int pos, int length) throws AuthException {
		if (length < 0)
			throw new AuthException("입력한 length 값이 0보다 작음");
		else if (length == 0)
			return null;

		byte[] data = null;
		try {
			data = new byte[length];
			// The returned array is a separate copy, so later changes to buf do not affect it.
			System.arraycopy(buf, pos, data, 0, length);
		} catch (Exception e) {
			throw new AuthException("버퍼의 영역 밖의 값을 복사함");
		}

		return data;
	}

	/**
	 * 배열의 지정된 위치부터 4바이트에 int 값을 설정
	 * 
	 * @param val
	 *            int 값
	 * @param buf
	 *            바이트 배열
	 * @param pos
	 *            시작 위치
	 * 
	 * @throws AuthException
	 */
	public static void setIntValue(int val, byte[] buf, int pos) throws AuthException {
		byte[] bytes = convertBytes(val);
		try {
			// arraycopy checks bounds before copying, so a failed call leaves buf unchanged.
			System.arraycopy(bytes, 0, buf, pos, 4);
		} catch (Exception e) {
			throw new AuthException("버퍼의 영역 밖에 값을 설정함");
		}
	}

	/**
	 * 배열의 지정된 위치부터 2바이트에 길이 값 설정
	 * 
	 * @param length
	 *            길이 값
	 * @param buf
	 *            바이트 배열
	 * @param pos
	 *            시작 위치
	 * 
	 * @throws AuthException
	 */
	public static void setLength(short length, byte[] buf, int pos) throws AuthException {
		// Lengths use the same two-byte little-endian encoding as setShortValue.
		setShortValue(length, buf, pos);
	}

	/**
	 * 배열의 지정된 위치부터 2바이트에 short 값을 설정
	 * 
	 * @param val
	 *            short 값
	 * @param buf
	 *            바이트 배열
	 * @param pos
	 *            시작 위치
	 * 
	 * @throws AuthException
	 */
	public static void setShortValue(short val, byte[] buf, int pos) throws AuthException {
		byte[] bytes = convertBytes(val);
		try {
			System.arraycopy(bytes, 0, buf, pos, 2);
		} catch (Exception e) {
			throw new AuthException("버퍼의 영역 밖에 값을 설정함");
		}
	}

	/**
	 * 배열의 지정된 위치부터 2바이트에 short 값을 설정
	 * 
	 * @param value
	 *            short 값
	 * @param buf
	 *            바이트 배열
	 * @param pos
	 *            시작 위치
	 * 
	 * @throws AuthException
	 */
	public static void setTag(short value, byte[] buf, int pos) throws AuthException {
		setShortValue(value, buf, pos);
	}

	/**
	 * 배열에 값을 복사한다.
	 * 
	 * @param baValue
	 *            복사할 바이트 배열
	 * @param buf
	 *            대상 바이트 배열
	 * @param pos
	 *            대상 바이트 배열의 시작 위치
	 * 
	 * @throws AuthException
	 */
	public static void setValue(byte[] baValue, byte[] buf, int pos) throws AuthException {
		try {
			// A null baValue fails inside the try block and is also reported as AuthException.
			System.arraycopy(baValue, 0, buf, pos, baValue.length);
		} catch (Exception e) {
			throw new AuthException("버퍼의 영역 밖에 값을 설정함");
		}
	}
}
