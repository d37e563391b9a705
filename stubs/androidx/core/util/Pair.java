/*
 * Stand-in for androidx.core's Pair (an AAR, not on Maven Central): two values.
 */
package androidx.core.util;

public class Pair<F, S> {
    public final F first;
    public final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }
}
