/*
 * Shows a pattern-lock confirmation screen. It inflates the pattern layout, hands the message
 * text, pattern view, button container and two buttons to the CustomPatternModule from
 * getInstance, and starts that module in Confirm mode. onStart and onSaveInstanceState are passed
 * on to the module, so it runs its own start step and stores its state in the activity's bundle.
 */
package com.dorrivik.xecurepass.xpass;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivik.R;
import com.dorrivik.xpass.lib.sdk.authenticator.bio.local.pattern.CustomPatternModule;

import me.zhanghai.android.patternlock.PatternView;

public class CustomPatternConfirmAuthenticator extends Activity {

    private final CustomPatternModule mPatternModule = CustomPatternModule.getInstance();

    @Override
    protected void onStart() {
        super.onStart();
        mPatternModule.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_pattern_authenticator);

        mPatternModule.mMessageText = (TextView) findViewById(R.id.messageText);
        mPatternModule.mPatternView = (PatternView) findViewById(R.id.patternView);
        mPatternModule.mButtonContainer = (LinearLayout) findViewById(R.id.buttonContainer);
        mPatternModule.mLeftButton = (Button) findViewById(R.id.leftButton);
        mPatternModule.mRightButton = (Button) findViewById(R.id.rightButton);

        // The view fields are set first because init is given no views, only the saved state, this
        // activity and the mode; savedInstanceState is null on a fresh launch.
        mPatternModule.init(savedInstanceState, this, CustomPatternModule.Mode.Confirm);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Call superclass implementation
        super.onSaveInstanceState(outState);
        mPatternModule.onSaveInstanceState(outState);

    }
}
