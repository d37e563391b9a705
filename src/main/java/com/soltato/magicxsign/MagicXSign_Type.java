/*
 * Groups the numeric and string constants that callers pass to the signing library: cipher and
 * padding names, PKI and certificate kinds, revocation reasons, attribute selectors, verification
 * flags, option bits, media types and CA handles for certificate management.
 */
package com.soltato.magicxsign;

import com.soltato.dstoolkit.cmp.CA;

public class MagicXSign_Type
{
  public static final String XSIGN_CRYPTO_ALG_3DES = "3DES";
  public static final String XSIGN_CRYPTO_ALG_ARIA = "ARIA";
  public static final String XSIGN_CRYPTO_ALG_SEED = "SEED";
  public static final String XSIGN_CRYPTO_PADDING_SSL = "SSL";
  public static final String XSIGN_CRYPTO_PADDING_PKCS5 = "PKCS5";
  public static final String XSIGN_CRYPTO_PADDING_NONE = "NONE";
  /**
   * The PKI types are distinct powers of two; CertFileStore.getFilePath switches on config.pkiType
   * against these four values.
   */
  public static final int XSIGN_PKI_TYPE_NPKI = 1;
  public static final int XSIGN_PKI_TYPE_GPKI = 2;
  public static final int XSIGN_PKI_TYPE_PPKI = 4;
  public static final int XSIGN_PKI_TYPE_MPKI = 8;
  /**
   * CertFileStore.getFilePath tests config.certClass against 2 and 3, the values of CA and USER
   * here.
   */
  public static final int XSIGN_PKI_CERT_TYPE_ROOTCA = 1;
  public static final int XSIGN_PKI_CERT_TYPE_CA = 2;
  public static final int XSIGN_PKI_CERT_TYPE_USER = 3;
  /**
   * MagicXSign_Exception.writeLog switches on these values: 100 logs trace, warning and error
   * entries, 200 warning and error, 300 error only, while 0 or any other level logs nothing; error
   * entries throw at every level.
   */
  public static final int XSIGN_DEBUG_LEVEL_0 = 0;
  public static final int XSIGN_DEBUG_LEVEL_1 = 100;
  public static final int XSIGN_DEBUG_LEVEL_2 = 200;
  public static final int XSIGN_DEBUG_LEVEL_3 = 300;
  public static final int XSIGN_PKI_CERT_ALL = 0;
  /**
   * CertFileStore.getFilePath takes keyType 1, equal to SIGN, for the sig and signPri names and
   * any other value for the env and km names.
   */
  public static final int XSIGN_PKI_CERT_SIGN = 1;
  public static final int XSIGN_PKI_CERT_KM = 2;
  public static final int XSIGN_PKI_CERT_OCSP = 3;
  public static final int XSIGN_PKI_CERT_TSA = 4;
  public static final int XSIGN_PKI_CERT_CA = 5;
  public static final int XSIGN_CMP_REVOKE_UNUSED = 1;
  public static final int XSIGN_CMP_REVOKE_KEY_COMPROMISE = 2;
  public static final int XSIGN_CMP_REVOKE_AFFILIATION_CHANGED = 3;
  public static final int XSIGN_CMP_REVOKE_SUPERSEDED = 4;
  public static final int XSIGN_CMP_REVOKE_CESSATION_OF_OPERATION = 5;
  public static final int XSIGN_CMP_REVOKE_CERTIFICATE_HOLD = 6;
  public static final int XSIGN_CERT_ATTR_VERSION = 1;
  public static final int XSIGN_CERT_ATTR_SERIAL = 2;
  public static final int XSIGN_CERT_ATTR_ISSUER_DN = 3;
  public static final int XSIGN_CERT_ATTR_EXPIRATION_FROM = 4;
  public static final int XSIGN_CERT_ATTR_EXPIRATION_TO = 5;
  public static final int XSIGN_CERT_ATTR_SUBJECT_DN = 6;
  public static final int XSIGN_CERT_ATTR_PUBLIC_KEY_ALGO = 7;
  public static final int XSIGN_CERT_ATTR_PUBLIC_KEY = 8;
  public static final int XSIGN_CERT_ATTR_AIA = 9;
  public static final int XSIGN_CERT_ATTR_AKI = 10;
  public static final int XSIGN_CERT_ATTR_SKI = 11;
  public static final int XSIGN_CERT_ATTR_KEY_USAGE = 12;
  public static final int XSIGN_CERT_ATTR_POLICY = 13;
  public static final int XSIGN_CERT_ATTR_POLICY_ID = 14;
  public static final int XSIGN_CERT_ATTR_SUBJECT_ALT_NAME = 15;
  public static final int XSIGN_CERT_ATTR_CRL = 16;
  public static final int XSIGN_CERT_ATTR_REAL_NAME = 17;
  public static final int XSIGN_CERT_ATTR_SIGN_ALGO = 18;
  public static final int XSIGN_CERT_ATTR_SERIAL_DECIMAL = 19;
  /**
   * The verification values are distinct bits, 1, 2, 4 and 16.
   */
  public static final int XSIGN_CERT_VERIFY_FULL_PATH = 1;
  public static final int XSIGN_CERT_VERIFY_ROOTCA = 2;
  public static final int XSIGN_CERT_VERIFY_ONLY_USER = 4;
  public static final int XSIGN_CERT_VERIFY_POLICY_NONE = 16;
  public static final int XSIGN_CERT_VERIFT_REVOKE_NONE = 0;
  public static final int XSIGN_CERT_VERIFT_REVOKE_ARL = 1;
  public static final int XSIGN_CERT_VERIFT_REVOKE_CRL = 2;
  /**
   * ALL equals ARL | CRL, that is 1 | 2.
   */
  public static final int XSIGN_CERT_VERIFT_REVOKE_ALL = 3;
  public static final int XSIGN_SYM_ALG_3DES_CBC = 32;
  public static final int XSIGN_SYM_ALG_SEED_CBC = 48;
  public static final int XSIGN_SYM_ALG_ARIA_CBC = 64;
  public static final int XSIGN_SYM_ALG_DES_CBC = 16;
  public static final int XSIGN_SYM_ALG_DES_OFB = 18;
  public static final int XSIGN_SYM_ALG_NEAT_CBC = 224;
  public static final int XSIGN_SYM_ALG_NES_CBC = 240;
  public static final int XSIGN_PKI_OPT_NONE = 0;
  public static final int XSIGN_PKI_OPT_USE_PKCS7 = 1;
  public static final int XSIGN_PKI_OPT_USE_CONTENT_INFO = 2;
  public static final int XSIGN_PKI_OPT_NO_CONTENT = 4;
  public static final int XSIGN_PKI_OPT_SET_CAPUBS = 8;
  /**
   * SIGNGATE and SK_SECUIRTIES_FORMAT share the value 32, so a test for one bit also matches the
   * other.
   */
  public static final int XSIGN_PKI_OPT_SIGNGATE = 32;
  public static final int XSIGN_PKI_OPT_SK_SECUIRTIES_FORMAT = 32;
  public static final int XSIGN_PKI_MEDIA_TYPE_DISK = 1;
  public static final int XSIGN_PKI_MEDIA_TYPE_REMOVABLE = 2;
  public static final int XSIGN_PKI_MEDIA_TYPE_SMART_SD = 4;
  /**
   * ALL equals DISK | REMOVABLE (1 | 2) and does not include SMART_SD.
   */
  public static final int XSIGN_PKI_MEDIA_TYPE_ALL = 3;
  /**
   * SOLTATO is a new CA built from 0, while the other handles reuse CA's own static instances.
   */
  public static CA XSIGN_CMP_SOLTATO = new CA(0);
  public static CA XSIGN_CMP_KTNET = CA.KTNET;
  public static CA XSIGN_CMP_CROSSCERT = CA.CROSS_CERT;
  public static CA XSIGN_CMP_KOSCOM = CA.KOSCOM;
  public static CA XSIGN_CMP_SIGNGATE = CA.SIGN_GATE;
  public static CA XSIGN_CMP_YESSIGN = CA.YES_SIGN;
}
