/*
 * Shows a translucent full-screen splash with a centred image and a status line while
 * IxSecureManagerHelper runs a scan cycle, which starts once the window is attached. The image
 * size comes from the screen width and the portrait_size or landscape_size percentage extras, and
 * the text size comes from the image height. A local broadcast receiver maps each svcstatus code
 * to a string resource shown over the bottom of the image, and status 0 closes the splash. An
 * optional timeout extra also closes it. Both paths return RESULT_OK with the result_splash extra,
 * and back presses do not close the screen.
 */
package com.belnelor.security.inapp.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnelor.common.exception.ResourceNotFoundException;
import com.belnelor.common.util.LocalBroadcastHelper;
import com.belnelor.security.inapp.IxSecureManagerHelper;

public class IxSplashActivity extends Activity
{
	/**
	 * Echoed back to the caller unchanged; defaults to -1 when the starting intent has no such
	 * extra.
	 */
	int splashResult;
	
	/**
	 * Both values are percentages of screen width; anything outside 1 to 100, including a missing
	 * extra, falls back to 75%.
	 */
	private int portraitSize; // 화면 대비 스플래시 이미지 비율
	private int landscapeSize;
	
	private int imageWidth; // 스플래시 이미지 크기
	private int imageHeight;
	
	private Handler handler;
	
	private TextView messageView; // 스플래시와 함께 출력할 텍스트의 TextView
	
	private BroadcastReceiver stateReceiver;
	
	/**
	 * Removes any pending timeout runnable before finishing, so that runnable cannot run after
	 * this finish.
	 */
	private void finishWithResult()
	{
		if(handler != null)
		{
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		setResult(RESULT_OK, new Intent().putExtra("result_splash", splashResult));
		finish();
	}
	
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Starts the scan whose state broadcasts drive the message text and, with status 0, the
		// closing of this splash.
		IxSecureManagerHelper.getInstance().runScanCycle(getApplicationContext());
	}
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// layout Set
		RelativeLayout splashContainer = new RelativeLayout(this);
		splashContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		splashContainer.setGravity(Gravity.CENTER);
		// 0x77 alpha is about 47% opaque black, so the calling screen stays dimly visible behind
		// the splash.
		splashContainer.setBackgroundColor(Color.parseColor("#77000000"));
		
		// get splash image size info
		portraitSize = getIntent().getIntExtra("portrait_size", 0);
		landscapeSize = getIntent().getIntExtra("landscape_size", 0);
		
		// result value passed back to the caller when the splash closes
		splashResult = getIntent().getIntExtra("result_splash", -1);
		
		// make splash image view
		ImageView splashImageView = null;
		int splashImageId = getResources().getIdentifier("zix_splash", "drawable", getPackageName());
		if(splashImageId != 0)
		{
			splashImageView = new ImageView(this);
			splashImageView.setBackgroundResource(splashImageId);
			
			// gets the display size
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			int width = metrics.widthPixels;
			int height = metrics.heightPixels;
			
			// if screen size is portrait
			if(width <= height)
			{
				// For example, a 1080x1920 screen with portrait_size 0 takes the default 3 * 1080
				// / 4 = 810 px width; with portrait_size 50 the width is 540 px.
				if(portraitSize <= 0 || 100 < portraitSize)
				{
					width = 3 * width / 4;
				}
				else
				{
					width = width * portraitSize / 100;
				}
				
			}
			else // if screen size is landscape
			{
				if(landscapeSize <= 0 || 100 < landscapeSize)
				{
					width = 3 * width / 4;
				}
				else
				{
					width = width * landscapeSize / 100;
				}
			}
			imageWidth = width;
			// The height keeps a 72:46 aspect ratio, so a width of 810 px gives 810 * 46 / 72 =
			// 517 px.
			imageHeight = width * 46 / 72;
			
			RelativeLayout.LayoutParams imageLayoutParam = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
			imageLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			splashImageView.setLayoutParams(imageLayoutParam);
		}
		// Without the drawable there is nothing to show, so the caller receives its result
		// immediately.
		if(splashImageView == null)
		{
			finishWithResult();
			return;
		}
		
		// The id lets the text view's ALIGN_BOTTOM rule refer to this image.
		splashImageView.setId(13878);
		splashContainer.addView(splashImageView);
		
		messageView = new TextView(this);
		messageView.setGravity(Gravity.CENTER_HORIZONTAL);
		// The text is one eleventh of the image height, converted from pixels to sp. For example,
		// 517 / 11 = 47 px, which is about 15.7 sp at a scaledDensity of 3.0.
		messageView.setTextSize(imageHeight / 11 / getResources().getDisplayMetrics().scaledDensity);
		messageView.setTextColor(Color.rgb(70, 70, 70));
		
