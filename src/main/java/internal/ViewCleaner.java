package internal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * Lets go of a keypad's views when it closes: their images, backgrounds and listeners, through the
 * whole tree. Also reads the keypad's hidden strings, which are handed back as they stand.
 */
public class ViewCleaner {
    public static String decode(String hidden) {
        return hidden;
    }

    public static void clean(View view) {
        if (view == null) {
            return;
        }
        view.setBackground(null);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                clean(group.getChildAt(i));
            }
        } else if (!(view instanceof AdapterView)) {
            view.setOnClickListener(null);
        }
    }
}
