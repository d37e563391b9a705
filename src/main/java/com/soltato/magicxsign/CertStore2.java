/*
 * Finds certificate files under a root folder laid out by PKI type, keeps them as an indexed list
 * of CertFileStore entries, and writes new certificate and key pairs into the same layout. load
 * records the PKI type, class and usage, then makeCertList picks the start folders and addCertList
 * scans them, adding one entry per matching file. readCert, readKey, readCertPaths, writeCert and
 * removeCert all take an index into that list, so it must be built by load first; release drops
 * it. The save methods use the same folder and file names that the scan looks for, so a later load
 * with matching settings finds what they wrote. Every public method is synchronized on the
 * instance, so a scan and an indexed access never overlap.
 */
package com.soltato.magicxsign;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.LinkedList;
import java.util.Random;

public final class CertStore2
{
  /**
   * Start of every folder path that is built here; it stays "/" until load receives a non-empty
   * root.
   */
  private String rootPath = "/";
  /**
   * Selects the top folder in makeCertList: 1 is NPKI, 2 is GPKI, 4 is PPKI and 8 is MPKI; any
   * other value makes the scan fail.
   */
  int pkiType = 0;
  /**
   * Selects the subfolder, and in addCertList the file rule; class 3 is the only one that recurses
   * into subfolders and uses the fixed signCert.der or kmCert.der names.
   */
  int certClass = 0;
  /**
   * A value of 1 picks the sign files (_sig.cer, signCert.der); any other value picks the _env.cer
   * or kmCert.der files.
   */
  private int usage = 0;

  /**
   * Holds CertFileStore entries in scan order, and the list positions are the indexes used by the
   * accessors; it is null before the first load and again after release.
   */
  private LinkedList certs = null;

  /**
   * Returns the real spelling of a folder entry whose lower-cased name equals the given name,
   * which must already be lower case; for example "user" in a folder holding "User" gives "User".
   * If nothing matches, or the listing fails (a null list throws inside the try), the given name
   * comes back unchanged, so callers still get a usable path that WriteFile's mkdirs can create.
   */
  private static String FindFileIgnoreCase(String path, String file) {
    try {
      File folder = new File(path);
      String[] names = folder.list();

      for (int i = 0; i < names.length; i++) {
        String name = names[i].toString();
        if (name == null) continue; if (!name.toLowerCase().equals(file)) {
          continue;
        }

        return name;
      }
    }
    catch (Exception e) {
    }
    return file;
  }

  // Overwrites the file three times with 0x55 / 0xAA and once with a random byte
  void certDeleteFile(File file) throws Exception
  {
    // A directory is returned silently, with nothing logged.
    if (file.isDirectory()) return;

    MagicXSign_Exception.logMessage("MagicXSign_DISK/CERT_PROC", "certDeleteFile", 1, 101);

    byte[] pattern = new byte[3];
    pattern[0] = 85;
    pattern[1] = -86;

    FileInputStream fis = null;
    try {
      fis = new FileInputStream(file);
      // The stream is opened only to make an unreadable file fail into the catch below; the length
      // is cast to int, so each pass writes exactly that many bytes.
      int len = (int)file.length();
      fis.close();

      // nextInt(255) gives a value from 0 to 254, so the last pass uses one random byte repeated
      // over the whole file.
      pattern[2] = (byte)new Random().nextInt(255);

      byte[] fill55 = new byte[len];
      byte[] fillAA = new byte[len];
      byte[] fillRandom = new byte[len];

      // Each byte is copied one at a time from the pattern, so all three buffers are uniform fills
      // of length len.
      for (int j = 0; j < len; j++) {
        System.arraycopy(pattern, 0, fill55, j, 1);
        System.arraycopy(pattern, 1, fillAA, j, 1);
        System.arraycopy(pattern, 2, fillRandom, j, 1);
      }
      MagicXSign_Exception.logMessage("MagicXSign_DISK/CERT_PROC", "TempBuf Create Success", 2, 101);

      // Each WriteBytes call reopens the file and truncates it, so every pass replaces the whole
      // content, and errors inside a pass are swallowed there. The method only overwrites the file
      // and does not remove it.
      for (int i = 0; i < 3; i++) {
        WriteBytes(file, fill55, len);
        WriteBytes(file, fillAA, len);
        MagicXSign_Exception.logMessage("MagicXSign_DISK/CERT_PROC", "TempBuf Wirte Success : " + i, 2, 101);
      }

      WriteBytes(file, fillRandom, len);
      MagicXSign_Exception.logMessage("MagicXSign_DISK/CERT_PROC", "TempBuf(Random) Wirte Success", 2, 101);
    }
    catch (Exception e)
    {
      // Errors are logged with code 2505 and not rethrown, so the caller cannot tell a failed
      // overwrite from a completed one.
      MagicXSign_Exception.logExceptionWithCode("MagicXSign_DISK/CERT_PROC", e, 2505);
    }
    finally
    {
      if (fis != null) fis.close();
    }

    MagicXSign_Exception.logMessage("MagicXSign_DISK/CERT_PROC", "certDeleteFile", 3, 101);
  }

