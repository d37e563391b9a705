/*
 * Static helpers that compare values with null handling, format a timestamp and print 2-D byte
 * arrays. Each equal overload treats two nulls as equal and a single null as unequal. Debug is a
 * public mutable flag shared process-wide that nothing in this class reads.
 */
package etri.fido.uaf.util;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class FIDODebug {

	public static boolean Debug = true;

	/**
	 * 두 객체를 문자열로 만들어서 대소문자 구분 없이 비교한다. 둘 다 null이면 같다고 판단한다.
	 * 
	 * @param src
	 * @param des
	 * @return 같으면 true
	 */
	public static boolean compareToString(Object src, Object des) {
		// Comparing text lets different types match, e.g. Integer 10 and the String "10" are
		// equal, as are "ABC" and "abc".
		if (src == null && des == null) {
			return true;
		} else if (src != null && des != null) {
			return src.toString().equalsIgnoreCase(des.toString());
		}
		return false;
	}

	public static boolean equal(Byte src, Byte des) {
		if (src == null) {
			return (des == null);
		}

		return src.equals(des);
	}

	public static boolean equal(byte[] src, byte[] des) {
		return Arrays.equals(src, des);
	}

	/**
	 * Compares row by row after the lengths match, e.g. {{1},{2}} equals {{1},{2}} but not
	 * {{1},{2},{3}}; a null row equals only a null row.
	 */
	public static boolean equal(byte[][] src, byte[][] des) {

		if (src == null) {
			return (des == null);
		}

		if (des == null || src.length != des.length) {
			return false;
		}

		for (int i = 0; i < src.length; i++) {
			if (!Arrays.equals(src[i], des[i])) {
				return false;
			}
		}

		return true;

	}

	public static boolean equal(Integer src, Integer des) {
		if (src == null) {
			return (des == null);
		}

		return src.equals(des);
	}

	public static boolean equal(Object[] src, Object[] des) {
		if (src == null) {
			return (des == null);
		}

		// Compares the elements with equals(). A null des compares unequal.
		return Arrays.equals(src, des);
	}

	public static boolean equal(Short src, Short des) {
		if (src == null) {
			return (des == null);
		}

		return src.equals(des);
	}

	public static boolean equal(String src, String des) {
		if (src == null) {
			return (des == null);
		}

		return src.equals(des);
	}

	public static String getDateTimeString() {
		Calendar calendar = Calendar.getInstance();
		Date now = calendar.getTime();
		// "HH" is hour 0-23, so five past midnight prints as 000500 after the date part.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMdd_HHmmss");
		// Produces 13 characters in the JVM's default time zone, with a new formatter built per
		// call.
		return simpleDateFormat.format(now);
	}

	
	/**
	 * A separator follows every row including the last, e.g. {{1,2},{3}} prints "[ [1, 2], [3],
	 * ]", an empty array prints "[ ]" and a null row prints "null".
	 */
	public static String toString(byte[][] value) {
		StringBuffer sb = new StringBuffer();
		if (value != null) {
			sb.append("[ ");
			for (int i = 0; i < value.length; i++) {
				sb.append(Arrays.toString(value[i]));
				sb.append(", ");
			}
			sb.append("]");
		} else {
			return "null";
		}
	
		return sb.toString();
	}
}
