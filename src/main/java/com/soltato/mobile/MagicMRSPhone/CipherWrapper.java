/*
 * Wraps two cipher engines behind one interface. create parses an "algorithm/mode/padding" string,
 * accepts only two exact combinations, and builds a wrapper holding the matching engine. init must
 * then be called with a mode number and a key whose label matches that engine; it loads the key,
 * plus the IV for SEED, into the engine. process dispatches on the stored mode: 1 decrypts with
 * SEED only, 2 encrypts with SEED or RSA, and any other mode returns null.
 */
package com.soltato.mobile.MagicMRSPhone;

public class CipherWrapper {

	private Object engine;									// rsa, seed engine(module)에 대한 Object
	private Credential key;									// 암호화를 수행한 key
	private int mode;										// 암호화 Mode

	public CipherWrapper() {
	}

	/**
	 * Private so that create's validation runs first; an unrecognised algorithm would leave engine
	 * null.
	 */
	private CipherWrapper(String algorithm) {
		mode = 0;
		key = null;
		engine = null;

		if (algorithm.equals("RSA")) {
			engine = new RsaEngine();
		} else if (algorithm.equals("SEED")) {
			engine = new SeedEngine();
		}
	}

	/********************************************
	 * Caution. Algorihtm/Mode/Padding           *
	 * case 1. RSA/NONE/NoPadding                *
	 * case 2. SEED/CBC/PKCS5Padding             *
	 ********************************************/
	public static CipherWrapper create(String transform)
			throws UnsupportedAlgorithmException, UnsupportedPaddingException,
			UnsupportedModeException, IllegalArgumentException {

		// Only the first two slashes are recorded and counted, so "RSA/NONE/No/Padding" passes
		// this count and yields padding "No/Padding", which the padding check then rejects.
		int count = 0;
		int firstSlash = -1, secondSlash = -1;
		int length = transform.length();

		for (int i = 0; i < length; i++) {
			if (transform.charAt(i) == '/') {
				if (firstSlash == -1) {
					firstSlash = i;
					count++;
				} else if (secondSlash == -1) {
					secondSlash = i;
					count++;
				}
			}
		}
		if (count != 2) {
			throw new IllegalArgumentException("The " + transform
					+ " is wrong format. You must input"
					+ " \"algorithm/mode/padding\" format.");
		}

		// For "SEED/CBC/PKCS5Padding", firstSlash is 4 and secondSlash is 8, giving "SEED", "CBC"
		// and "PKCS5Padding".
		String algorithm = transform.substring(0, firstSlash);
		String mode = transform.substring(firstSlash + 1, secondSlash);
		String padding = transform.substring(secondSlash + 1);

		// check algorithm, mode and padding.
		if (algorithm.equals("RSA")) {
			if (!mode.equals("NONE")) {
				throw new UnsupportedModeException("The " + mode
						+ " mode is not works.");
			}
			if (!padding.equals("NoPadding")) {
				throw new UnsupportedPaddingException("The " + padding
						+ " padding is not works.");
			}
		} else if (algorithm.equals("SEED")) {
			if (!mode.equals("CBC")) {
				throw new UnsupportedModeException("The " + mode
						+ " mode is not works.");
			}
			if (!padding.equals("PKCS5Padding")) {
				throw new UnsupportedPaddingException("The " + padding
						+ " padding is not works.");
			}
		} else {
			throw new UnsupportedAlgorithmException("The " + algorithm
					+ " algorithm is not works.");
		}
		return new CipherWrapper(algorithm);
	}

	public final void init(int mode, Credential key)
			throws IllegalArgumentException, CipherException {
		if (engine instanceof RsaEngine) {
			if (!key.getLabel().equals("RSA"))
				throw new IllegalArgumentException("The key is not for rsa algorithm.");
			// The label check above throws first; the key's data is passed to the engine only when
			// it is an RsaKey.
			if (key instanceof RsaKey)
				((RsaEngine) engine).setKey(key.getData());
		} else if (engine instanceof SeedEngine) {
			if (!(key instanceof SeedKey) || !key.getLabel().equals("SEED"))
				throw new IllegalArgumentException("The key is not for SEED algorithm.");
			((SeedEngine) engine).setKey(((SeedKey) key).userKey);
			((SeedEngine) engine).setIv(((SeedKey) key).iv);
		}
		// Reached only after the checks pass, so a rejected key leaves the earlier mode and key in
		// place.
		this.mode = mode;
		this.key = key;
	}

	public final byte[] process(byte[] input) throws CipherException {
		byte[] ret = null;
		if (mode == 1) {			// 복호화
			if (key instanceof SeedKey) {
				if (!key.getLabel().equals("SEED"))
					throw new CipherException("Support SEED Algorithm only");
				ret = ((SeedEngine) engine).decrypt(input);
			} else
				throw new CipherException("not support rsa decrpyt");
		} else if (mode == 2) {		// 암호화
			// Any non-SEED key is routed to the RSA engine, which relies on init having matched
			// the key to the engine.
			if (key instanceof SeedKey) {
				if (!key.getLabel().equals("SEED"))
					throw new CipherException("Support SEED Algorithm only");
				ret = ((SeedEngine) engine).encrypt(input);
			} else
				ret = ((RsaEngine) engine).encrypt(input);
		}
		return ret;
	}
}
