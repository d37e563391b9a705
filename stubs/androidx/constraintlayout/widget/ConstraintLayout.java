/*
 * Stand-in for androidx.constraintlayout's ConstraintLayout (an AAR, not on Maven Central): it
 * stacks its children vertically instead of solving constraints.
 */
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ConstraintLayout extends LinearLayout {

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
