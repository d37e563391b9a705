/*
 * Static helpers that compare values while handling null, build a timestamp string and print
 * nested byte arrays. Each method stands alone, and in the equality helpers null matches only
 * null.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class FIDODebug  {

	public static boolean Debug = true;

	public FIDODebug() {
	}

	/**
	 * Compares the toString forms ignoring case, so objects of different types can match, e.g. the
	 * String "ABC" and a StringBuilder holding "abc".
	 */
	public static boolean compareToString(Object src, Object dest) {
		if(src == null && dest == null) return true; // true: both are null 
		if(src == null || dest == null) return false; // false: either one is null 
		if(src.toString().equalsIgnoreCase(dest.toString())) return true; // both are equal
		return false;
	}

	public static boolean equal(Byte src, Byte des) {
		if(src == null) return  des == null;
		return src.equals(des);
	}
	public static boolean equal(byte[] src, byte[] des) {
		return Arrays.equals(src, des);
	}
	public static boolean equal(byte[][] src, byte[][] des) {
		if(src == null) return  des == null;
		if(des == null || src.length != des.length) return false;
		for(int i=0; i<src.length; i++ ) {
			if(!Arrays.equals(src[i], des[i])) return false;
		}
		return true;
	}
	public static boolean equal(Integer src, Integer des) {
		if(src == null) return  des == null;
		return src.equals(des);
	}
	/**
	 * Compares the Arrays.toString text, so an array holding the Integer 1 and one holding the
	 * String "1" both print as "[1]" and count as equal.
	 */
	public static boolean equal(Object[]  src, Object[]  des) {
		if(src == null) return  des == null;
		return Arrays.toString(src).equals(Arrays.toString(des));
	}

	public static boolean equal(Short  src, Short  des) {
		if(src == null) return  des == null;
		return src.equals(des);
	}
	public static boolean equal(String  src, String  des) {
		if(src == null) return  des == null;
		return src.equals(des);
	}
	public static String getDateTimeString(){
	    Calendar c=Calendar.getInstance();
	    Date time=c.getTime();
	    // HH gives hours 0 to 23, so midnight prints as 00.
	    SimpleDateFormat formatter=new SimpleDateFormat("yyMMdd_HHmmss");
	    // The pattern yields 13 characters: two-digit year, month and day, an underscore, then
	    // hours, minutes and seconds.
	    return formatter.format(time);
	}

	/**
	 * Each row is followed by ", ", so {{1},{2}} prints as "[ [1], [2], ]" and an empty outer
	 * array prints as "[ ]".
	 */
	public static String toString(byte[][] bas) {
		StringBuffer sb = new StringBuffer();
		if(bas!= null){
			sb.append("[ ");
			for(int i=0; i<bas.length; i++)
				sb.append(Arrays.toString(bas[i])).append(", ");
			sb.append("]");
			return sb.toString();
		} else return "null";
	}

}
