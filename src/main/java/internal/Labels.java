package internal;

/**
 * Reads the serial number keypad's hidden strings. The hidden forms are not part of this source, so
 * each one is handed back as it stands.
 */
public class Labels {
    public static String get(String hidden) {
        return hidden;
    }
}
