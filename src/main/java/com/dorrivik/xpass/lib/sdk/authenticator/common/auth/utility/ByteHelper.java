/*
 * Static byte-array helpers: uppercase hex encoding, and copying or concatenating arrays. Every
 * non-null result is a newly allocated array, so callers can change it without affecting the
 * inputs.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.utility;

public class ByteHelper {

    public static String byteArrayToHexString(byte[] array) {
        // A null or empty array gives null rather than "".
        if( array==null || array.length <= 0 )
            return null;

        String[] hexCodeTable = new String[]{"0","1","2","3","4","5","6","7","8","9", "A","B","C","D","E","F"};
        StringBuffer sb = new StringBuffer(array.length * 2);
        int temp;

        for( int i = 0; i < array.length; i++ )
        {
            // Masking before the shift stops sign extension: byte 0xAF is the int 0xFFFFFFAF, and
            // & 0xF0 leaves 0xA0, which >>> 4 turns into 0xA, giving "A".
            temp = array[i] & 0x000000F0;
            temp = temp >>> 4;

            temp = (temp&0xFF) & 0x0000000F;
            sb.append(hexCodeTable[temp]);

            // The low nibble of 0xAF is 0xF, so that byte becomes "AF" in total.
            temp = array[i] & 0x0000000F;
            temp = (temp&0xFF);

            sb.append(hexCodeTable[temp]);
        }

        return new String(sb);
    }

    public static byte[] copyByteArray(byte[] src) {
        if (src == null)
            return null;

        int length = src.length;
        byte[] dst = new byte[length];
        System.arraycopy(src, 0, dst, 0, length);
        return dst;
    }

    public static byte[] copyByteArray(byte[] src, int offset, int len) {
        if (src == null)
            return null;

        // Returns null when the range runs past the end: length 4, offset 2, len 3 gives 5 > 4, so
        // null.
        if (src.length < offset + len)
            return null;

        byte[] dst = new byte[len];
        System.arraycopy(src, offset, dst, 0, len);
        return dst;
    }

    /**
     * Concatenates the arrays in order into a new array, starting from a copy of the first and
     * appending the rest one at a time. Because mergeTwoByteArray treats null as empty, {1,2},
     * null, {3} gives {1,2,3}. Each step allocates a fresh array, so the cost grows with the
     * number of inputs.
     */
    public static byte[] mergeMultipleByteArray(final byte[]... arrays) {
        if (arrays == null) {
            return null;
        }

        if (arrays.length == 1) {
            byte[] rvBytes = new byte[arrays[0].length];
            System.arraycopy(arrays[0], 0, rvBytes, 0, arrays[0].length);
            return rvBytes;
        } else {
            byte[] rvBytes = new byte[arrays[0].length];
            System.arraycopy(arrays[0], 0, rvBytes, 0, arrays[0].length);

            for (int i = 1; i < arrays.length; i++) {
                rvBytes = mergeTwoByteArray(rvBytes, arrays[i]);
            }

            return rvBytes;
        }
    }

    /**
     * Null counts as empty: one null input returns a copy of the other, and only two nulls give
     * null; {1} and {2,3} give {1,2,3}.
     */
    public static byte[] mergeTwoByteArray(byte[] bArray1, byte[] bArray2) {

        if (bArray1 == null && bArray2 == null)
            return null;

        if (bArray1 == null) {
            byte[] rvBytes = new byte[bArray2.length];
            System.arraycopy(bArray2, 0, rvBytes, 0, bArray2.length);
            return rvBytes;
        } else if (bArray2 == null) {
            byte[] rvBytes = new byte[bArray1.length];
            System.arraycopy(bArray1, 0, rvBytes, 0, bArray1.length);
            return rvBytes;
        } else {
            byte[] rvBytes = new byte[bArray1.length + bArray2.length];
            System.arraycopy(bArray1, 0, rvBytes, 0, bArray1.length);
            System.arraycopy(bArray2, 0, rvBytes, bArray1.length, bArray2.length);
            return rvBytes;
        }
    }

}
