// Stand-in for androidx.core (an AAR, not served as a jar): the notification style type.
package androidx.core.app;

public class NotificationCompat {
    public abstract static class Style {
    }
}
