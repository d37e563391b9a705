/*
 * Stand-in for androidx.appcompat's AppCompatActivity (an AAR, not on Maven Central): a plain
 * Activity, which is all this project uses of it.
 */
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