  /**
   * Opens a new stream for each call, which truncates the file before writing len bytes; any
   * failure is ignored.
   */
  private static void WriteBytes(File f, byte[] buf, int len) {
    try {
      FileOutputStream fos = new FileOutputStream(f);
      fos.write(buf, 0, len);
      fos.flush();
      fos.close();
    } catch (Exception ignored) {
    }
  }

  private static boolean FileExists(String filePath) throws Exception {
    boolean bRet = false;

    File file = new File(filePath);

    if (file.exists()) bRet = true;

    return bRet;
  }

  /**
   * Creates the folder chain when it is missing, then writes data to path/name. It returns false
   * and logs 2503 instead of throwing, and the save methods rely on that result.
   */
  private static boolean WriteFile(String path, String name, byte[] data) throws Exception
  {
    boolean bRet = true;
    FileOutputStream fileout = null;
    MagicXSign_Exception.logMessage("MagicXSign_DISK", "WriteFile", 1, 101);

    try {
      File file = new File(path);

      MagicXSign_Exception.logMessage("MagicXSign_DISK", "Path=" + path + ", FileName=" + name, 2, 101);

      // mkdirs runs only for a missing path; if it also fails, the write is abandoned before any
      // file is opened.
      if ((!file.exists()) && 
        (!file.mkdirs()))
      {
        throw new Exception("File Path is not invalid");
      }

      fileout = new FileOutputStream(path + "/" + name);
      fileout.write(data, 0, data.length);
      fileout.flush();
      fileout.close();
      fileout = null;
    }
    catch (Exception e)
    {
      // fileout is non-null here only if the stream was opened and the write did not finish, so
      // only a partial file is deleted and a complete earlier file is left alone.
      if (fileout != null) {
        try {
          fileout.close();
        } catch (Exception ignored) {
        }
        new File(path + "/" + name).delete();
      }
      MagicXSign_Exception.writeLog("MagicXSign_DISK", 2503, e.getMessage(), 2, 301);
      bRet = false;
    }

    MagicXSign_Exception.logMessage("MagicXSign_DISK", "WriteFile", 3, 101);

    return bRet;
  }

