package internal;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;

/**
 * The serial number keypad screen's views (NFilterSerialNum), found in its layout by hidden names:
 * the input (one field, two for a resident number, or one per digit), the left (cancel) and right
 * (done) buttons and the keys; and the reader of the keypad's hidden strings, which are handed back
 * as they stand. The settings the screen gives take effect in initViews(); the layout methods size
 * the keys to the screen.
 */
public class StringKeys {
    private final Activity activity;
    private final String packageName;
    private View keys;

    public String header, keyboardType, hintText, labelText, dummyPrefix, inputKey, rawInput, inputLocale, bodyText,
            headerText, footerText;
    public int inputLength, maxLength, inputTypeCode, cursorPos, keyCount, keyboardRows, keyLength, digitCount,
            buttonResId, imageResId, delayMillis, keyPadding;
    public int[] keyOrder;
    public boolean randomizeKeys, encrypted, secureKeypad, showPlainText, numericOnly, disableFocus, keypadVisible,
            defaultKeys;
    public Bitmap keyImage;

    public EditText inputView, firstView, secondView;
    public EditText[] digitViews;
    public View leftButton, rightButton;

    public static String decode(String hidden) {
        return hidden;
    }

    public StringKeys(Activity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    public void initViews() {
        inputView = (EditText) KeypadLayout.find(activity, packageName, decode(""));
        firstView = (EditText) KeypadLayout.find(activity, packageName, decode(""));
        secondView = (EditText) KeypadLayout.find(activity, packageName, decode(""));
        leftButton = KeypadLayout.find(activity, packageName, decode(""));
        rightButton = KeypadLayout.find(activity, packageName, decode(""));
        keys = KeypadLayout.find(activity, packageName, decode(""));

        int digits = keyLength > 0 ? keyLength : digitCount;
        digitViews = new EditText[digits];
        for (int i = 0; i < digits; i++) {
            digitViews[i] = (EditText) KeypadLayout.find(activity, packageName, decode("") + (i + 1));
        }
        if (inputView != null && hintText != null) {
            inputView.setHint(hintText);
        }
        if (keyImage != null && keys != null) {
            keys.setBackground(new BitmapDrawable(activity.getResources(), keyImage));
        }
        if (randomizeKeys) {
            KeypadLayout.shuffleKeys(keys);
        }
    }

    public void applyShortLayout(int[] spec) {
        KeypadLayout.sizeKeys(keys, spec);
    }

    public void applyDefaultLayout(int[] spec) {
        KeypadLayout.sizeKeys(keys, spec);
    }

    public void applyAltLayout(int[] spec) {
        KeypadLayout.sizeKeys(keys, spec);
    }

    public void applyFullLayout(int[] spec) {
        KeypadLayout.sizeKeys(keys, spec);
    }

    public void resetLayout() {
        KeypadLayout.spreadKeys(keys);
    }

    // Shows the keys, or hides them while the default keys are in use
    public void setupKeys() {
        if (keys != null) {
            keys.setVisibility(defaultKeys && !keypadVisible ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
