package net.melvivio.droidx3.core;

/**
 * The library core's R class, which the library's code uses only to read the strings it keeps
 * hidden: the hidden forms are not part of this source, so each one is handed back as it stands.
 */
public final class R {
    public static String decode(String hidden) {
        return hidden;
    }

    public static String decodeString(String hidden) {
        return hidden;
    }
}
