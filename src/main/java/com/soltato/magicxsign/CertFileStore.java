/*
 * Maps a key type and a file type to a certificate or key path under basePath, then reads,
 * overwrites or deletes files there. getFilePath picks the file name from config.pkiType,
 * config.certClass and baseName, and both update and readFileBytes resolve their path through it
 * first. delete does not use getFilePath; it walks every entry of basePath itself. Each public
 * method brackets its work with start and end trace entries through MagicXSign_Exception, and any
 * entry logged at level 301 throws, so those failures end the call instead of returning.
 */
package com.soltato.magicxsign;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

final class CertFileStore
{
  /**
   * Supplies pkiType and certClass for name selection and certDeleteFile for wiping files before
   * deletion.
   */
  private CertStore2 config;
  private String basePath;
  private String baseName;

  /**
   * Only config, basePath and baseName are kept; nothing is validated here, so a null basePath
   * surfaces later as a null result from getFilePath.
   */
  public CertFileStore(CertStore2 config, int mediaType, String basePath, String baseName)
  {
    this.config = config;
    this.basePath = basePath;
    this.baseName = baseName;
  }

  /**
   * Loops until buf.length bytes have arrived, because one read call may return fewer bytes; for a
   * 300-byte buffer, reads of 200 and then 100 return 300. End of stream before the buffer is full
   * throws.
   */
  private static int readFully(FileInputStream in, byte[] buf, int len)
    throws Exception
  {
    int totalRead;
    int readLen;
    for (totalRead = 0; totalRead < buf.length; totalRead += readLen) {
      readLen = in.read(buf, totalRead, buf.length - totalRead);

      if (readLen == -1) {
        throw new Exception("Recv Error");
      }
    }

    return totalRead;
  }