  /**
   * Scans one folder and adds an entry for each file that matches the rule set by pkiType,
   * certClass and usage. It returns true only if this folder, or a subfolder searched for class 3,
   * produced at least one entry. A null or empty path, or a path that does not exist, gives false.
   */
  private synchronized boolean addCertList(String path)
    throws Exception
  {
    boolean bRet = true;
    MagicXSign_Exception.logMessage("MagicXSign_DISK", "addCertList", 1, 101);

    if ((path != null) && (path.length() > 0))
    {
      MagicXSign_Exception.logMessage("MagicXSign_DISK", "Path=" + path, 2, 101);

      File file = new File(path);

      if (file.exists()) {
        String log = new String("Search Sub Directroy Files");
        String[] sList = file.list();
        // A path that is a regular file lists as null; treating that as empty lets the loop run
        // zero times and report no match.
        if (sList == null) sList = new String[0];
        // The result starts false and turns true only when an entry is added.
        bRet = false;
        for (int i = 0; i < sList.length; i++)
        {
          log = log + " -> <" + i + "> File[" + sList[i] + "]";
          file = new File(path + "/" + sList[i]);

          if (file.exists()) {
            if (file.isFile())
            {
              // GPKI example with usage 1: "abc_sig.cer" matches and the entry is stored under the
              // name "abc", the same certName that saveGpkiCert writes. This branch does not
              // continue, so the same file is also tested against the .der rule further down.
              if (this.pkiType == 2)
              {
                String compare = "";

                if (this.usage == 1)
                {
                  compare = "_sig.cer";
                }
                else
                {
                  compare = "_env.cer";
                }

                if (sList[i].toLowerCase().endsWith(compare.toLowerCase())) {
                  log = log + " -> Find Success!! <" + i + "> File[" + sList[i] + "]";
                  this.certs.add(new CertFileStore(this, 0, path, sList[i].substring(0, sList[i].length() - compare.length())));
                  bRet = true;
                }
              }
              // The MPKI organisation rule uses the same _sig.cer or _env.cer suffix and
              // stripping, then continues so the .der rule is skipped.
              if ((this.pkiType == 8) && (this.certClass == 2))
              {
                String compare = "";

                if (this.usage == 1) {
                  compare = "_sig.cer";
                } else {
                  compare = "_env.cer";
                }

                if (!sList[i].toLowerCase().endsWith(compare.toLowerCase())) {
                  continue;
                }

                log = log + " -> Find Success!! <" + i + "> File[" + sList[i] + "]";
                this.certs.add(new CertFileStore(this, 0, path, sList[i].substring(0, sList[i].length() - compare.length())));
                bRet = true;

                continue;
              }
              // By default any .der file matches. Class 3 accepts only the one fixed name for the
              // usage, as written by savePkiCert and saveMpkiCert.
              String compare = ".der";
              if (this.certClass == 3)
              {
                if (this.usage == 1)
                {
                  compare = "signCert.der";
                }
                else
                {
                  compare = "kmCert.der";
                }
              }

              // Files sitting directly in a folder whose path ends in "user" (in any case) are
              // never taken. For class 3 the certificates are found one level deeper, in each
              // user's subfolder, by recursion.
              if ((path.toLowerCase().endsWith("user".toLowerCase())) || 
                (!sList[i].toLowerCase().endsWith(compare.toLowerCase()))) {
                continue;
              }

              log = log + " ->Find Success!! <" + i + "> File[" + sList[i] + "]";
              this.certs.add(new CertFileStore(this, 0, path, sList[i]));
              bRet = true;

              // For class 3, scanning this folder stops at the first match, so each user folder
              // gives at most one entry, and its full file name is kept rather than a stripped
              // one.
              if (this.certClass != 3) continue; break;
            } else if ((file.isDirectory()) && 
              (this.certClass == 3))
            {
              // Subfolders are searched only for certClass 3, and a nested match sets bRet.
              if (addCertList(path + "/" + sList[i])) bRet = true;
            }
          }
          else
          {
            log = log + " ->Not Exist";
          }
        }

        if (!bRet) {
          log = log + " ->Find Fail!! T^T";
        }
        MagicXSign_Exception.logMessage("MagicXSign_DISK", log, 2, 101);
      }
      else
      {
        bRet = false;

        String err = "File Open is Failed";
        MagicXSign_Exception.logMessage("MagicXSign_DISK", err, 2, 201);
      }
    }
    else
    {
      bRet = false;

      String err = "Path is invalid";
      MagicXSign_Exception.logMessage("MagicXSign_DISK", err, 2, 201);
    }

    MagicXSign_Exception.logMessage("MagicXSign_DISK", "addCertList", 3, 101);

    return bRet;
  }

