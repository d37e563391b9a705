// Stand-in for androidx.viewbinding (an AAR, not served as a jar).
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
