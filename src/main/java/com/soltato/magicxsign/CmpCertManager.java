package com.soltato.magicxsign;

import com.soltato.dstoolkit.cert.X509Certificate;
import com.soltato.dstoolkit.cmp.CA;
import com.soltato.dstoolkit.cmp.CertIssue;
import com.soltato.dstoolkit.cmp.CertRevoke;
import com.soltato.dstoolkit.cmp.CertUpdate;
import com.soltato.dstoolkit.crypto.PrivateKey;
import com.soltato.dstoolkit.pkcs.Pkcs5;

/**
 * Issues, updates and revokes certificates over CMP.
 */
public final class CmpCertManager {
	private X509Certificate    signCert = null;
	private byte[]             encSignKey = null;
	private PrivateKey         signPriKey = null;
	private X509Certificate    kmCert = null;
	private byte[]             encKmKey = null;
	private PrivateKey         kmPriKey = null;
	
	private String idn = null;
	private String caPath = null;
	private boolean unusedFlag = false;
	private String hashAlg = null; // used for KTNET revocation
	
	private static void checkCaType(CA me) throws Exception {
		// Only CA types whose int value lies between those of XSIGN_CMP_SOLTATO and
		// XSIGN_CMP_YESSIGN, inclusive, pass this check, so any new CA type must fall inside that
		// range.
		if (me.toInt() < MagicXSign_Type.XSIGN_CMP_SOLTATO.toInt() ||
			me.toInt() > MagicXSign_Type.XSIGN_CMP_YESSIGN.toInt()
			) throw new Exception("INVALID CAType");
	}
	
	/**
	 * Loads the certificates and decrypts their private keys with the given password.
	 */
	private void loadCerts(byte[] signCertBuf, byte[] encSignKeyBuf, byte[] kmCertBuf, byte[] encKmKeyBuf, String keyPass) throws Exception {
		MagicXSign_Exception.logMessage("MagicXSign_CMP", "ReadCert", 1, 101);
        signCert = new X509Certificate(signCertBuf);
        signPriKey = new Pkcs5().decrypt(encSignKeyBuf, keyPass);
        // The km pair is loaded only when both its certificate and key buffers are given. The same
        // password decrypts both keys.
        if (kmCertBuf != null && encKmKeyBuf != null) {
            kmCert = new X509Certificate(kmCertBuf);
            kmPriKey = new Pkcs5().decrypt(encKmKeyBuf, keyPass);
        } else {
            kmCert = null;
            kmPriKey = null;
        }
        MagicXSign_Exception.logMessage("MagicXSign_CMP", "ReadCert", 3, 101);
	}
	
	/**
	 * Clears the VID information.
	 */
    public final void clearVidInfo() {
    	// After this call, issue and update fall back to the default VID handling for each CA
    	// type.
    	idn = null;
    	caPath = null;
    }
    
    /**
     * Revokes the given certificate at the CA.
     * 
     * @see #setVidInfo
     * @see #clearVidInfo
     */
    public final void revokeCert(CA me, String addr, int port, int reason, String keyPass, byte[] signCertBuf, byte[] encSignKeyBuf, byte[] kmCertBuf, byte[] encKmKeyBuf) throws Exception {
		MagicXSign_Exception.logMessage("MagicXSign_CMP", "RevokeCert", 1, 101);
		
		checkCaType(me);
		
		CertRevoke revoke = new CertRevoke();
		// XSIGN_CMP_SOLTATO takes the address alone. Every other type also passes the CA
		// type.
		if (me == MagicXSign_Type.XSIGN_CMP_SOLTATO) {
			revoke.setCAInfo(addr, port);
		} else {
			if (me == MagicXSign_Type.XSIGN_CMP_KTNET) {
				String useHashAlg = this.hashAlg;
				// A KTNET revocation uses SHA1 unless setHashAlg was called.
				if (this.hashAlg == null) useHashAlg = new String("SHA1");
				revoke.setHashAlg(useHashAlg);
			}
            revoke.setCAInfo(me, addr, port);
		}
		revoke.setReasonCode(reason);
		
		loadCerts(signCertBuf, encSignKeyBuf, kmCertBuf, encKmKeyBuf, keyPass);
		
		// With a km certificate, both pairs go into the revocation request. Otherwise only the
		// signing pair is sent.
		if (kmCert == null)
			revoke.revoke(signCert, signPriKey);
		else
			revoke.revoke(signCert, signPriKey, kmCert, kmPriKey);
		
		MagicXSign_Exception.logMessage("MagicXSign_CMP", "RevokeCert", 3, 101);
	}
	
