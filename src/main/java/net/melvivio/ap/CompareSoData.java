/*
 * Holds one file name and the distinct hash strings seen for files of that name, so same-named
 * files collapse into one entry. SharedLibCompare fills these objects and then compares two lists
 * of them by name and by hash membership.
 */
package net.melvivio.ap;

import java.util.ArrayList;

public class CompareSoData
{
  private static final byte[] strTable = { 2, -75, -82, 121, 114, -4, -4, 6, 22, -20, -13, 7, 68, -27, 25, -114, 112 };
  
  String fileName;
  private ArrayList<String> hashes = new ArrayList<String>();
  
  public int addHash(String hashString)
  {
    // The linear search keeps the list free of duplicates: a known hash returns its existing
    // index, and a new one is appended and gets size - 1.
    for (int i = 0; i < this.hashes.size(); i++) {
      if (this.hashes.get(i).equals(hashString)) {
        return i;
      }
    }
    if (!this.hashes.add(hashString)) {
      return -1;
    }
    return this.hashes.size() - 1;
  }
  
  public String getMD5HahFromList(int index)
  {
    return this.hashes.get(index);
  }
  
  public int getHashListCount()
  {
    return this.hashes.size();
  }
  
  public boolean isEqualFileName(CompareSoData target)
  {
    // Throws NullPointerException if this entry's fileName was never set.
    if (this.fileName.equals(target.fileName)) {
      return true;
    }
    return false;
  }
  
  public boolean isExistsHash(String md5Hash)
  {
    int cnt = this.hashes.size();
    for (int i = 0; i < cnt; i++) {
      if (this.hashes.get(i).equals(md5Hash)) {
        return true;
      }
    }
    return false;
  }
  
  @Override
  public String toString()
  {
    String result = decodeString(strTable[8] + 1, 10, 0) + this.fileName;
    result = result + decodeString(strTable[4] + 1, 0, 8);
    for (String hash : this.hashes) {
      result = result + decodeString(116, 11, 10) + hash + decodeString(strTable[4] + 1, 11, 10);
    }
    result = result + decodeString(0, 11, 9);
    return result;
  }
  
  // Decodes an obfuscated string of (11 - offset) characters from the table.
  private static String decodeString(int len, int key, int offset) {
		int tableIndex = 14 - key;
		byte[] table = strTable;
		int size = 11 - offset;
		byte[] chars = new byte[size];
		int limit = size - 1;
		// The first byte is 125 - len and each later one subtracts table[i] + 1, with i starting
		// at 15 - key; offset 10 gives a single character, while offset 11 leaves no room for
		// chars[0].
		int charValue = (125 - len);
		int charIndex = 0;
		while (true) {
			tableIndex++;
			chars[charIndex] = (byte) charValue;
			if (charIndex == limit)
				return new String(chars, 0);
			charIndex++;
			charValue = charValue - table[tableIndex] - 1;
		}
  }
}
