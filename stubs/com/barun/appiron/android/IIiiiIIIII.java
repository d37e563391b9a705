// Stand-in for a class of the AppIron integrity SDK (outside code, not served) whose name and
// strings the SDK hides: K hands back the hidden string it is given, undecoded.
package com.barun.appiron.android;

public class IIiiiIIIII {
    public static String K(String s) {
        return s;
    }
}