	/**
     * Issues a new certificate; the new private keys are stored encrypted with the key password.
     * 
     * @see #setVidInfo
     * @see #clearVidInfo
     */
    public final void issueCert(CA me, String svrAddr, int svrPort, String keyPass, String refNum, String authCode) throws Exception {
    	MagicXSign_Exception.logMessage("MagicXSign_CMP", "IssueCert", 1, 101);
    	
		checkCaType(me);
		
        CertIssue issue = new CertIssue();
    	
        if (me == MagicXSign_Type.XSIGN_CMP_SOLTATO) {
        	issue.setCAInfo(svrAddr, svrPort);
        	// setVidInfo and clearVidInfo always set or clear idn and caPath together, so the
        	// default applies only when no VID information was set.
        	if (this.idn == null && this.caPath == null) {
        		/** no VID information set: use the default */
        		issue.setVIDInfo("1234561234567", "/sdcard/dstk/conf/rootcaoper.der");
        	} else {
        		issue.setVIDInfo(this.idn, this.caPath);
        	}
        } else if (me == MagicXSign_Type.XSIGN_CMP_KTNET) {
			issue.setCAInfo(me, svrAddr, svrPort);
			if (this.idn == null && this.caPath == null) {
        		/** no VID information set: use the default */
				issue.setVIDInfo("1234561234567", "http://www.tradesign.net/cert/cert.der");
			} else {
				issue.setVIDInfo(this.idn, this.caPath);
			}
        } else {
        	issue.setCAInfo(me, svrAddr, svrPort);

        	// Other CA types send VID information only when it has been set. There is no default
        	// for them.
        	if (this.idn != null && this.caPath != null)
        		issue.setVIDInfo(this.idn, this.caPath);
        }
		
		issue.issue(refNum, authCode);
		
		signCert = issue.getSignCert();
		PrivateKey signKey = issue.getSignPriKey();
		// The new key is kept only in encrypted form, under keyPass with SEED. The plaintext key
		// is cleared right after.
		encSignKey = new Pkcs5().encrypt(signKey, keyPass, "SEED");
		signKey.clear();
		
		kmCert = issue.getKmCert();
		PrivateKey kmKey = issue.getKmPriKey();
		// A km key is encrypted only when the CA returned a km certificate.
		if (kmCert != null) {
			encKmKey = new Pkcs5().encrypt(kmKey, keyPass, "SEED");
			kmKey.clear();
		} else {
			encKmKey = null;
		}
		
		MagicXSign_Exception.logMessage("MagicXSign_CMP", "IssueCert", 3, 101);
    }
    
    /**
     * Updates the given certificate; the new private keys are stored encrypted with the key password.
     * 
     * @see #setVidInfo
     * @see #clearVidInfo
     */
    public final  void updateCert(CA me, String svrAddr, int svrPort, String keyPass, byte[] signCertBuf, byte[] encSignKeyBuf, byte[] kmCertBuf, byte[] encKmKeyBuf) throws Exception {
		MagicXSign_Exception.logMessage("MagicXSign_CMP", "UpdateCert", 1, 101);
		
		checkCaType(me);
		
		CertUpdate update = new CertUpdate();
    	
        if (me == MagicXSign_Type.XSIGN_CMP_SOLTATO) {
        	update.setCAInfo(svrAddr, svrPort);
        	// There is no default here. The VID fields are passed as they stand, and are null when
        	// unset.
        	update.setVIDInfo(this.idn, this.caPath);
        } else {
            update.setCAInfo(me, svrAddr, svrPort);
        	if (me == MagicXSign_Type.XSIGN_CMP_KTNET) {
				if (this.idn == null && this.caPath == null) {
	        		/** no VID information set: use the default */
					String idn = new String("1234561234567");
					String caPath = new String("http://www.tradesign.net/cert/cert.der");
					update.setVIDInfo(idn, caPath);
				} else {
					update.setVIDInfo(this.idn, this.caPath);
				}					
        	} else {
        		if (this.idn != null && this.caPath != null)
        			update.setVIDInfo(this.idn, this.caPath);
        	}
        }		

		// The current keys are decrypted with keyPass. The new keys below are encrypted with the
		// same password.
		loadCerts(signCertBuf, encSignKeyBuf, kmCertBuf, encKmKeyBuf, keyPass);
		
		if (kmCert == null)
			update.update(signCert, signPriKey);
		else
			update.update(signCert, signPriKey, kmCert, kmPriKey);
		
		signCert = update.getSignCert();
		PrivateKey signKey = update.getSignPriKey();
		encSignKey = new Pkcs5().encrypt(signKey, keyPass, "SEED");
		signKey.clear();
		
		kmCert = update.getKmCert();
		PrivateKey kmKey = update.getKmPriKey();
		if (kmCert != null) {
			encKmKey = new Pkcs5().encrypt(kmKey, keyPass, "SEED");
			kmKey.clear();
		} else {
			encKmKey = null;
		}
		
		MagicXSign_Exception.logMessage("MagicXSign_CMP", "UpdateCert", 3, 101);
	}
    
	/**
	 * Sets the hash algorithm used for KTNET revocation (SHA1 when not set).
	 * @throws Exception
	 */
	public final void setHashAlg(String hashAlg) throws Exception {
		// Null is rejected, so once an algorithm is set, revocation cannot return to the SHA1
		// default.
		if (hashAlg == null) throw new Exception("INVALID INPUT DATA");
		
		this.hashAlg = hashAlg;
	}
	
	/**
	 * Sets the VID information.
	 * @throws Exception
	 * @see #clearVidInfo
	 */
	public final void setVidInfo(String regNo, String caFilePath) throws Exception {
		// Both values must be non-empty. This keeps idn and caPath set or unset together.
		if (regNo == null || regNo.length() <= 0) throw new Exception("IDN value null");
		if (caFilePath == null || caFilePath.length() <= 0) throw new Exception("CaPath value null");
		
		this.idn = regNo;
		this.caPath = caFilePath;
	}
	
	/**
	 * Throws NullPointerException until a certificate has been loaded, issued or updated.
	 */
	public final byte[] getSignCert() {return signCert.getCert();}
	public final byte[] getEncSignKey() {return encSignKey;}
	public final byte[] getKmCert() {
		if (kmCert == null) return null;
		return kmCert.getCert();
	}
	public final byte[] getEncKmKey() {
		if (encKmKey == null) return null;
		return encKmKey;
	}
}
