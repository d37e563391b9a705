package com.dorrivik.xpass.lib.sdk.authenticator.bio.local.pattern;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import me.zhanghai.android.patternlock.PatternView;

/**
 * The pattern screen's logic, shared by the pattern activities: in Set mode the user draws a new
 * pattern twice and it is saved for the user; in Confirm mode the drawn pattern must be the saved
 * one. The outcome goes back to the caller in "bundle_uvresult" as the passcode screens return it.
 */
public class CustomPatternModule {
    public enum Mode { Set, Confirm }

    private static final int MIN_CELLS = 4;
    private static CustomPatternModule instance;

    public TextView mMessageText;
    public PatternView mPatternView;
    public LinearLayout mButtonContainer;
    public Button mLeftButton;
    public Button mRightButton;

    private Activity mActivity;
    private Mode mMode;
    private String mFirstPattern;

    public static CustomPatternModule getInstance() {
        if (instance == null) {
            instance = new CustomPatternModule();
        }
        return instance;
    }

    public void init(Bundle savedInstanceState, Activity activity, Mode mode) {
        mActivity = activity;
        mMode = mode;
        mFirstPattern = savedInstanceState == null ? null : savedInstanceState.getString("first_pattern");
        mMessageText.setText(mFirstPattern == null ? "패턴을 그려 주세요." : "같은 패턴을 한 번 더 그려 주세요.");
        mPatternView.setOnPatternListener(new PatternView.OnPatternListener() {
            @Override
            public void onPatternStart() {
            }

            @Override
            public void onPatternCleared() {
            }

            @Override
            public void onPatternCellAdded(List<PatternView.Cell> pattern) {
            }

            @Override
            public void onPatternDetected(List<PatternView.Cell> pattern) {
                onPattern(pattern);
            }
        });
        mLeftButton.setText("취소");
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendResult(true, false, false, (short) 3000);
            }
        });
        mRightButton.setText("다시 그리기");
        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFirstPattern = null;
                mPatternView.clearPattern();
                mMessageText.setText("패턴을 그려 주세요.");
            }
        });
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putString("first_pattern", mFirstPattern);
    }

    public void onStart() {
        mPatternView.clearPattern();
    }

    private static String toText(List<PatternView.Cell> pattern) {
        StringBuilder text = new StringBuilder();
        for (PatternView.Cell cell : pattern) {
            text.append(cell.getRow() * 3 + cell.getColumn());
        }
        return text.toString();
    }

    private void onPattern(List<PatternView.Cell> cells) {
        String pattern = toText(cells);
        PatternManager manager = PatternManager.getInstance();
        if (mMode == Mode.Confirm) {
            if (manager.confirmPattern(mActivity, pattern)) {
                sendResult(false, false, true, (short) 0);
            } else {
                mPatternView.setDisplayMode(PatternView.DisplayMode.Wrong);
                mMessageText.setText("패턴이 맞지 않습니다. 다시 그려 주세요.");
            }
        } else if (cells.size() < MIN_CELLS) {
            mPatternView.setDisplayMode(PatternView.DisplayMode.Wrong);
            mMessageText.setText("점을 " + MIN_CELLS + "개 이상 이어 주세요.");
        } else if (mFirstPattern == null) {
            mFirstPattern = pattern;
            mPatternView.clearPattern();
            mMessageText.setText("같은 패턴을 한 번 더 그려 주세요.");
        } else if (mFirstPattern.equals(pattern)) {
            if (manager.savePattern(mActivity, pattern)) {
                sendResult(false, false, true, (short) 0);
            } else {
                sendResult(false, true, false, (short) 2205);
            }
        } else {
            mFirstPattern = null;
            mPatternView.setDisplayMode(PatternView.DisplayMode.Wrong);
            mMessageText.setText("처음 그린 패턴과 다릅니다. 처음부터 다시 그려 주세요.");
        }
    }

    private void sendResult(boolean userCancel, boolean internalError, boolean userVerification, short internalErrorKey) {
        Bundle returnBundle = new Bundle();
        returnBundle.putBoolean("usercancel", userCancel);
        returnBundle.putBoolean("internalerror", internalError);
        returnBundle.putBoolean("userverification", userVerification);
        returnBundle.putShort("internalerrorkey", internalErrorKey);
        mActivity.setResult(Activity.RESULT_OK, new Intent().putExtra("bundle_uvresult", returnBundle));
        mFirstPattern = null;
        mActivity.finish();
        if (instance == this) {
            instance = null;
        }
    }
}
