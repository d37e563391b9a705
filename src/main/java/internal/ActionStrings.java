package internal;

/**
 * Reads the keypad's hidden strings. The hidden forms are not part of this source, so each one is
 * handed back as it stands.
 */
public class ActionStrings {
    public static String decode(String hidden) {
        return hidden;
    }
}
