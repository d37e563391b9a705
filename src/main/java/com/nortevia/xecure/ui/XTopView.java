/*
 * Fills a title bar with a subject, a description, an icon and a right button, taking each from
 * unprefixed XML attributes. It inflates its own layout into itself first. Text values pass
 * through getString: a value starting with '@' is looked up as a resource name in the app package,
 * and null or empty becomes "". The subject and description setters stay public, so a screen can
 * change them later.
 */
package com.nortevia.xecure.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.kr.go.bokjiro.R;

/**
 * 제목과 부연설명 텍스트와 이미지에 대해 구성되는 Title Bar 표시를 위한 사용자 정의 컴포넌트 
 */
public class XTopView extends LinearLayout
{

	public XTopView(Context context, AttributeSet attributeSet) 
	{
		super(context, attributeSet);
		
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		addView(inflater.inflate(R.layout.xtop_view, this, false));
		
		String subject = attributeSet.getAttributeValue(null, "subject");
		String description = attributeSet.getAttributeValue(null, "description");
		// A missing icon attribute gives -1, and setIcon ignores values of zero or below, so the
		// layout's own image stays.
		int icon = attributeSet.getAttributeResourceValue(null, "icon", -1);
		String button = attributeSet.getAttributeValue(null, "button_text");
		
		setSubject(subject);
		setDescription(description);
		setIcon(icon);
		setButton(button);

		findViewById(R.id.top_subject_text).requestFocus();
	}
	
	/**
	 * 제목에 대한 속성 설정 
	 */
	public void setSubject(String aSubject)
	{
		((TextView) findViewById(R.id.top_subject_text)).setText(getString(aSubject));
	}
	
	/**
	 * 설명문에 대한 속성 설정 
	 */
	public void setDescription(String aDescription)
	{
		((TextView) findViewById(R.id.top_desc_text)).setText(getString(aDescription));
	}
	
	/**
	 * 아이콘에 대한 속성 설정 
	 */
	private void setIcon(int aIcon)
	{
		ImageView icon = (ImageView) findViewById(R.id.top_icon_image);
		
		if (aIcon > 0)
			icon.setImageResource(aIcon);
	}
	
	/**
	 * oK버튼 위젯 설정 
	 */
	private void setButton(String aButton)
	{
		Button button = (Button) findViewById(R.id.top_right_button);
		
		// Null or empty text hides the button with INVISIBLE, which keeps its space in the bar.
		if (aButton == null || "".equals(aButton))
		{
			button.setVisibility(View.INVISIBLE);
		}
		else
		{
			button.setText(getString(aButton));
		}
	}

	private String getString(String aString)
	{
		String string = "";
		if (aString != null && !"".equals(aString))
		{
			if (aString.charAt(0) == '@')
			{
				// For "@string/title" the name is "string/title"; it already carries the type, so
				// the type argument is null.
				int resID = getResources().getIdentifier(aString.substring(1), null, getContext().getPackageName());
				
				string = getResources().getString(resID);
			}
			else
			{
				string = aString;
			}
		}
		
		return string;
	}
	
}
