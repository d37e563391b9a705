package net.melvivio.d3o.li;

/**
 * Reads the strings the library keeps hidden. The hidden forms are not part of this source, so
 * each one is handed back as it stands.
 */
public class StringDecoder {
    public static String decode(String hidden) {
        return hidden;
    }
}
