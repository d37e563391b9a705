/*
 * Copies, reads and writes files as raw bytes or as text in a named charset. Every method reports
 * failure as false or null instead of throwing IOException. Streams are closed in finally blocks,
 * and the text methods close the outermost wrapper so the wrapped streams close with it.
 */
package etri.fido.uaf.util;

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

	/**
	 * Copies in 4096-byte chunks, creating or truncating the destination. A missing source or any
	 * IO error prints the exception to standard output and returns false.
	 */
	public static boolean copyFile(String src_fpath, String des_fpath) {

		File file1 = null;
		File file2 = null;
		InputStream insrc = null;
		OutputStream outdec = null;

		try {

			file1 = new File(src_fpath);

			file2 = new File(des_fpath);

			insrc = new FileInputStream(file1);

			outdec = new FileOutputStream(file2);

			byte[] buf = new byte[4096];
			int len;

			while ((len = insrc.read(buf)) > 0) {

				outdec.write(buf, 0, len);

			}
			// Both streams are closed again in finally; the repeat close has no effect.
			insrc.close();

			outdec.close();

		} catch (FileNotFoundException fe) {
			System.out.println(fe);
			return false;

		} catch (IOException ioe) {
			System.out.println(ioe);
			return false;
		} finally {
			if (insrc != null) {
				try {
					insrc.close();
				} catch (IOException e) {
				}
			}
			if (outdec != null) {
				try {
					outdec.close();
				} catch (IOException e) {
				}
			}
		}

		return true;
	}

	/**
	 * The buffer is sized from file.length(), so an empty file yields an empty array rather than
	 * null, and a missing file yields null.
	 */
	public static byte[] inputFile(String filePath) {
		InputStream is = null;
		byte[] content;

		try {
			File file = new File(filePath);
			is = new FileInputStream(file);

			content = new byte[(int) file.length()];
			int len = is.read(content);
			if (len == -1) {
				return null;
			}
		} catch (IOException e) {
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}

		return content;
	}

	/**
	 * Creates or truncates filePath; only an IOException gives false.
	 */
	public static boolean outputFile(byte[] data, String filePath) {
		FileOutputStream fos = null;

		try {
			File file = new File(filePath);
			fos = new FileOutputStream(file);

			fos.write(data);
		} catch (IOException e) {
			return false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}

		return true;
	}

	/**
	 * Lines are rejoined with "\n" whatever their original terminators, and a final "\n" is added
	 * even if the file lacked one, e.g. "a\r\nb" becomes "a\nb\n". An unknown charset name raises
	 * an IOException subclass and returns null.
	 */
	public static String readFile(String filePath, String charSet) {
		FileInputStream fis = null;
		InputStreamReader isr = null;
		BufferedReader br = null;

		try {
			File file = new File(filePath);
			fis = new FileInputStream(file);
			isr = new InputStreamReader(fis, charSet);
			br = new BufferedReader(isr);

			String line = "";
			StringBuffer strBuffer = new StringBuffer();
			while ((line = br.readLine()) != null) {
				strBuffer.append(line);
				strBuffer.append("\n");
			}

			return strBuffer.toString();
		} catch (IOException e) {
			return null;
		} finally {
			// Closing br also closes isr and fis beneath it; fis is closed directly only when br
			// was never created.
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
				}
			} else if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public static boolean writeFile(String data, String filePath, String charSet) {
		FileOutputStream fos = null;
		OutputStreamWriter osw = null;
		BufferedWriter bw = null;

		try {
			File file = new File(filePath);
			fos = new FileOutputStream(file);
			osw = new OutputStreamWriter(fos, charSet);
			bw = new BufferedWriter(osw);

			// Writes through osw rather than bw; bw.close() then closes the chain, flushing osw's
			// encoded bytes into the file.
			osw.write(data);
			bw.close();
		} catch (IOException e) {
			return false;
		} finally {
			if (bw != null) {
				try {
					bw.close();
				} catch (IOException e) {
				}
			}
		}

		return true;
	}

}
