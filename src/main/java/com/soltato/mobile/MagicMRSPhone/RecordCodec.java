package com.soltato.mobile.MagicMRSPhone;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * The records of the MRS protocol on the socket: a 4-byte big-endian length, then the record.
 */
public class RecordCodec {
	public static byte[] encode(byte[] record) {
		return ByteBuffer.allocate(4 + record.length).putInt(record.length).put(record).array();
	}

	public static byte[] readRecord(InputStream input) throws IOException {
		DataInputStream in = new DataInputStream(input);
		byte[] record = new byte[in.readInt()];
		in.readFully(record);
		return record;
	}
}
