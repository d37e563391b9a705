// Stand-in for the XecureKeypad library (outside code, not served): the bar above the keypad in its
// own keypad layouts; a plain layout.
package com.nortevia.xecurekeypad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class XKKeypadTopLayout extends LinearLayout {
    public XKKeypadTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