  /**
   * Builds rootPath/<PKI folder>/ and picks the folders to scan. For example, root "/data" with
   * pkiType 1 gives "/data/NPKI/". The result is false when the type is unknown, the folder is
   * missing, or no scan adds an entry; entries added before a false result stay in the list.
   */
  private synchronized boolean makeCertList() throws Exception
  {
    StringBuffer fileBuf = new StringBuffer();
    boolean result = true;
    MagicXSign_Exception.logMessage("MagicXSign_DISK", "makeCertList", 1, 101);

    fileBuf.append(this.rootPath);
    fileBuf.append("/");

    switch (this.pkiType)
    {
    case 4:
      fileBuf.append("PPKI");
      break;
    case 1:
      fileBuf.append("NPKI");
      break;
    case 2:
      fileBuf.append("GPKI");
      break;
    case 8:
      fileBuf.append("MPKI");
      break;
    // Unknown types log code 1013 and return before any file access.
    default:
      MagicXSign_Exception.writeLog("MagicXSign_DISK", 1013, "Not Supported PKI TYPE[" + this.pkiType + "]", 2, 301);

      MagicXSign_Exception.logMessage("MagicXSign_DISK", "makeCertList", 3, 101);
      return false;
    }

    fileBuf.append("/");
    MagicXSign_Exception.logMessage("MagicXSign_DISK", "Path=" + fileBuf.toString(), 2, 101);

    File file = new File(fileBuf.toString());

    if (file.exists()) {
      String fileName = "";
      String str = "Find ";
      File savePath = null;

      // GPKI class 1, 2 and 3 map to the same three folders that saveGpkiCert writes to; any other
      // class leaves savePath null, and the check below turns that into false.
      if (this.pkiType == 2) {
        switch (this.certClass) {
        case 1:
          savePath = new File(fileBuf.toString() + "Goverment of Korea");

          break;
        case 2:
          savePath = new File(fileBuf.toString() + "certificate/class1");

          break;
        case 3:
          savePath = new File(fileBuf.toString() + "certificate/class2");

          break;
        }

        if ((savePath == null) || (!savePath.exists()) || (!addCertList(savePath.toString())))
        {
          result = false;
        }

      }
      else if (this.pkiType == 8) {
        // MPKI class 2 scans the org folder; every other class scans the user folder, using the
        // real case of the folder name. Only class 3 then finds anything, through subfolders.
        if (this.certClass == 2) {
          fileName = FindFileIgnoreCase(fileBuf.toString(), "org");

          savePath = new File(fileBuf.toString() + "/" + fileName);

          if ((!savePath.exists()) || (!addCertList(savePath.toString())))
          {
            result = false;
          }
        }
        else {
          fileName = FindFileIgnoreCase(fileBuf.toString(), "user");

          savePath = new File(fileBuf.toString() + "/" + fileName);

          if ((!savePath.exists()) || (!addCertList(savePath.toString())))
          {
            result = false;
          }
        }

        MagicXSign_Exception.logMessage("MagicXSign_DISK", "Find MPKI Cert", 2, 101);
      }
      else if (this.certClass == 1)
      {
        // NPKI and PPKI class 1 each scan one fixed folder: KISA for NPKI, and rootCA for PPKI.
        if (this.pkiType == 1) {
          savePath = new File(fileBuf.toString() + "KISA");
        }
        else {
          savePath = new File(fileBuf.toString() + "rootCA");
        }

        if ((savePath == null) || (!savePath.exists()) || (!addCertList(savePath.toString())))
        {
          result = false;
        }

      }
      else {
        // For the remaining NPKI and PPKI classes, every entry under the PKI folder is tried, and
        // a single successful scan is enough to make the result true. The log text grows across
        // iterations and is written again on each pass.
        result = false;
        str = str + "NPKI or PPKI Cert";
        String[] sList = file.list();
        if (sList == null) sList = new String[0];

        for (int i = 0; i < sList.length; i++) {
          str = str + " -> <" + i + "> FileName[" + sList[i] + "]";
          if (this.certClass == 2) {
            str = str + " ->Find CA Cert";
            savePath = new File(fileBuf.toString() + "/" + sList[i]);
          } else {
            str = str + " ->Find User Cert";

            // For example, an entry "CA1" containing "USER" scans ".../CA1/USER"; if no user
            // folder exists, the plain "user" path is tried and fails the exists check.
            fileName = FindFileIgnoreCase(fileBuf.toString() + "/" + sList[i], "user");

            savePath = new File(fileBuf.toString() + "/" + sList[i] + "/" + fileName);
          }

          if ((savePath.exists()) && (addCertList(savePath.toString()))) result = true;

          MagicXSign_Exception.logMessage("MagicXSign_DISK", str, 2, 101);
        }

      }

    }
    else
    {
      result = false;
      MagicXSign_Exception.logMessage("MagicXSign_DISK", fileBuf.toString() + " Find is Failed", 2, 101);
    }

    MagicXSign_Exception.logMessage("MagicXSign_DISK", "makeCertList", 3, 101);

    return result;
  }

