/*
 * Describes one PNG image's header values and palette, and converts that description to and from
 * JSON with Gson. Gson maps JSON keys to the field names, so the palette travels under the key
 * plte even though its accessors use a different name. Width and height are ints; the other header
 * values are single bytes.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.metadata;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.util.Arrays;

public class DisplayPNGCharacteristicsDescriptor {
	// 4 bytes
	private int width;
	// 4 bytes
	private int height;
	/** 1 bytes (1, 2, 4, 8, or 16) */
	private byte bitDepth;
	/** 1 byte (PNG defined values, for example 3) */ 
	private byte colorType;
	/** 1 byte (PNG defined values, for example 0) */ 
	private byte compression;
	/** 1 byte (PNG defined values, for example 0) */
	private byte filter;
	/** 1 byte (PNG defined values, for example 0) */
	private byte interlace;
	/** list of rgbPaletteEntry values */ 
	private rgbPalletteEntry[] plte;
	
	/**
	 * Parses with a fresh Gson on each call; pretty printing affects only output, not parsing.
	 * Malformed JSON is rethrown as a plain Exception without the original syntax exception as its
	 * cause.
	 */
	public static DisplayPNGCharacteristicsDescriptor fromJSON(String json) throws Exception {
		DisplayPNGCharacteristicsDescriptor obj = null;
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		
		try {
			obj = gson.fromJson(json, DisplayPNGCharacteristicsDescriptor.class);
		} catch (JsonSyntaxException ex) {
			throw new Exception("JSON 문자열에 오류가 있음");
		}
		
		return obj;
	}
	
	public byte getBitDepth() {
		return bitDepth;
	}
	public byte getColorType() {
		return colorType;
	}
	public byte getCompression() {
		return compression;
	}
	public byte getFilter() {
		return filter;
	}
	public int getHeight() {
		return height;
	}
	public byte getInterlace() {
		return interlace;
	}
	public rgbPalletteEntry[] getPallettes() {
		return plte;
	}
	public int getWidth() {
		return width;
	}
	public void setBitDepth(byte bitDepth) {
		this.bitDepth = bitDepth;
	}
	public void setColorType(byte colorType) {
		this.colorType = colorType;
	}
	public void setCompression(byte compression) {
		this.compression = compression;
	}
	public void setFilter(byte filter) {
		this.filter = filter;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public void setInterlace(byte interlace) {
		this.interlace = interlace;
	}
	public void setPallettes(rgbPalletteEntry[] pallette) {
		this.plte = pallette;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	
	/**
	 * Serializes every field under its declared name, pretty-printed across several lines, so the
	 * output has the same shape that fromJSON reads.
	 */
	public String toJSON() {
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		return gson.toJson(this);
	}
	
	@Override
	public String toString() {
		return "DisplayPNGCharacteristicsDescriptor [width=" + width
				+ ", height=" + height + ", bitDepth=" + bitDepth
				+ ", colorType=" + colorType + ", compression=" + compression
				+ ", filter=" + filter + ", interlace=" + interlace + ", plte="
				+ Arrays.toString(plte) + "]";
	}
}
