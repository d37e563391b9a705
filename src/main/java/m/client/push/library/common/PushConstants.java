package m.client.push.library.common;

/**
 * Push timing and retry settings; the UPNS section of res/Manifest.xml may replace them.
 */
public class PushConstants {
    /** Milliseconds: registration calls closer than REGISTER_DELAY are dropped; retry and reallocation waits. */
    public static long REGISTER_DELAY = 3000;
    public static String GCM_SENDER_ID = "";
    public static String MAX_ATTEMPTS = "5";
    public static int RETRY_INTERVAL_CNT1 = 10000;
    public static int RETRY_INTERVAL_CNT2 = 30000;
    public static int RETRY_INTERVAL_CNT3 = 60000;
    public static int REALLOCATE_INTERVAL_CNT1 = 60000;
    public static int REALLOCATE_INTERVAL_CNT2 = 300000;
    public static int REALLOCATE_INTERVAL_CNT3 = 600000;
    public static int SLOW_RETRY_INTERVAL = 180000;
}