		//  스플래시 텍스트뷰 위치 조정
		RelativeLayout.LayoutParams textViewLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The text sits at the image's bottom, raised by imageHeight / 18, for example 28 px for
		// 517.
		textViewLayoutParam.addRule(RelativeLayout.ALIGN_BOTTOM, splashImageView.getId());
		textViewLayoutParam.bottomMargin = imageHeight / 18;
		messageView.setLayoutParams(textViewLayoutParam);
		splashContainer.addView(messageView);
		
		setContentView(splashContainer);
		
		// if using timeout of Splash, set delay
		int timeout = getIntent().getIntExtra("timeout", -1);
		if(timeout > 0)
		{
			if(handler == null)
			{
				handler = new Handler();
			}
			
			// Unlike finishWithResult, this runnable leaves the handler in place; onDestroy
			// removes any remaining callbacks.
			handler.postDelayed(new Runnable()
			{
				public final void run()
				{
					setResult(RESULT_OK, new Intent().putExtra("result_splash", splashResult));
					finish();
				}
			}, timeout);
		}
		
		stateReceiver = new BroadcastReceiver()
		{
		    public final void onReceive(Context context, Intent intent)
		    {
		    	// Missing or negative status codes are ignored entirely.
		    	int status = intent.getIntExtra("svcstatus", -1);
		    	if(status >= 0)
		    	{		    		
		    		String splashGuideMessage = null;
		    		int splashGuideMessageId = 0;
		    		
		    		try
		    		{
		    			switch(status)
		    			{
		    				case 3:
		    					splashGuideMessageId = getResources().getIdentifier("zix_splash_activity_update_finish", "string", getPackageName());
		    					break;
		    				case 0:
		    					splashGuideMessageId = getResources().getIdentifier("zix_splash_activity_sdk_end", "string", getPackageName());
		    					break;
		    				case 2:
		    					splashGuideMessageId = getResources().getIdentifier("zix_splash_activity_update_start", "string", getPackageName());
		    					break;
		    				case 4:
		    					splashGuideMessageId = getResources().getIdentifier("zix_splash_activity_scan_start", "string", getPackageName());
		    					break;
		    				case 5:
		    					splashGuideMessageId = getResources().getIdentifier("zix_splash_activity_scan_finish", "string", getPackageName());
		    					break;
		    				case 1:
		    					splashGuideMessageId = getResources().getIdentifier("zix_splash_activity_sdk_start", "string", getPackageName());
		    					break;
		    				case 6:
		    					splashGuideMessageId = getResources().getIdentifier("zix_splash_activity_update_timeout", "string", getPackageName());
		    					break;
		    				case 7:
		    					splashGuideMessageId = getResources().getIdentifier("zix_splash_activity_no_pattern", "string", getPackageName());
		    					break;
		    				case 8:
		    					splashGuideMessageId = getResources().getIdentifier("zix_splash_activity_cloud_unstable_network", "string", getPackageName());
		    					break;
		    				default:
		    					break;
		    			}
		    			// Unknown codes and missing strings both leave the id at 0. Each case only
		    			// prints a trace, so the previous text stays on screen.
		    			if(splashGuideMessageId == 0)
		    			{
		    				throw new ResourceNotFoundException("String Resource not found.");
		    			}
	    				splashGuideMessage = "" + getString(splashGuideMessageId);
		    		}
		    		catch (ResourceNotFoundException e)
					{
						e.printStackTrace();
					}
		    		
		    		// display text message on guide text view (update)
		    		if(messageView != null && !TextUtils.isEmpty(splashGuideMessage))
		    		{
		    			messageView.setText(splashGuideMessage);
		    		}
		    		
		    		// if splash state process is finished, close the splash
		    		if(status == 0)
		    		{
		    			finishWithResult();
		    		}
		    	}
		    }
		};
		
		IntentFilter filter = new IntentFilter("com.belnelor.inapp.STATE_CHANGE");
		LocalBroadcastHelper.getInstance(this).registerReceiver(stateReceiver, filter);
	}
	
	@Override
	public void onDestroy()
	{
		// Unregistered first, so no late state broadcast reaches a view that is being torn down.
		LocalBroadcastHelper.getInstance(this).unregisterReceiver(stateReceiver);
		if(handler != null)
		{
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		messageView = null;
		super.onDestroy();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
		// Back is consumed here without reaching super, so it does not end the splash while the
		// scan runs.
		if(KeyEvent.KEYCODE_BACK == keyCode)
			return false;
		return super.onKeyDown(keyCode, msg);
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
	}
}