  public final String getFilePath(int keyType, int fileType)
    throws Exception
  {
    MagicXSign_Exception.logMessage("MagicXSign_DISK/CERT_PROC", "getFilePath", 1, 101);

    MagicXSign_Exception.logMessage("MagicXSign_DISK/CERT_PROC", "KeyType [" + keyType + "], FileType[" + fileType + "]", 2, 101);

    String fullPath = null;
    if (this.basePath != null) {
      String dirPath = this.basePath + "/";

      if (dirPath == null) {
        throw new MagicXSign_Exception("Full Path String Allocation is Failed", 1002);
      }

      // With basePath "/certs" and baseName "user", keyType 2 and fileType 4 give
      // "/certs/user_env.cer"; keyType 1 with any fileType other than 4 gives
      // "/certs/user_sig.key".
      switch (this.config.pkiType) {
      case 2:
        if (keyType == 1) {
          if (fileType == 4)
          {
            fullPath = dirPath + this.baseName + "_sig.cer";
          } else
            fullPath = dirPath + this.baseName + "_sig.key";
        }
        else {
          if (fileType == 4)
          {
            fullPath = dirPath + this.baseName + "_env.cer";
          } else {
            fullPath = dirPath + this.baseName + "_env.key";
          }
        }
        break;
      case 1:
      case 4:
      case 8:
        // pkiType 8 with certClass 2 uses the same suffixed baseName names as pkiType 2; other
        // 1/4/8 combinations use the fixed names below or baseName alone.
        if ((this.config.pkiType == 8) && (this.config.certClass == 2))
        {
          if (keyType == 1) {
            if (fileType == 4)
            {
              fullPath = dirPath + this.baseName + "_sig.cer";
            } else
              fullPath = dirPath + this.baseName + "_sig.key";
          }
          else {
            if (fileType == 4)
            {
              fullPath = dirPath + this.baseName + "_env.cer";
            } else {
              fullPath = dirPath + this.baseName + "_env.key";
            }

          }

        }
        else if (this.config.certClass == 3)
        {
          File[] dirFiles;
          String keyName;
          if (keyType == 1)
          {
            if (fileType == 4)
            {
              // The comparison ignores case, so a matching baseName is used with its own spelling
              // and any other value falls back to "signCert.der".
              if ("signCert.der".toLowerCase().equals(this.baseName.toLowerCase())) {
                fullPath = dirPath + this.baseName;
              }
              else
              {
                fullPath = dirPath + "signCert.der";
              }
            }
            else {
              // Scans the directory for a case-insensitive match so an existing file such as
              // "SIGNPRI.KEY" is used as named; the last match wins, and a null listing falls back
              // to the default name.
              dirFiles = new File(dirPath).listFiles();

              keyName = null;
              for (int i = 0; dirFiles != null && i < dirFiles.length; i++) {
                try {
                  if (dirFiles[i].getName().toLowerCase().equals("signPri.key".toLowerCase())) {
                    keyName = dirFiles[i].getName();
                  }
                }
                catch (Exception e)
                {
                  keyName = null;
                }
              }
              if (keyName == null)
                fullPath = dirPath + "signPri.key";
              else
                fullPath = dirPath + keyName;
            }
          }
          else if (fileType == 4)
          {
            dirFiles = new File(dirPath).listFiles();

            keyName = null;
            for (int i = 0; dirFiles != null && i < dirFiles.length; i++) {
              try {
                if (dirFiles[i].getName().toLowerCase().equals("kmCert.der".toLowerCase())) {
                  keyName = dirFiles[i].getName();
                }
              }
              catch (Exception e)
              {
                keyName = null;
              }
            }
            if (keyName == null)
              fullPath = dirPath + "kmCert.der";
            else
              fullPath = dirPath + keyName;
          }
          else {
            dirFiles = new File(dirPath).listFiles();

            keyName = null;
            for (int i = 0; dirFiles != null && i < dirFiles.length; i++) {
              try {
                if (dirFiles[i].getName().toLowerCase().equals("kmPri.key".toLowerCase())) {
                  keyName = dirFiles[i].getName();
                }
              }
              catch (Exception e)
              {
                keyName = null;
              }
            }
            if (keyName == null)
              fullPath = dirPath + "kmPri.key";
            else
              fullPath = dirPath + keyName;
          }
        }
        else
        {
          fullPath = dirPath + this.baseName;
        }
        break;
      default:
        // writeLog at level 301 throws, so an unsupported pkiType ends in an exception rather than
        // a null return.
        MagicXSign_Exception.writeLog("MagicXSign_DISK/CERT_PROC", 1013, "Not Supported PKI TYPE[" + this.config.pkiType + "]", 2, 301);

        fullPath = null;
      }
    }
    else
    {
      // Logged at warning level, which does not throw, so a null basePath yields a null path to
      // the caller.
      MagicXSign_Exception.logMessage("MagicXSign_DISK/CERT_PROC", "Certificate Path is invalid", 2, 201);

      fullPath = null;
    }

    MagicXSign_Exception.logMessage("MagicXSign_DISK/CERT_PROC", "getFilePath", 3, 101);

    return fullPath;
  }

  /**
   * Each writable entry is overwritten by config.certDeleteFile and then deleted; entries that cannot be written
   * are skipped. Returns false when basePath does not exist. A failed delete throws with code
   * 13000.
   */
  public final boolean delete()
    throws Exception
  {
    MagicXSign_Exception.logMessage("MagicXSign_DISK/CERT_PROC", "Delete", 1, 101);

    boolean bRet = false;
    File file = new File(this.basePath);
    if (file.exists()) {
      String[] fileList = file.list();
      // A null listing, as for an unreadable directory, is treated as empty, so only the directory
      // itself is then deleted.
      if (fileList == null) fileList = new String[0];

      for (int i = 0; i < fileList.length; i++) {
        File entry = new File(this.basePath + "/" + fileList[i]);
        if (entry.canWrite()) {
          MagicXSign_Exception.logMessage("MagicXSign_DISK/CERT_PROC", "Find File is Success", 2, 101);

          MagicXSign_Exception.logMessage("MagicXSign_DISK/CERT_PROC", "FindPath : " + entry.getName(), 2, 101);

          // For pkiType 2 only entries whose names contain baseName are removed, and the directory
          // is left in place.
          if (this.config.pkiType == 2) {
            MagicXSign_Exception.logMessage("MagicXSign_DISK/CERT_PROC", "Delete GPKI Cert and key contains " + this.baseName, 2, 101);
            if (!entry.getName().contains(this.baseName))
              continue;
          }
          this.config.certDeleteFile(entry);
          bRet = entry.delete();

          if (!bRet) {
            MagicXSign_Exception.writeLog("MagicXSign_DISK/CERT_PROC", 13000, "Delete File[" + fileList[i] + "] is Failed", 2, 301);

            MagicXSign_Exception.logMessage("MagicXSign_DISK/CERT_PROC", "Delete", 3, 101);

            return bRet;
          }
        }
      }

      // java.io.File.delete fails on a non-empty directory, so skipped non-writable entries leave
      // this returning false.
      if (this.config.pkiType != 2) {
        this.config.certDeleteFile(file);
        bRet = file.delete();
      }
    }

    MagicXSign_Exception.logMessage("MagicXSign_DISK/CERT_PROC", "Is Deleted File=>" + bRet, 2, 101);

    MagicXSign_Exception.logMessage("MagicXSign_DISK/CERT_PROC", "Delete", 3, 101);

    return bRet;
  }

