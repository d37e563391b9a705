/*
 * Static file helpers for reading, writing, appending and copying files. Methods with SD in their
 * name, plus exportDB and importDB, resolve names under the external storage directory's FIDO1.0
 * folder; the rest use the path exactly as given. Failures never propagate: they come back as
 * false or null, and only the copy helpers print the exception. Copies stream in 4 KiB chunks
 * inside try-with-resources, while the other methods close their streams in finally blocks and
 * ignore errors from close.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.utility;

import android.os.Environment;

import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.FIDODebug;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

public class AndroidFileHelper {
    /**
     * Name of the subfolder under external storage that every SD-style path and both database
     * copies resolve into.
     */
    private static String FIDO_Folder = "FIDO1.0";

    public static boolean appendSDFile(String fileName, String content) {
        PrintWriter output = null;
        // With fileName "log.txt" this gives <external storage>/FIDO1.0/log.txt; a fileName such
        // as "a/b.txt" adds a subfolder inside FIDO1.0.
        String path = Environment.getExternalStorageDirectory() + File.separator + FIDO_Folder + File.separator + fileName;
        try {
            File file = new File(path);
            File parentFile = file.getParentFile();
            // mkdirs also creates any subfolders taken from fileName; its result is not checked,
            // so a failure only shows up when the file is opened.
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }

            if (file.exists() == false)
                file.createNewFile();

            // Append mode keeps the existing contents, so each call adds content followed by the
            // platform line separator.
            FileWriter fw = new FileWriter(file, true);
            output = new PrintWriter(fw);

            FIDODebug.getDateTimeString();
            // PrintWriter methods do not throw IOException, so a failed write still returns true;
            // only errors from creating or opening the file reach the catch and return false.
            output.println(content);
        } catch (IOException e) {
            return false;
        } finally {
            if (output != null)
                try {
                    output.close();
                } catch (Exception e) {
                }
        }
        return true;
    }

    /**
     * Copies srcFileName to dstFileName, creating or truncating the destination, and returns false
     * if the source is missing or any read, write or close fails.
     */
    @SuppressWarnings("resource")
    public static boolean copyFile(String srcFileName, String dstFileName) {
        try {
            File srcFile = new File(srcFileName);
            File dstFile = new File(dstFileName);

            try (FileInputStream fis = new FileInputStream(srcFile);
                 FileOutputStream fos = new FileOutputStream(dstFile)) {
                int readcount = 0;
                byte[] buffer = new byte[1024 * 4];
                // A 10,000-byte file is copied as chunks of 4096, 4096 and 1808 bytes; only
                // readcount bytes of each chunk are written, and the loop ends when read returns
                // -1.
                while ((readcount = fis.read(buffer)) > 0) {
                    fos.write(buffer, 0, readcount);
                }
            }

            // Reached only after try-with-resources has closed both streams, so an error while
            // closing also leads to false.
            return true;
        } catch (FileNotFoundException e) {
            System.out.println(e);
        } catch (IOException e) {
            System.out.println(e);
        }

        return false;
    }

    /**
     * Copies the given database file to FIDO1.0/dstFileName on external storage, creating the
     * folder first and overwriting any earlier export.
     */
    @SuppressWarnings("resource")
    public static boolean exportDB(File srcDBFile, String dstFileName) {
        try {
            String path = Environment.getExternalStorageDirectory() + File.separator + FIDO_Folder + File.separator + dstFileName;

            File dstFile = new File(path);
            File parentFile = dstFile.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }

            try (FileInputStream fis = new FileInputStream(srcDBFile);
                 FileOutputStream fos = new FileOutputStream(dstFile)) {
                int readcount = 0;
                byte[] buffer = new byte[1024 * 4];
                while ((readcount = fis.read(buffer)) > 0) {
                    fos.write(buffer, 0, readcount);
                }
            }

            return true;
        } catch (FileNotFoundException e) {
            System.out.println(e);
        } catch (IOException e) {
            System.out.println(e);
        }

        return false;
    }

    /**
     * Copies FIDO1.0/srcFileName from external storage over dstDBFile; the destination's parent
     * directory is not created here, so it must already exist.
     */
    @SuppressWarnings("resource")
    public static boolean importDB(String srcFileName, File dstDBFile) {
        try {
            String path = Environment.getExternalStorageDirectory() + File.separator + FIDO_Folder + File.separator + srcFileName;

            File srcFile = new File(path);
            try (FileInputStream fis = new FileInputStream(srcFile);
                 FileOutputStream fos = new FileOutputStream(dstDBFile)) {
                int readcount = 0;
                byte[] buffer = new byte[1024 * 4];
                while ((readcount = fis.read(buffer)) > 0) {
                    fos.write(buffer, 0, readcount);
                }
            }

            return true;
        } catch (FileNotFoundException e) {
            System.out.println(e);
        } catch (IOException e) {
            System.out.println(e);
        }

        return false;
    }

    /**
     * Reads a whole file into one array sized by file.length(), returning null if the file cannot
     * be opened or read.
     */
    public static byte[] inputFile(String fileName) {
        FileInputStream fis = null;
        try {
            File file = new File(fileName);
            fis = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];

            // One read call fills the array. For an empty file the array has length 0 and read
            // returns 0, so an empty array comes back rather than null.
            int readLength = fis.read(data);
            if (readLength == -1)
                return null;

            return data;
        } catch (IOException e) {
            // Do nothing
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    // Do nothing
                }
            }
        }
        return null;
    }


    /**
     * Same as inputFile, but the name is resolved under the FIDO1.0 folder on external storage.
     */
    public static byte[] inputSDFile(String fileName) {
        FileInputStream fis = null;
        try {
            String path = Environment.getExternalStorageDirectory() + File.separator + FIDO_Folder + File.separator + fileName;
            File file = new File(path);
            fis = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];

            fis.read(data);

            return data;
        } catch (IOException e) {
            // Do nothing
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    // Do nothing
                }
            }
        }
        return null;
    }

    /**
     * Creates or truncates fileName and writes all of data; the parent directory is not created,
     * so a missing folder makes it return false.
     */
    public static boolean outputFile(byte[] data, String fileName) {
        FileOutputStream fos = null;
        try {
            File file = new File(fileName);
            fos = new FileOutputStream(file);
            fos.write(data);

            // The true result is decided before finally runs, and an error from close is ignored,
            // so it does not turn the result into false.
            return true;
        } catch (IOException e) {
            // Do nothing
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    // Do nothing
                }
            }
        }
        return false;
    }

    /**
     * Like outputFile, but under FIDO1.0 on external storage, creating the folder chain first.
     */
    public static boolean outputSDFile(byte[] data, String fileName) {
        FileOutputStream fos = null;
        try {
            String path = Environment.getExternalStorageDirectory() + File.separator + FIDO_Folder + File.separator + fileName;
            File file = new File(path);
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }

            fos = new FileOutputStream(file);
            fos.write(data);

            return true;
        } catch (IOException e) {
            // Do nothing
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    // Do nothing
                }
            }
        }
        return false;
    }

    /**
     * Decodes the file with charsetName and rebuilds it line by line, so every line ending becomes
     * "\n" and a final "\n" is always added: "a\r\nb" becomes "a\nb\n". An unsupported charset
     * name raises an IOException subclass and gives null.
     */
    public static String readFile(String fileName, String charsetName) {
        InputStreamReader isr = null;
        BufferedReader buffer = null;
        try {
            File file = new File(fileName);
            FileInputStream fis = new FileInputStream(file);
            isr = new InputStreamReader(fis, charsetName);
            buffer = new BufferedReader(isr);
            StringBuffer sb = new StringBuffer();
            String str;

            while ((str = buffer.readLine()) != null) {
                sb.append(str);
                sb.append("\n");
            }
            return sb.toString();
        } catch (IOException e) {
            // Do nothing
        } finally {
            // Closing the BufferedReader also closes the InputStreamReader and the FileInputStream
            // beneath it.
            if (buffer != null) {
                try {
                    buffer.close();
                } catch (IOException e) {
                    // Do nothing
                }
            }
        }
        return null;
    }


    /**
     * Same as readFile, with the name resolved under FIDO1.0 on external storage.
     */
    public static String readSDFile(String fileName, String charsetName) {
        InputStreamReader isr = null;
        BufferedReader buffer = null;
        try {
            String path = Environment.getExternalStorageDirectory() + File.separator + FIDO_Folder + File.separator + fileName;

            File file = new File(path);
            FileInputStream fis = new FileInputStream(file);
            isr = new InputStreamReader(fis, charsetName);
            buffer = new BufferedReader(isr);
            StringBuffer sb = new StringBuffer();
            String str;

            while ((str = buffer.readLine()) != null) {
                sb.append(str);
                sb.append("\n");
            }
            return sb.toString();
        } catch (IOException e) {
            // Do nothing
        } finally {
            if (buffer != null) {
                try {
                    buffer.close();
                } catch (IOException e) {
                    // Do nothing
                }
            }
        }
        return null;
    }

    /**
     * Overwrites fileName with data encoded in charsetName, returning false on any IOException,
     * including an unsupported charset name.
     */
    public static boolean writeFile(String data, String fileName, String charsetName) {
        BufferedWriter buffer = null;
        try {
            File file = new File(fileName);
            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter isr = new OutputStreamWriter(fos, charsetName);
            buffer = new BufferedWriter(isr);
            // The text goes to the OutputStreamWriter directly; it reaches the file when
            // buffer.close() in finally closes the chain and flushes the encoder, so removing that
            // close could leave the file empty.
            isr.write(data);

            return true;
        } catch (IOException e) {
            // Do nothing
        } finally {
            if (buffer != null) {
                try {
                    buffer.close();
                } catch (IOException e) {
                    // Do nothing
                }
            }
        }
        return false;
    }

    /**
     * Like writeFile, but resolved under FIDO1.0 on external storage, with the folder created
     * first.
     */
    public static boolean writeSDFile(String data, String fileName, String charsetName) {
        BufferedWriter buffer = null;
        try {
            String path = Environment.getExternalStorageDirectory() + File.separator + FIDO_Folder + File.separator + fileName;

            File file = new File(path);
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }

            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter isr = new OutputStreamWriter(fos, charsetName);
            buffer = new BufferedWriter(isr);
            isr.write(data);

            return true;
        } catch (IOException e) {
            // Do nothing
        } finally {
            if (buffer != null) {
                try {
                    buffer.close();
                } catch (IOException e) {
                    // Do nothing
                }
            }
        }
        return false;
    }

}
