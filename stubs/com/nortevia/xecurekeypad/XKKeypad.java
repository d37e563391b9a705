// Stand-in for the XecureKeypad library (outside code, not served): the keypad view of its own
// keypad layouts. The keypad's keys are the library's and are not here: a plain view.
package com.nortevia.xecurekeypad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class XKKeypad extends View {
    public XKKeypad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
