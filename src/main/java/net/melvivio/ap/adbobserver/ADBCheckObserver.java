package net.melvivio.ap.adbobserver;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class ADBCheckObserver {
	/**
	 * Table shared by every decodeLiteral call; the three keys passed in pick the start offset,
	 * first value and length of each decoded string.
	 */
	private static final byte[] obfuscatedBytes = {};

    @SuppressLint("NewApi")
	public static boolean execShell(Context context)
    {
        try {
            Runtime runtime = Runtime.getRuntime();
            // Runs the first command; its data rows produce lastId, which the next two commands
            // are matched against.
            Process process = runtime.exec(hexToString(decodeLiteral(62, 42, obfuscatedBytes[22])));
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = reader.readLine();
            // Starts at -1 so the pre-increment below gives the first line index 0.
            int lineIndex = -1;
            int lastId = 0;
            while(true) {
                	if(line == null) {
	                break;
        	        }
	                
	                // the header line is skipped
	                if((++lineIndex) != 0) {
		                // Keeps column index 1 of each data row as an int, so after the loop
		                // lastId holds the value from the final row, or 0 if there were no data
		                // rows. A short row or a non-number throws and ends in the catch,
		                // returning false.
		                lastId = Integer.parseInt(allSpaceCharToOneSpaceChar(line).
						                    split(decodeLiteral(-obfuscatedBytes[93], obfuscatedBytes[106], obfuscatedBytes[57]+1))[1]);
	                }
    	            
    	            line = reader.readLine();
            }
            
            // Second command: returns true as soon as any data row's column index 2 equals lastId.
            process = runtime.exec(hexToString(decodeLiteral(-obfuscatedBytes[12], obfuscatedBytes[65]-1, -obfuscatedBytes[42])));
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            line = reader.readLine();
            int secondLineIndex = -1;

            while(true) {
                    if(line == null) {
	                break;
        	        }
	                
	                if((++secondLineIndex) != 0 &&
					   Integer.parseInt(allSpaceCharToOneSpaceChar(line).
									    split(decodeLiteral(-obfuscatedBytes[93], obfuscatedBytes[106], obfuscatedBytes[57]+1))[2]) == lastId) {
		                return true;
}
    	            
    	            line = reader.readLine();
            }
            
            // Third command, checked the same way as the second.
            process = runtime.exec(hexToString(decodeLiteral(obfuscatedBytes[57]-1, obfuscatedBytes[65]-1, obfuscatedBytes[43])));
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            line = reader.readLine();
            int thirdLineIndex = -1;

            while(true) {
                    if(line == null) {
	                break;
        	        }
	                
	                if((++thirdLineIndex) != 0 &&
					   Integer.parseInt(allSpaceCharToOneSpaceChar(line).
									    split(decodeLiteral(-obfuscatedBytes[93], obfuscatedBytes[106],obfuscatedBytes[57]+1))[2]) == lastId) {
		                return true;
}
    	            
    	            
    	            line = reader.readLine();
            }

            ContentResolver contentResolver = context.getContentResolver();
            Log.e(decodeLiteral(-obfuscatedBytes[90], obfuscatedBytes[17], -obfuscatedBytes[42]), 
		      new StringBuilder(decodeLiteral(obfuscatedBytes[36], -obfuscatedBytes[58], obfuscatedBytes[3])).
              append(Build.VERSION.SDK_INT).toString());

            // Returns true when this secure setting reads 1; the default 0 applies when the
            // setting is absent.
            if(1 == Settings.Secure.getInt(contentResolver, decodeLiteral(-obfuscatedBytes[93], obfuscatedBytes[32], obfuscatedBytes[52]), 0)) {
				return true;
            }
        }
        catch(Exception e) {
            	// Any failure, whether from a command, a parse or an array index, is logged and
            	// the method falls through to false.
            	e.printStackTrace();
                Log.e(decodeLiteral(-obfuscatedBytes[90], obfuscatedBytes[17], -obfuscatedBytes[42]), 
				      decodeLiteral(obfuscatedBytes[32], -obfuscatedBytes[45], obfuscatedBytes[32]));
        }

        return false;
    }

    /**
     * Parses pairs of hex digits into bytes and decodes them with the default charset, e.g. "4142"
     * gives "AB". With an odd length the last substring runs past the end and throws. A pair above
     * 7f, such as "ff", is out of Byte.parseByte's range and throws NumberFormatException.
     */
    public static String hexToString(String hex)
    {
        byte[] bytes = new byte[hex.length() / 2];
        int byteIndex = 0;
        int charIndex = 0;
        
        while(charIndex < hex.length()) {
	        int nextCharIndex = charIndex + 2;
	        int nextByteIndex = byteIndex + 1;
	        bytes[byteIndex] = ((byte)Byte.parseByte(hex.substring(charIndex, nextCharIndex), 16));
	        byteIndex = nextByteIndex;
	        charIndex = nextCharIndex;
        }

        return new String(bytes);
    }

    /**
     * Collapses each run of space characters to one space, e.g. "a   b" becomes "a b". Only ' '
     * counts, so tabs pass through unchanged, and a leading run stays as one leading space.
     */
    public static String allSpaceCharToOneSpaceChar(String text)
    {
        String result = new String();
        // 1 when the previous kept character was a space, else 0.
        int lastWasSpace = 0;
        
        for(int index = 0; index < text.length(); ++index) {
	        char current = text.charAt(index);
	        if(current == ' ') {
        		if(lastWasSpace != 0) {
	                continue;
				}
		
				lastWasSpace = 1;
	        }
	        else {
	                lastWasSpace = 0;
	        }
	        
			StringBuilder builder = new StringBuilder(String.valueOf(result));
	        result = builder.append(current).toString();
        }
        
		return result;
    }
		
	/**
	 * Derives the arguments from the keys: count = 29 - lengthKey, first value = 97 - seedKey,
	 * table start = 84 - offsetKey; e.g. lengthKey 20 gives 9 characters. String(byte[], int) with
	 * high byte 0 maps each byte to one char.
	 */
	private static String decodeLiteral(int offsetKey, int seedKey, int lengthKey) {
        return new String(decodeLiteral_bridge(obfuscatedBytes, new int[29 - lengthKey], 97 - seedKey, 84 - offsetKey, 29 - lengthKey), 0);
    }

    // each value is the previous one plus the next table byte plus 2
    private static byte[] decodeLiteral_bridge(byte[] table, int[] values, int first, int start, int count) {
        // values[0] is the seed, and the table is read from index start + 1, so count values use
        // table[start+1] through table[start+count-1].
        values[0] = first;

        int index;
        // Example: first 100, start 0, table[1] = 3, table[2] = -1 gives 100, 105 (100+3+2), 106
        // (105-1+2).
        for(index = 0; index < count - 1; ++index) {
            values[index + 1] = table[(index + start + 1)] + values[index] + 2;
        }
	
        byte[] result = new byte[count];
        for(index = 0; index < count; ++index) {
            // The narrowing cast keeps the low 8 bits, so sums outside the byte range wrap, e.g.
            // 300 becomes 44.
            result[index] = ((byte)values[index]);
        }

        return result;
    }
}
