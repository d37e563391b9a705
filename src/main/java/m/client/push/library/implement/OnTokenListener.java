package m.client.push.library.implement;

/**
 * Receives the device's push token once it is known (empty when none could be had).
 */
public interface OnTokenListener {
    void onCompleted(String newToken);
}
