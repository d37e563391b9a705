package lib.common.util;

/**
 * Reads the strings that the code keeps hidden. The hidden forms are not part of this source, so
 * each one is handed back as it stands.
 */
public class LabelDecoder {
    public static String decode(String hidden) {
        return hidden;
    }
}
