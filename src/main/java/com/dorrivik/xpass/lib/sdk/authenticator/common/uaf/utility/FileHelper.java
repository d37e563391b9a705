/*
 * Static file utilities that copy a file, read or write a whole file as bytes, and read or write
 * text in a named charset. Each method opens and closes its own streams. I/O failures come back as
 * false or null instead of an exception.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class FileHelper {

    public static boolean copyFile(String srcName, String destName){
        try {
            File SourceFile = new File(srcName);
            File DestinationFile= new File(destName);
            // A missing source throws FileNotFoundException here, which the outer catch turns into
            // false.
            InputStream in  = new FileInputStream(SourceFile);
            OutputStream out = null;
            try {
                out = new FileOutputStream(DestinationFile);

                // Copy the bits from input stream to output stream
                byte[] buf = new byte[4096];
                int len;
                // Copies in 4096-byte chunks until read reports the end of the stream.
                while((len = in.read(buf)) > 0){
                    out.write(buf, 0, len);
                }
                // Closing explicitly lets a close failure surface as an IOException and return
                // false; the finally block closes again and ignores errors.
                in.close();
                out.close();
                return true;
            } finally {
                try{in.close();}catch(IOException ignored){}
                if(out != null) try{out.close();}catch(IOException ignored){}
            }
        }
        catch (FileNotFoundException e){
            System.out.println(e);
            return false;
        }
        catch (IOException e) {
            System.out.println(e);
            return false;
        }
    }
	 
	public static byte[] inputFile(String filename){
		
		try {
			File file = new File(filename);
			InputStream in = new FileInputStream(file);
	
		    // The buffer is sized from the file length. An empty file gives an empty array,
		    // because a zero-length read returns 0, not -1.
		    byte[] buffer = new byte[(int)file.length()];
		    int bytes_read;
		    try {
				if((bytes_read = in.read(buffer)) == -1){
					return null;
				}
			} finally {
				try{
					in.close();
				}catch(IOException ignored){}
			}
			
			return buffer;
		}catch(IOException e){
			// A missing or unreadable file returns null.
			return null;
		}
	}

	public static boolean outputFile(byte[] buffer, String filename){
		try {
			File file = new File(filename);
			// Opening without append truncates an existing file.
			OutputStream out = new FileOutputStream(file);
	
		    try {
			    out.write(buffer);
			} finally {
				try{out.close();}catch(IOException ignored){}
			}
			
			return true;
		}catch(IOException e){
			return false;
		}
	}

	public static String readFile( String file, String encode){
		BufferedReader br = null;

		try{
		    File fin = new File(file);
		    FileInputStream fis = new FileInputStream(fin);

		    br = new BufferedReader(new InputStreamReader(fis, encode));
		    StringBuffer sb = new StringBuffer();
		    String ln;
		    // Every line gets "\n" whatever its original terminator, so "a\r\nb" comes back as
		    // "a\nb\n", and an empty file gives "".
		    while((ln = br.readLine()) != null){
		    	sb.append(ln).append("\n");
		    }
			return sb.toString();
		}catch(IOException e){
			return null;
		}finally{
			if(br != null) try{br.close();}catch(IOException ignored){}
		}
	}

	public static boolean writeFile( String data, String file, String encode){
		BufferedWriter bw = null;
		try{
		    File fout = new File(file);
		    FileOutputStream fos = new FileOutputStream(fout);
		    
		    // Closing bw flushes the buffered text into the file; a failure there returns false.
		    bw = new BufferedWriter(new OutputStreamWriter(fos, encode));
		    bw.write(data);
		    bw.close();
			return true;
		}catch(IOException e){
			return false;
		}finally{
			// Covers the path where write throws; after the explicit close, this second close has
			// no effect.
			if(bw != null) try{bw.close();}catch(IOException ignored){}
		}
	}
}
