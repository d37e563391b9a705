package com.nortevia.xecure.ui.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.kr.go.bokjiro.R;

import java.util.ArrayList;

/**
 * A panel of image buttons that opens and closes over its screen; it starts closed.
 */
public class XSlideMenuPanel extends FrameLayout {
	private final LinearLayout mMenuLayout;

	public XSlideMenuPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		mMenuLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xslide_menu_panel, this, false);
		addView(mMenuLayout);
		setVisibility(View.GONE);
	}

	public void setMenuItems(ArrayList<ImageButton> buttons) {
		mMenuLayout.removeAllViews();
		for (ImageButton button : buttons) mMenuLayout.addView(button);
	}

	public void toggle() {
		setVisibility(isHide() ? View.VISIBLE : View.GONE);
	}

	public void untoggle() {
		hide();
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	public boolean isHide() {
		return getVisibility() != View.VISIBLE;
	}
}
