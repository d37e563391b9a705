/*
 * Reads and writes a display descriptor as a TLV. It holds a 2-byte tag and a 2-byte length, then
 * a 4-byte width, a 4-byte height, five single bytes (bit depth, colour type, compression, filter,
 * interlace) and an optional run of 6-byte palette entries made of three 2-byte values. decode
 * fills a new instance from fixed offsets and works out the palette count from the length field.
 * encode sizes the buffer with calcVSize and writes the same layout back. A null palette array
 * stands for no palette on both paths.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.command;

import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.utility.TLVHelper;

import java.util.Arrays;

public class PNGInfo 
{
	private static final short	TAG_DISPLAY_PNG_CHARACTERISTICS_DESCRIPTOR	= 10251;
	private static final short	SIZE_OF_TAG			= 2;
	private static final short	SIZE_OF_LENGTH		= 2;
	// R, G, B 각 2바이트
	private static final int	SIZE_OF_PALLETE		= 6;
	private static final int	width_bytelength	= 4;
	private static final int	height_bytelength	= 4;

	private int	width;
	private int		height;
	private byte 	bitDepth;
	private byte 	colorType;
	private byte	compression;
	private byte 	filter;
	private byte 	interlace;
	/**
	 * Null when the value carries no palette; encode then stops after the interlace byte.
	 */
	private PalletteInfo[] pallettes;
	
	public static PNGInfo decode(byte tlvBlop[]) 
	throws AuthException
	{
		try {
			PNGInfo tlv = new PNGInfo();
			if(tlvBlop == null){
				throw new AuthException();
			}
			if( TAG_DISPLAY_PNG_CHARACTERISTICS_DESCRIPTOR !=TLVHelper.getTag(tlvBlop,0x0) )
			{
				throw new AuthException();
			}
			// Length of the value part only; it is compared to 13 below and decides how many
			// palette entries follow.
			short length = TLVHelper.getLength(tlvBlop,0x2);
			tlv.setWidth( TLVHelper.getIntValue(tlvBlop, 0x4) );
			tlv.setHeight( TLVHelper.getIntValue(tlvBlop, 0x8) );
			tlv.setBitDepth( tlvBlop[0xC] );
			tlv.setColorType( tlvBlop[0xD] );
			tlv.setCompression( tlvBlop[0xE] );
			tlv.setFilter( tlvBlop[0xF] );
			tlv.setInterlace( tlvBlop[0x10] );
			// Evaluates to 13, the same number as the value bytes before the palette (4 + 4 + 5),
			// so a length field of 13 means there is no palette.
			short exceptPALLTE = SIZE_OF_TAG + SIZE_OF_LENGTH + 4+ 1+1+1+1+1 ;
			if( length == exceptPALLTE ){
				tlv.setPallettes(null);
				return tlv;
			}
			int readSize = 0x11;
			// Example: a length field of 25 leaves 12 bytes, which gives two entries read from
			// offsets 17 and 23. A length below 13, or one that leaves 7 bytes, is rejected.
			int paletteBlopSize = length - exceptPALLTE;
			// 6의 배수가 아니면 예외발생
			if( paletteBlopSize < 0 || ( paletteBlopSize % (SIZE_OF_PALLETE)) != 0 ){
				throw new AuthException();
			}
			int paletteCount =  paletteBlopSize /  (SIZE_OF_PALLETE);
			PalletteInfo[] pallettes = new PalletteInfo[paletteCount];
			for(int i=0 ; i < paletteCount ; i++){
				PalletteInfo palletteInfo = new PalletteInfo();
				palletteInfo.setR(TLVHelper.getShortValue(tlvBlop,readSize));
				palletteInfo.setG(TLVHelper.getShortValue(tlvBlop, readSize+2));
				palletteInfo.setB(TLVHelper.getShortValue(tlvBlop, readSize+4));
				readSize += SIZE_OF_PALLETE;
				pallettes[i] = palletteInfo;
			}
			tlv.setPallettes(pallettes);

			return tlv;
		} catch (IndexOutOfBoundsException e)
		{
			// Any read past the end of the array becomes an AuthException. This covers a short
			// header, or fewer palette bytes than the length claims.
			throw new AuthException();
		}
	}
	
	int calcVSize()
	{
		// Thirteen fixed value bytes, plus 6 for each palette entry.
		int vSize = width_bytelength + height_bytelength + 1 + 1 + 1 + 1 + 1;
		if(pallettes != null){
			vSize += pallettes.length * SIZE_OF_PALLETE;
		}
		return vSize;
	}
	
	public byte[] encode() 
	throws AuthException
	{
		try {

			int vSize = calcVSize();
			// The whole message is the value plus the 4-byte header, for example 17 bytes with no
			// palette.
			byte[] tlvBlop = new byte[ (int) (vSize + SIZE_OF_TAG + SIZE_OF_LENGTH) ];
			int s=0;
			
			TLVHelper.setTag(TAG_DISPLAY_PNG_CHARACTERISTICS_DESCRIPTOR, tlvBlop ,s);
			s+= SIZE_OF_TAG;

			// The length field carries only the value size; the cast to short keeps the low 16
			// bits.
			TLVHelper.setLength(((short)vSize), tlvBlop, s);
			s+= SIZE_OF_LENGTH;

			TLVHelper.setIntValue(width, tlvBlop, s);
			s += width_bytelength;
			
			TLVHelper.setIntValue(height, tlvBlop, s);
			s += height_bytelength;
			
			tlvBlop[s++] = bitDepth;
			tlvBlop[s++] = colorType;
			tlvBlop[s++] = compression;
			tlvBlop[s++] = filter;
			tlvBlop[s++] = interlace;
			if(pallettes == null){
				return tlvBlop;
			}
			// Entries are written in array order from offset 17, each 6 bytes after the last,
			// matching the order decode reads them.
			for(int i=0; i< pallettes.length;i++ )
			{
				TLVHelper.setShortValue(pallettes[i].getR(), tlvBlop, s);
				TLVHelper.setShortValue(pallettes[i].getG(), tlvBlop, s+2);
				TLVHelper.setShortValue(pallettes[i].getB(), tlvBlop, s+4);
				s+= SIZE_OF_PALLETE;
			}
			
			return tlvBlop;
		}
		catch (IndexOutOfBoundsException e)
		{
			throw new AuthException();
		}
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
	public PalletteInfo[] getPallettes() {
		return pallettes;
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
	public void setPallettes(PalletteInfo[] pallettes) {
		this.pallettes = pallettes;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	@Override
	public String toString() {
		return "DisplayPNGCharacteristicsDescriptor [width=" + width + ", height=" + height + ", bitDepth=" + bitDepth + ", colorType=" +colorType 
				+ ", compression=" + compression + ", filter=" + filter + ", interlace=" + interlace + ", plte=" + Arrays.toString(pallettes) + "]";
	}
	
}