  public final boolean update(int keyType, int fileType, byte[] fileBin)
    throws Exception
  {
    MagicXSign_Exception.logMessage("MagicXSign_DISK/CERT_PROC", "Update", 1, 101);

    // The path is resolved with file type 1, which getFilePath treats like any value other than 4,
    // so the write goes to the key-file name for keyType.
    String fullPath = getFilePath(keyType, 1);
    try {
      if (fullPath == null) {
        throw new MagicXSign_Exception("Full Path String Allocation is Failed", 1002);
      }

      MagicXSign_Exception.logMessage("MagicXSign_DISK/CERT_PROC", "FullPath=" + fullPath, 2, 101);

      File file = new File(fullPath);

      // A missing or read-only file skips the write and the method returns false; an exception
      // inside the try is passed to logExceptionWithCode, which throws.
      if (file.canWrite()) {
        FileOutputStream fos = new FileOutputStream(file);
        try {
          fos.write(fileBin, 0, fileBin.length);

          fos.flush();
        } finally {
          fos.close();
        }
        return true;
      }
    } catch (Exception e) {
      MagicXSign_Exception.logExceptionWithCode("MagicXSign_DISK/CERT_PROC", e, 2503);
    }

    MagicXSign_Exception.logMessage("MagicXSign_DISK/CERT_PROC", "Update", 3, 101);

    return false;
  }

  public final byte[] readFileBytes(int keyType, int fileType)
    throws Exception
  {
    MagicXSign_Exception.logMessage("MagicXSign_DISK/CERT_PROC", "getFileBin", 1, 101);

    String fullPath = getFilePath(keyType, fileType);
    byte[] fileBin = null;

    if (fullPath != null) {
      MagicXSign_Exception.logMessage("MagicXSign_DISK/CERT_PROC", "FullPath=" + fullPath, 2, 101);

      File file = new File(fullPath);
      if ((file.isFile()) && (file.canRead())) {
        FileInputStream fin = null;
        try {
          fin = new FileInputStream(file);
          // The buffer is sized from file.length() cast to int, and readFully fills it completely
          // or throws.
          fileBin = new byte[(int)file.length()];
          readFully(fin, fileBin, 0);
          fin.close();
        }
        catch (Exception e) {
          // This log call throws at level 301, so a read failure propagates after the finally
          // block closes the stream.
          MagicXSign_Exception.writeLog("MagicXSign_DISK/CERT_PROC", 2500, "Read File is Failed : " + e.getMessage(), 2, 301);
          if (fileBin != null)
            fin.close();
        }
        finally {
          if (fin != null)
            fin.close();
        }
      }
      else {
        // As with a null path, this level-301 entry throws, so the caller gets either the whole
        // file or an exception.
        MagicXSign_Exception.writeLog("MagicXSign_DISK/CERT_PROC", 2500, "Cannot Read a File. File may be not exist or cannot be access", 2, 301);
      }

    }
    else
      MagicXSign_Exception.writeLog("MagicXSign_DISK/CERT_PROC", 1505, "Full Path is Invalid", 2, 301);

    MagicXSign_Exception.logMessage("MagicXSign_DISK/CERT_PROC", "getFileBin", 3, 101);

    return fileBin;
  }
}
