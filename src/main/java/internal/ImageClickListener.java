package internal;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

/** A keypad screen's close image: shows its pressed image, then cancels the screen as the back key does. */
public class ImageClickListener implements View.OnClickListener {
    private final Activity keypad;
    private final int buttonId;
    private final int pressedImageId;

    public ImageClickListener(Activity keypad, int buttonId, int pressedImageId) {
        this.keypad = keypad;
        this.buttonId = buttonId;
        this.pressedImageId = pressedImageId;
    }

    @Override
    public void onClick(View v) {
        ImageView button = keypad.findViewById(buttonId);
        if (button != null && pressedImageId != 0) {
            button.setImageResource(pressedImageId);
        }
        keypad.onBackPressed();
    }
}
