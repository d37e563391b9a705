package internal;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivio.nfilter.util.NFilterUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The number keypad screen's views (NFilterNum), found in its layout by hidden names: the text above
 * the input, the input (one field, two for a resident number, or one per digit), the done button
 * and the view that closes the screen, and the keys. The settings the screen gives take effect
 * in build(); the apply methods size the keys to the screen.
 */
public class KeypadLayout {
    private final Activity activity;
    private final String packageName;
    private View keys;

    public String defaultText, layoutName, imageName, buttonLabel, titleText, separator, titleBarText, subtitle,
            footerText, digitPattern, splitPrefix;
    public int minDigits, maxDigits, fontSize, keyBackground, keyTextColor, keyLayoutType, splitDigitCount,
            patternDigitCount, keyWidth, keyHeight, keyMargin, cornerRadius;
    public int[] splitDigitLengths;
    public boolean shuffleOrder, showBorder, masked, touchMask, pinMode, animationEnabled, readOnlyMode,
            randomLayoutMode;
    public Bitmap backgroundImage;

    public TextView displayView;
    public View clickView, clickButton;
    public EditText frontInput, backInput;
    public EditText[] digitFields;

    public KeypadLayout(Activity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    public void build() {
        displayView = (TextView) find(activity, packageName, KeyDecoder.decode(""));
        clickView = find(activity, packageName, KeyDecoder.decode(""));
        clickButton = find(activity, packageName, KeyDecoder.decode(""));
        frontInput = (EditText) find(activity, packageName, KeyDecoder.decode(""));
        backInput = (EditText) find(activity, packageName, KeyDecoder.decode(""));
        keys = find(activity, packageName, KeyDecoder.decode(""));

        int digits = splitDigitCount > 0 ? splitDigitCount : patternDigitCount;
        digitFields = new EditText[digits];
        for (int i = 0; i < digits; i++) {
            digitFields[i] = (EditText) find(activity, packageName, KeyDecoder.decode("") + (i + 1));
        }
        if (frontInput != null) {
            frontInput.setHint(defaultText);
            if (fontSize > 0) {
                frontInput.setTextSize(fontSize);
            }
            if (masked) {
                frontInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            }
        }
        if (buttonLabel != null && clickButton instanceof TextView) {
            ((TextView) clickButton).setText(buttonLabel);
        }
        if (titleBarText != null) {
            activity.setTitle(titleBarText);
        }
        if (backgroundImage != null && keys != null) {
            keys.setBackground(new BitmapDrawable(activity.getResources(), backgroundImage));
        }
        styleKeys(keys, keyBackground, keyTextColor);
        if (shuffleOrder) {
            shuffleKeys(keys);
        }
    }

    public void applyPortrait(int[] spec) {
        sizeKeys(keys, spec);
    }

    public void applyPortraitLegacy(int[] spec) {
        sizeKeys(keys, spec);
    }

    public void applyPortraitLarge(int[] spec) {
        sizeKeys(keys, spec);
    }

    public void applyLandscapeLegacy(int[] spec) {
        sizeKeys(keys, spec);
    }

    public void applyLandscape() {
        spreadKeys(keys);
    }

    public void applyLandscapeLarge() {
        spreadKeys(keys);
    }

    static View find(Activity activity, String packageName, String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, KeyDecoder.decode(""), packageName));
    }

    // Gives each key the width and height of the spec (a key's size in pixels)
    static void sizeKeys(View view, int[] spec) {
        eachKey(view, key -> {
            ViewGroup.LayoutParams params = key.getLayoutParams();
            if (params != null) {
                params.width = spec[0];
                params.height = spec[1];
                key.setLayoutParams(params);
            }
        });
    }

    // Shares each row's width evenly among its keys
    static void spreadKeys(View view) {
        eachKey(view, key -> key.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)));
    }

    static void styleKeys(View view, int background, int textColor) {
        eachKey(view, key -> {
            if (background != 0) {
                key.setBackgroundResource(background);
            }
            if (textColor != 0) {
                key.setTextColor(textColor);
            }
        });
    }

    // Puts the keys' labels in a random order, so that where a key sits tells nothing of what it types
    static void shuffleKeys(View view) {
        List<Button> keys = new ArrayList<>();
        eachKey(view, keys::add);
        int[] order = NFilterUtils.getInstance().permutation(keys.size());
        CharSequence[] labels = new CharSequence[keys.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = keys.get(i).getText();
        }
        for (int i = 0; i < labels.length; i++) {
            keys.get(i).setText(labels[order[i]]);
        }
    }

    static void eachKey(View view, Consumer<Button> action) {
        if (view instanceof Button) {
            action.accept((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                eachKey(((ViewGroup) view).getChildAt(i), action);
            }
        }
    }
}
