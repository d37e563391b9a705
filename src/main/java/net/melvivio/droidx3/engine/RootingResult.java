package net.melvivio.droidx3.engine;

/**
 * One finding of the engine's rooting check. Its decoders read the strings the library keeps
 * hidden: the hidden forms are not part of this source, so each one is handed back as it stands.
 */
public class RootingResult {
    private String type;
    private String path;
    private String description;
    private String detailDescription;

    public void setType(String type) {
        this.type = type;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetailDescription(String detailDescription) {
        this.detailDescription = detailDescription;
    }

    public static String decode(String hidden) {
        return hidden;
    }

    public static String decodeString(String hidden) {
        return hidden;
    }
}
