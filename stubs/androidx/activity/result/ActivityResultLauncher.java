/*
 * Stand-in for androidx.activity's ActivityResultLauncher (an AAR, not on Maven Central): the
 * member this project calls.
 */
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {

    public abstract void launch(I input);
}