  /**
   * After this, the indexed readers return null, false, zero or an all-null array instead of
   * throwing, until load builds the list again.
   */
  public final synchronized void release() {
    clearCerts();

    this.certs = null;
  }

  /**
   * Only a missing or empty list is checked; an index outside the list throws from LinkedList. The entry
   * leaves the list before its files are deleted, so it stays removed even if delete throws.
   */
  public final synchronized boolean removeCert(int index) throws Exception
  {
    boolean bRet = false;

    if ((this.certs != null) && (!this.certs.isEmpty())) {
      ((CertFileStore)this.certs.remove(index)).delete();
      bRet = true;
    }

    return bRet;
  }

  /**
   * Stores the type, class and usage before the scan, because addCertList reads them from the
   * fields. It reuses or creates an empty list, so entries from an earlier load are always
   * dropped.
   */
  public final synchronized boolean load(int pkiType, int certClass, int usage, String rootPath)
    throws Exception
  {
    boolean result = false;

    MagicXSign_Exception.logMessage("MagicXSign_DISK", "Load", 1, 101);

    this.pkiType = pkiType;
    this.certClass = certClass;
    this.usage = usage;

    if (this.certs != null)
      this.certs.clear();
    else {
      this.certs = new LinkedList();
    }
    // A null or empty root keeps the previous rootPath, so a second load without a root scans the
    // same tree as the first.
    if ((rootPath != null) && (rootPath.length() > 0)) {
      MagicXSign_Exception.logMessage("MagicXSign_DISK", "rootPath=" + rootPath, 2, 101);

      this.rootPath = rootPath;
    }

    result = makeCertList();

    MagicXSign_Exception.logMessage("MagicXSign_DISK", "bRet=" + result, 2, 101);
    MagicXSign_Exception.logMessage("MagicXSign_DISK", "Load", 3, 101);

    return result;
  }

  /**
   * An index outside the list throws from LinkedList.get; a false result comes either from a
   * missing list or from CertFileStore.update.
   */
  public final synchronized boolean writeCert(int index, int cType, byte[] bytCert) throws Exception
  {
    boolean result = false;

    if (this.certs != null) {
      CertFileStore certStore = (CertFileStore)this.certs.get(index);

      result = certStore.update(cType, 1, bytCert);
    }

    return result;
  }

  /**
   * Writes the certificate and then the key into the GPKI folder that a load with pkiType 2,
   * certClass equal to cType and the same usage will scan.
   */
  public final synchronized boolean saveGpkiCert(String certName, int cType, int use, byte[] cert, byte[] key)
    throws Exception
  {
    StringBuffer savePath = new StringBuffer();

    savePath.append(this.rootPath);
    savePath.append("/GPKI/");

    // Any cType other than 1, 2 or 3 writes straight into rootPath/GPKI/.
    switch (cType) {
    case 1:
      savePath.append("Goverment of Korea");

      break;
    case 2:
      savePath.append("certificate/class1");

      break;
    case 3:
      savePath.append("certificate/class2");

      break;
    }

    // The certificate is written first; if the key write fails, the certificate file stays on disk
    // and false is returned with code 2506.
    if (use == 1) {
      if (!WriteFile(savePath.toString(), certName + "_sig.cer", cert)) {
        MagicXSign_Exception.writeLog("MagicXSign_DISK", 2503, "Write Sig Cert is Failed", 2, 301);

        return false;
      }

      if (!WriteFile(savePath.toString(), certName + "_sig.key", key)) {
        MagicXSign_Exception.writeLog("MagicXSign_DISK", 2506, "Write Sig Key is Failed", 2, 301);

        return false;
      }

    }
    else
    {
      if (!WriteFile(savePath.toString(), certName + "_env.cer", cert)) {
        MagicXSign_Exception.writeLog("MagicXSign_DISK", 2503, "Write Env Cert is Failed", 2, 301);

        return false;
      }

      if (!WriteFile(savePath.toString(), certName + "_env.key", key)) {
        MagicXSign_Exception.writeLog("MagicXSign_DISK", 2506, "Write Env Key is Failed", 2, 301);

        return false;
      }

    }

    return true;
  }

