/*
 * Compares hashes of files under an installed app directory with hashes of same-named entries
 * unpacked from the package's own archive. integrityCheckSo gathers hashes under a path built from
 * the package name. It then unpacks matching entries of the sourceDir zip into the cache directory
 * with extractLibs and gathers a second list there. collectSoData relies on collectFiles for the
 * walk and computeHash for each digest. The result is 0 on a match or when nothing was found, 1 on
 * a mismatch and -1 when the lookup or extraction fails.
 */
package net.melvivio.ap;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SharedLibCompare
{
  private static final byte[] strTable = { 62, -80, -2, 38, 69, -4, 53, -3, 19, -19, -50, 53, -3, 19, -19, -50, 61, -3, -7, -51, -1, 51, 15, -13, -2, 2, 5, -3, -54, 61, -3, -7, -51, 27, 8, 3, -7, -1, -68, 84, -5, -79, 68, 1, 7, -7, 15, -15, -69, 70, 3, 3, -7, -43, -26, 15, 0, -48, 48, 34, -3, 5, -15, -2, 17, -84, 44, 29, -7, -1, 51, 15, -13, -2, 2, 5, -3, 17, 2, 8, -10, 6, -2, 15, -38, 19, 12, -8, -69, 29, -29, -3, -7, -51, -2, 15, -49, 30, 2, 5, -3, -33, 37, 9, -74, 1, -9, -9, -15 };
  /**
   * Combined with small constants to form arguments: mask & 23 is 20 and mask & 55 is 52.
   */
  private static int mask = 252;
  
  /**
   * Returns the position of the first entry whose fileName equals target, or -1; collectSoData
   * uses it to merge same-named files.
   */
  private static int indexOfName(ArrayList<CompareSoData> list, String target)
  {
    int ret = -1;
    int idx = -1;
    for (CompareSoData data : list)
    {
      idx++;
      if (data.fileName.equals(target)) {
        ret = idx;
        break;
      }
    }
    return ret;
  }
  
  // Hashes every matching file below searchPath and groups the hashes by file name.
  private static ArrayList<CompareSoData> collectSoData(String searchPath)
  {
    ArrayList<CompareSoData> result = new ArrayList<CompareSoData>();
    File root = new File(searchPath);
    ArrayList<String> paths = new ArrayList<String>();
    collectFiles(root, paths);
    for (String path : paths)
    {
      int suffixLen = mask & 23;
      byte suffixKey = strTable[56];
      if (path.endsWith(decodeString(suffixLen, suffixKey, suffixKey | 103)))
      {
        File file = new File(path);
        int algorithmLen = mask & 23;
        String hash = computeHash(file, decodeString(algorithmLen, algorithmLen | 11, strTable[56]));
        String name = file.getName();
        // Files of the same name in different subdirectories share one CompareSoData, so its hash
        // list can hold several digests.
        int index = indexOfName(result, name);
        CompareSoData data;
        if (index == -1) {
          data = new CompareSoData();
          result.add(data);
          data.fileName = name;
        } else {
          data = result.get(index);
        }
        data.addHash(hash);
      }
    }
    return result;
  }
  public static int integrityCheckSo(Context ctx) {
		byte prefixKey = strTable[43];
		StringBuilder dir = new StringBuilder(decodeString(strTable[86], prefixKey, prefixKey | 100))
				.append(ctx.getPackageName());
		int suffixLen = strTable[8] - 1;
		byte suffixKey = strTable[43];
		String path = dir
				.append(decodeString(suffixLen, suffixKey, suffixKey | 90))
				.toString();
		ArrayList<CompareSoData> installedSoInfo = collectSoData(path);
		Log.i(
				decodeString(strTable[34], strTable[8], mask & 55),
				new StringBuilder(decodeString(strTable[34], strTable[59], strTable[97])).append(ctx.getPackageName()).toString());

		// An empty installed-side list returns 0 before any package lookup or extraction.
		if (installedSoInfo.size() == 0) {
			return 0;
		}

		PackageManager pm = ctx.getPackageManager();
		String pkgName = ctx.getPackageName();
		try {
			PackageInfo pkgInfo = pm.getPackageInfo(pkgName, 0);
			if (pkgInfo == null) {
				return -1;
			}

			extractLibs(ctx, pkgInfo.applicationInfo.sourceDir);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return -1;
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}

		String cacheDir = String.valueOf(ctx.getCacheDir());
		byte subPathLen = strTable[103];
		byte subPathKey = strTable[43];
		String subPath = cacheDir + decodeString(subPathLen, subPathKey, subPathKey | 86);
		ArrayList<CompareSoData> apkSoInfo = collectSoData(subPath);
		byte messageLen = strTable[103];
		Log.i(
				decodeString(strTable[34], strTable[8], mask & 55),
				new StringBuilder(decodeString(messageLen, messageLen | 48, -strTable[23])).append(ctx.getCacheDir()).toString());

		// Only names present on both sides are checked. The first installed hash missing from the
		// same-named extracted set returns 1, and installed names with no extracted counterpart
		// are never flagged.
		for (CompareSoData installed : installedSoInfo) {
			for (CompareSoData apk : apkSoInfo) {
				if (apk.isEqualFileName(installed)) {
					int max = installed.getHashListCount();

					for (int i = 0; i < max; ++i) {
						if (!apk.isExistsHash(installed.getMD5HahFromList(i))) {
							return 1;
						}
					}
				}
			}
		}

		return 0;
  }
  
  /**
   * Children are deleted before their parent, since File.delete removes only empty directories.
   * The first failed delete throws FileNotFoundException with a decoded message and the path.
   */
  private static void deleteRecursive(File root)
    throws FileNotFoundException
  {
    if (root.isDirectory())
    {
      File[] children = root.listFiles();
      for (File child : children)
      {
        deleteRecursive(child);
      }
    }
    if (!root.delete())
    {
      byte messageLen = strTable[56];
      throw new FileNotFoundException(decodeString(messageLen, messageLen | 24, -strTable[104]) + root);
    }
  }
  
  /**
   * Appends every entry below root, directories included, depth-first. The returned count covers
   * only non-directory entries directly inside root, because the recursive calls' counts are
   * dropped.
   */
  private static int collectFiles(File root, ArrayList<String> list)
  {
    int resultCount = 0;
    if (root.isDirectory())
    {
      String[] elements = root.list();
      for (int i = 0; i < elements.length; i++)
      {
        byte separatorKey = strTable[43];
        // decodeString(22, ...) yields one character, placed between the parent path and each
        // child name.
        File temp = new File(root.getAbsolutePath() + decodeString(22, separatorKey, separatorKey | 90) + elements[i]);
        if (temp.isDirectory())
        {
          separatorKey = strTable[43];
          list.add(root.getAbsolutePath() + decodeString(22, separatorKey, separatorKey | 90) + elements[i]);
          collectFiles(temp, list);
        }

        else
        {
          separatorKey = strTable[43];
          list.add(root.getAbsolutePath() + decodeString(22, separatorKey, separatorKey | 90) + elements[i]);
          resultCount++;
        }
      }
    }
    return resultCount;
  }
  private static void extractLibs(Context ctx, String src) throws IOException {
		int nameLen = (strTable[22] - 1);
		String dest = ctx.getCacheDir()
				+ decodeString(nameLen, strTable[43], strTable[3]);
		File destPath = new File(dest);
		// Removing an existing destination first keeps files from an earlier run out of it.
		if (destPath.exists()) {
			deleteRecursive(destPath);
		}

		destPath.mkdir();
		ZipFile zip = new ZipFile(src);

		try {
			Enumeration<? extends ZipEntry> e = zip.entries();
			byte[] buffer = new byte[1024];

			while (e.hasMoreElements()) {
				ZipEntry entry = e.nextElement();
				String entryName = entry.getName();
				byte prefixLen = strTable[8];
				byte prefixKey = strTable[0];
				String prefix = decodeString(prefixLen, prefixKey, prefixKey & 80);

				// Only non-directory entries whose names start with the decoded prefix are copied,
				// keeping their archive-relative path and creating missing parent directories.
				if (entryName.startsWith(prefix)) {
					if (!entry.isDirectory()) {
						int read = 0;
						File outputFile = new File(destPath + File.separator
								+ entry.getName());
						File outputParent = new File(outputFile.getParent());
						if (!outputParent.exists()) {
							File dirs = new File(outputFile.getParent());
							dirs.mkdirs();
						}

						FileOutputStream fos = new FileOutputStream(outputFile);
						try {
							InputStream zis = zip.getInputStream(entry);
							try {
								// Copies in 1 KB chunks until read returns 0 or -1; both streams
								// close in finally blocks even if a write fails.
								while ((read = zis.read(buffer)) > 0) {
									fos.write(buffer, 0, read);
								}
							} finally {
								zis.close();
							}
						} finally {
							fos.close();
						}
					}
				}
			}
		} catch (IOException ex) {
			// A read or write error ends extraction and is rethrown, so integrityCheckSo
			// returns -1.
			ex.printStackTrace();
			throw ex;
		} finally {
			zip.close();
		}
  }
  
  private static String computeHash(File source, String algorithm)
  {
    FileInputStream fis = null;
    byte[] value = null;
    try
    {
      MessageDigest md = MessageDigest.getInstance(algorithm);
      md.reset();
      
      fis = new FileInputStream(source);
      int bufferSize = 8192;
      byte[] buffer = new byte[bufferSize];
      int readAmt = 0;
      while ((readAmt = fis.read(buffer)) > 0) {
        md.update(buffer, 0, readAmt);
      }
      value = md.digest();
      // Signum 1 treats the digest as unsigned, and toString(16) drops leading zero digits, so
      // bytes 00 1f give "1f".
      BigInteger i = new BigInteger(1, value);
      String hex = i.toString(16);
      return hex;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (fis != null) {
        try
        {
          fis.close();
        }
        catch (IOException e) {}
      }
    }
    // Reached after any failure, such as an unknown algorithm name or an unreadable file.
    return null;
  }
  // Decodes an obfuscated string of (23 - len) characters from the table.
  private static String decodeString(int len, int key, int offset) {
		int tableIndex = 106 - offset;
		byte[] table = strTable;
		int limit = 23 - len;
		byte[] chars = new byte[limit];
		// The first byte is 46 + key and each next adds table[i], with i starting at 107 - offset;
		// e.g. offset 52 (mask & 55) starts at index 55.
		int charValue = (46 + key);
		int charIndex = 0;

		while (true) {
			chars[charIndex] = (byte) charValue;
			tableIndex++;
			if (++charIndex == limit)
				return new String(chars, 0);
			charValue = charValue + table[tableIndex];
		}
  }
}
