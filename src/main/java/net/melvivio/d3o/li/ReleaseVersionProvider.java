package net.melvivio.d3o.li;

/**
 * Reads the library's hidden release version. The hidden form is not part of this source, so it is
 * handed back as it stands.
 */
public class ReleaseVersionProvider {
    public static String decodeString(String hidden) {
        return hidden;
    }
}