  /**
   * The path is rootPath/NPKI or PPKI/subName, extended to the user folder and then userName for
   * class 3. For example, "/data", "CA1", "u1" and an existing "USER" folder give
   * "/data/NPKI/CA1/USER/u1".
   */
  public final synchronized boolean savePkiCert(String subName, String userName, int cType, int use, byte[] cert, byte[] key, boolean bNpki)
    throws Exception
  {
    StringBuffer savePath = new StringBuffer();
    String fileName = "";

    savePath.append(this.rootPath);
    savePath.append("/");

    if (bNpki)
      savePath.append("NPKI");
    else {
      savePath.append("PPKI");
    }
    savePath.append("/");
    savePath.append(subName);

    // Only class 3 adds the user layer; other classes write the der and key files directly into
    // the subName folder.
    if (cType == 3) {
      savePath.append("/");

      fileName = FindFileIgnoreCase(savePath.toString(), "user");

      savePath.append(fileName);
      savePath.append("/");
      savePath.append(userName);
    }

    if (use == 1) {
      if (!WriteFile(savePath.toString(), "signCert.der", cert)) {
        MagicXSign_Exception.writeLog("MagicXSign_DISK", 2503, "Write Sign Cert is Failed", 2, 301);

        return false;
      }

      if (!WriteFile(savePath.toString(), "signPri.key", key)) {
        MagicXSign_Exception.writeLog("MagicXSign_DISK", 2506, "Write Sign Key is Failed", 2, 301);

        return false;
      }

    }
    else
    {
      if (!WriteFile(savePath.toString(), "kmCert.der", cert)) {
        MagicXSign_Exception.writeLog("MagicXSign_DISK", 2503, "Write Km Cert is Failed", 2, 301);

        return false;
      }

      if (!WriteFile(savePath.toString(), "kmPri.key", key)) {
        MagicXSign_Exception.writeLog("MagicXSign_DISK", 2506, "Write Km Key is Failed", 2, 301);

        return false;
      }

    }

    return true;
  }

  /**
   * Returns null only when no list exists; an invalid index throws.
   */
  public final synchronized byte[] readCert(int index, int use) throws Exception
  {
    if (this.certs != null) {
      CertFileStore certStore = (CertFileStore)this.certs.get(index);

      return certStore.readFileBytes(use, 4);
    }

    return null;
  }

  public final synchronized void clearCerts()
  {
    if (this.certs != null) this.certs.clear();
  }

