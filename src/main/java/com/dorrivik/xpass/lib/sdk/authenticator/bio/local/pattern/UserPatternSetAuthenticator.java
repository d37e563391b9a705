package com.dorrivik.xpass.lib.sdk.authenticator.bio.local.pattern;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivik.xpass.lib.sdk.R;

import me.zhanghai.android.patternlock.PatternView;

/**
 * The SDK's own pattern screen: call mode 0 sets a new pattern, any other mode confirms it.
 */
public class UserPatternSetAuthenticator extends Activity {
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
        mPatternModule.init(savedInstanceState, this,
                getIntent().getIntExtra("call_mode_key", 0) == 0 ? CustomPatternModule.Mode.Set : CustomPatternModule.Mode.Confirm);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPatternModule.onStart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mPatternModule.onSaveInstanceState(outState);
    }
}
