/*
 * Shows the pattern-setting screen. It inflates the same layout as the confirmation screen,
 * assigns the five views to the CustomPatternModule from getInstance and starts it in Set mode.
 * Unlike the confirmation screen it passes on no onStart call, but state saving is passed on so
 * the module can add its entries to the outgoing bundle.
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

public class CustomPatternSetAuthenticator extends Activity {

    private final CustomPatternModule mPatternModule = CustomPatternModule.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_pattern_authenticator);

        mPatternModule.mMessageText = (TextView) findViewById(R.id.messageText);
        mPatternModule.mPatternView = (PatternView) findViewById(R.id.patternView);
        mPatternModule.mButtonContainer = (LinearLayout) findViewById(R.id.buttonContainer);
        mPatternModule.mLeftButton = (Button) findViewById(R.id.leftButton);
        mPatternModule.mRightButton = (Button) findViewById(R.id.rightButton);
        
        // Runs after the view fields are assigned, since init reaches the views only through those
        // module fields.
        mPatternModule.init(savedInstanceState, this, CustomPatternModule.Mode.Set);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Call superclass implementation
        super.onSaveInstanceState(outState);
        mPatternModule.onSaveInstanceState(outState);
    }
}