  /**
   * Class 3 writes the der and key pair into rootPath/MPKI/<user folder>/subName, which is found
   * by an MPKI class 3 load. Every other class writes the suffixed pair into the org folder, which
   * is scanned by class 2.
   */
  public final synchronized boolean saveMpkiCert(String subName, int cType, int use, byte[] cert, byte[] key)
    throws Exception
  {
    StringBuffer subPath = new StringBuffer();
    String name = "";

    subPath.append(this.rootPath);
    subPath.append("/MPKI/");

    if (cType == 3) {
      name = FindFileIgnoreCase(subPath.toString(), "user");

      subPath.append(name);
      subPath.append("/");
      subPath.append(subName);

      if (1 == use) {
        if (!WriteFile(subPath.toString(), "signCert.der", cert)) {
          MagicXSign_Exception.writeLog("MagicXSign_DISK", 2503, "Write Sign Cert is Failed", 2, 301);

          return false;
        }

        if (!WriteFile(subPath.toString(), "signPri.key", key)) {
          MagicXSign_Exception.writeLog("MagicXSign_DISK", 2506, "Write Sign Key is Failed", 2, 301);

          return false;
        }

      }
      else
      {
        if (!WriteFile(subPath.toString(), "kmCert.der", cert)) {
          MagicXSign_Exception.writeLog("MagicXSign_DISK", 2503, "Write Km Cert is Failed", 2, 301);

          return false;
        }

        if (!WriteFile(subPath.toString(), "kmPri.key", key)) {
          MagicXSign_Exception.writeLog("MagicXSign_DISK", 2506, "Write Km Key is Failed", 2, 301);

          return false;
        }

      }

    }
    else
    {
      // No separator is added after the org folder name, so WriteFile receives that folder itself
      // as the target directory.
      name = FindFileIgnoreCase(subPath.toString(), "org");

      subPath.append(name);

      if (use == 1) {
        if (!WriteFile(subPath.toString(), subName + "_sig.cer", cert)) {
          MagicXSign_Exception.writeLog("MagicXSign_DISK", 2503, "Write Sig Cert is Failed", 2, 301);

          return false;
        }

        if (!WriteFile(subPath.toString(), subName + "_sig.key", key)) {
          MagicXSign_Exception.writeLog("MagicXSign_DISK", 2506, "Write Sig Key is Failed", 2, 301);

          return false;
        }

      }
      else
      {
        if (!WriteFile(subPath.toString(), subName + "_env.cer", cert)) {
          MagicXSign_Exception.writeLog("MagicXSign_DISK", 2503, "Write Env Cert is Failed", 2, 301);

          return false;
        }

        if (!WriteFile(subPath.toString(), subName + "_env.key", key)) {
          MagicXSign_Exception.writeLog("MagicXSign_DISK", 2506, "Write Env Key is Failed", 2, 301);

          return false;
        }

      }

    }

    return true;
  }

  /**
   * Same contract as readCert: null without a list, and an exception for a bad index.
   */
  public final synchronized byte[] readKey(int index, int use) throws Exception
  {
    byte[] strKey = null;

    if (this.certs != null) {
      CertFileStore certStore = (CertFileStore)this.certs.get(index);
      strKey = certStore.readFileBytes(use, 1);
    }

    return strKey;
  }

  /**
   * Fills the slots in order: the two usage-1 files first, then the two usage-2 files. Without a
   * list, all four slots are null.
   */
  public final synchronized String[] readCertPaths(int index) throws Exception
  {
    String[] paths = new String[4];

    if (this.certs != null) {
      CertFileStore certStore = (CertFileStore)this.certs.get(index);

      // Both usage-1 paths are required: if either is missing, or a lookup fails, the error is
      // rethrown as a MagicXSign_Exception with code 2500.
      try
      {
        paths[0] = certStore.getFilePath(1, 4);
        if (!FileExists(paths[0])) {
          throw new MagicXSign_Exception("ReadCertPath Failed", 2500);
        }

        paths[1] = certStore.getFilePath(1, 2);
        if (!FileExists(paths[1]))
          throw new MagicXSign_Exception("ReadCertPath Failed", 2500);
      }
      catch (Exception e)
      {
        throw new MagicXSign_Exception("ReadCertPath Failed", 2500);
      }

      // The usage-2 paths are optional: a missing file nulls just its own slot, while any
      // exception nulls both slots.
      try
      {
        paths[2] = certStore.getFilePath(2, 4);
        if (!FileExists(paths[2])) paths[2] = null;

        paths[3] = certStore.getFilePath(2, 2);
        if (!FileExists(paths[3])) paths[3] = null;

      }
      catch (Exception e)
      {
        paths[2] = null;
        paths[3] = null;
      }

    }

    return paths;
  }

  /**
   * The reference is copied once, and a missing list counts as zero entries.
   */
  public final synchronized int getCertCount() throws Exception
  {
    LinkedList inHand = this.certs;

    int iCount = 0;
    MagicXSign_Exception.logMessage("MagicXSign_DISK", "GetCertCount", 1, 101);

    if (inHand != null) {
      iCount = inHand.size();
    }

    MagicXSign_Exception.logMessage("MagicXSign_DISK", "Count=" + iCount, 2, 101);
    MagicXSign_Exception.logMessage("MagicXSign_DISK", "GetCertCount", 3, 101);

    return iCount;
  }
}
