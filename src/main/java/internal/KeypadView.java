package internal;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The character keypad screen's views (NFilterChar), found in its layout by hidden names: the label,
 * the input, the clear and submit buttons and the keys. The settings the screen gives take effect
 * in initialize(); the layout methods size the keys to the screen, and the handler lays the screen
 * out again after a rotation (message 8).
 */
public class KeypadView {
    private final Activity activity;
    private final String packageName;
    private View keys;

    public String layoutName, imageName, extraData, fontName, hintText, titleText, localeCode, description, subtitle,
            footer;
    public int pageType, widthDp, widthPx, heightPx, keyboardStyle, inputMode, deviceType, minValue, stepSize,
            gridColumns;
    public boolean vibrate, sound, phoneMode, shuffled, autoClear;
    public Bitmap background;

    public TextView labelView;
    public EditText inputField;
    public View clearButton, submitButton;
    public final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 8 && keys != null) {
            keys.requestLayout();
        }
        return true;
    });

    public KeypadView(Activity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    public void initialize() {
        labelView = (TextView) KeypadLayout.find(activity, packageName, StringKeys.decode(""));
        inputField = (EditText) KeypadLayout.find(activity, packageName, StringKeys.decode(""));
        clearButton = KeypadLayout.find(activity, packageName, StringKeys.decode(""));
        submitButton = KeypadLayout.find(activity, packageName, StringKeys.decode(""));
        keys = KeypadLayout.find(activity, packageName, StringKeys.decode(""));
        if (inputField != null && hintText != null) {
            inputField.setHint(hintText);
        }
        if (titleText != null) {
            activity.setTitle(titleText);
        }
        if (background != null && keys != null) {
            keys.setBackground(new BitmapDrawable(activity.getResources(), background));
        }
        if (shuffled) {
            KeypadLayout.shuffleKeys(keys);
        }
    }

    public void layoutPortrait(int[] spec) {
        KeypadLayout.sizeKeys(keys, spec);
    }

    public void layoutPortraitCompat(int[] spec) {
        KeypadLayout.sizeKeys(keys, spec);
    }

    public void layoutPortraitDevice(int[] spec) {
        KeypadLayout.sizeKeys(keys, spec);
    }

    public void layoutLandscapeCompat(int[] spec) {
        KeypadLayout.sizeKeys(keys, spec);
    }

    public void layoutLandscape() {
        KeypadLayout.spreadKeys(keys);
    }

    public void applyDeviceLandscape() {
        KeypadLayout.spreadKeys(keys);
    }
}
