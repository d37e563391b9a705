package net.melvivio.droidx3.common;

/** Extra names of the service's intents. */
public class Constants {
    public static final String DX_ACTION = "DX_ACTION";
    public static final String DX_MALWARE_REMOVE_TYPE = "DX_MALWARE_REMOVE_TYPE";
}
