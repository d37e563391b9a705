/*
 * Builds app-specific paths and reads one system-level string value, with all literal text stored
 * encoded in strTable and rebuilt by decodeString at each use. getLibraryPath chooses its source
 * by SDK level, and getSystemPropertyAsString finds a class and a one-String method by reflection
 * and calls it with the key.
 */
package net.melvivio.ap;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;

public class AppCommonUtils {

	/**
	 * Delta table for decodeString; several calls also take their length, key or offset arguments
	 * from single entries of it.
	 */
	private static final byte[] strTable = new byte[]{24, 68, -36, 70, -12, 11, -13, 4, 7, 6, 55, -64, -3, 70, -36, -37, 7, 0, 16, -7, 30, -33, 4, 0, 12, -12, -1, 12, 5, -13, -48, -60, 4, 8, 52, -29, -12, 1, 0, -4, 85, -70, 3, -14, 85, -79, 16, -1, -7, 11, -5, 3, 70, -72, -4, 9, -8, 3, 13, -18, 12, -5, 2, 3, -14, -52, 4, -18, 20, 51, -52, 4, -18, 20, 51, -12, 1, 4, -2, 83, -86, 16, 0, -2, 8, 70, -75, -2, 15, -2, -4, -4, 8, 72, -75, 4, 8, -15, 18, -16, -6};

	public static String getLibraryPath(Context context) {
		String result = null;
		// Above SDK level 8 the path starts from ApplicationInfo.nativeLibraryDir; otherwise it is
		// a decoded prefix, the package name and a decoded suffix.
		if(Build.VERSION.SDK_INT>8) {
			PackageManager pm = context.getPackageManager();
			String pkgName = context.getPackageName();
			PackageInfo pkgInfo = null;
			try {
				pkgInfo = pm.getPackageInfo(pkgName, 0);
				if (pkgInfo == null) {
					System.err.println(decodeString(28, strTable[98], 66));
					System.exit(1);  
				}

			} catch (PackageManager.NameNotFoundException e) {
				System.err.println(decodeString(26, strTable[37], 26));
				byte messageLen = strTable[37];
				System.err.println(decodeString(messageLen, 46 | messageLen, strTable[93] - 1) + e.toString());
				// A missing package or a null PackageInfo prints decoded messages to stderr and
				// ends the process with status 1, so pkgInfo is non-null after this block.
				System.exit(1);
			}

			ApplicationInfo appInfo = pkgInfo.applicationInfo;
			String libDir = appInfo.nativeLibraryDir;
			byte[] table = strTable;
			byte index = 17;
			byte suffixKey = table[index];
			result = libDir + decodeString(suffixKey, 28 | suffixKey, table[index]);
		} else {
			String prefix = decodeString(strTable[5] - 1, 28, -strTable[2]);
			String packageName = context.getPackageName();
			byte[] table = strTable;
			byte index = 7;
			byte suffixKey = table[index];
			result = prefix + packageName + decodeString(suffixKey, 24 | suffixKey, table[3]);
		}

		return result;
	}

	public static String getSystemPropertyAsString(String key) {
		String value = "";

		try {
			Class<?> clazz = Class.forName(decodeString(26, strTable[42], 97));
			Class<?>[] parameterTypes = new Class<?>[]{String.class};
			Method method = clazz.getMethod(decodeString(strTable[62], strTable[17], 38 | strTable[17]), parameterTypes);

			Object methodOutput = method.invoke(clazz, new String(key));
			return (String) methodOutput;
		} catch (IllegalArgumentException e) {
			// Any other failure, such as a class or method not found or an invocation error, is
			// dropped and the initial value is returned.
			throw e;
		} catch (Exception e) {
		}

		return value;
	}

	// Decodes an obfuscated string of len + 1 characters from the table.
	private static String decodeString(int len, int key, int offset) {
		byte[] table = strTable;
		int size = len + 1;
		byte[] chars = new byte[size];
		int limit = size - 1;
		int tableIndex = (100 - offset);
		// The first byte is 103 - 2*key, and each later one is the previous minus table[i] plus
		// one, with i starting at 101 - offset; e.g. offset 28 reads from index 73.
		int charValue = (103 - key * 2);
		int charIndex = 0;

		while (true)
		{
			chars[charIndex] = (byte) charValue;
			tableIndex++;
			if (charIndex == limit)
			{
				// String(byte[], 0) maps each byte to the char with those low 8 bits and a zero
				// high byte.
				return new String(chars, 0);
			}
			charValue = charValue - table[tableIndex] + 1;
			charIndex++;
		}
	}
}
