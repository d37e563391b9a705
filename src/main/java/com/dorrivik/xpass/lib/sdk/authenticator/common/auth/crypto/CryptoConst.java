package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.crypto;

public class CryptoConst {
    /**
     * GCM needs a unique IV for each encryption under the same key, and it appends an
     * authentication tag to the ciphertext.
     */
    public static final String ALG_AES = "AES/GCM/NoPadding";   //AES Algortihm
    public static final String ALG_RSA = "RSA";                         // RSA Algorithm
    public static final String ALG_ECDSA = "ECDSA";                   // ECDSA Algorirthm
    /**
     * "SC" is the name the Spongy Castle provider registers. A lookup with "BC" finds only a
     * provider registered under that other name.
     */
    public static final String Provider_SC = "SC";                   // SC Provider
    public static final String Provider_BC = "BC";                   // BC Provider
    public static final String ALG_SHA_1 = "SHA-1";  // SHA-1 Algorithm
    public static final String ALG_SHA_256 = "SHA-256";  // SHA-256 Algorithm
    public static final String ALG_SHA1PRNG = "SHA1PRNG";  // ALG_SHA1PRNG Algorithm
    public static final String ALG_HmacSHA256="HmacSHA256";

    public static final String NAMED_CURVES_ECDSA_SECP256R1 = "secp256r1"; // ECDSA in secp256r1 curves
    public static final String NAMED_CURVES_ECDSA_SECP256K1 = "secp256k1"; // ECDSA in secp256k1 curves

    public static final String SIG_ALG_SHA256withECDSA="SHA256withECDSA";
    public static final String SIG_ALG_RSASSA_PSS="SHA256withRSA/PSS";
    public static final String CERT_X509="X.509";


}
