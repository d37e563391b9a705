package com.soltato.mobile.MagicMRSPhone;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * The secure channel of the MRS protocol. In the handshake the server sends its RSA public key
 * (DER) as a record, and the phone answers with a new SEED key and IV (32 random bytes) encrypted
 * under it (RSA/NONE/NoPadding). Each message after that is one record encrypted with the SEED key
 * (SEED/CBC/PKCS5Padding).
 */
public class TmV2Session {
	private InputStream input;
	private OutputStream output;
	private CipherWrapper encryptor;
	private CipherWrapper decryptor;

	public void setStreams(InputStream input, OutputStream output) {
		this.input = input;
		this.output = output;
	}

	public TmV2Session getHandshaker() {
		return this;
	}

	public void handshake() throws Exception {
		RsaKey serverKey = new RsaKey(RecordCodec.readRecord(input));
		byte[] secret = new byte[32];
		new SecureRandom().nextBytes(secret);
		CipherWrapper rsa = CipherWrapper.create("RSA/NONE/NoPadding");
		rsa.init(2, serverKey);
		output.write(RecordCodec.encode(rsa.process(secret)));
		output.flush();

		SeedKey key = new SeedKey(Arrays.copyOf(secret, 16), Arrays.copyOfRange(secret, 16, 32));
		encryptor = CipherWrapper.create("SEED/CBC/PKCS5Padding");
		encryptor.init(2, key);
		decryptor = CipherWrapper.create("SEED/CBC/PKCS5Padding");
		decryptor.init(1, key);
	}

	/** Encrypts a message into the record to write on the socket. */
	public byte[] encrypt(byte[] pdu) throws CipherException {
		return RecordCodec.encode(encryptor.process(pdu));
	}

	/** Decrypts a record read from the socket. */
	public byte[] decrypt(byte[] record) throws CipherException {
		return decryptor.process(record);
	}
}
