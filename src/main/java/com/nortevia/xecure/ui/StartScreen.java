package com.nortevia.xecure.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import app.kr.go.bokjiro.R;

import com.nortevia.xecure.ui.browser.TBrowser;
import com.nortevia.xecure.util.EnvironmentConfig;
import com.nortevia.xecure.util.XSLog;
import com.nortevia.xecure.util.XUtil;

/**
 * 
 * <code><pre>
 * class명 : StartScreen.java
 * 기능 : 어플리케이션 처음 시작시에 나타나는 스플래시 화면
 * 특이사항 : 스플래시 화면 후에 앱의 메인 액티비티를 시작함
 * </pre></code>
 */
public class StartScreen extends Activity
{	
	/**
	 * 스플래시 화면이 보여지는 동안 대기 시간을 직접 설정
	 */
	protected int mSplashTime = 2000; // splash time in thread (milliseconds)
	
	/**
	 * 자원 갱신 작업이 요구되어질 경우 생성되는 프로그레스 다이얼로그창을 위한 식별자
	 */
	static final int RESOURCE_UPDATE_DIALOG = 1;

	public static final int NONE = 0;
	public static final int INFO = 1;
	public static final int ERROR = 2;
	public static final int DEBUG = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Default Log Level을 설정
		XSLog.setLogLevel(EnvironmentConfig.mLogLevel);

		// If the app task already exists and this instance came from the launcher, it closes at
		// once instead of starting another TBrowser.
		if (!isTaskRoot())
		{
			Intent intent = getIntent();
			// 액티비티가 Launcher로서 동작하고 있는지 판정
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction()))
			{
				finish();
				return;
			}
		}

		setContentView(R.layout.start_screen);
		// The thread starts here only when every permission in EnvironmentConfig.PERMISSIONS is
		// granted. Otherwise onRequestPermissionsResult decides.
		if (!checkPermissions()) {
			requestPermissions();
		}else {
			startThread();
		}
	}

	/**
	 * 자원 갱신과 스플래시 화면 유지에 대한 처리
	 */
	private void startThread()
	{
		// 자원 갱신 작업이 필요한지에 대한 여부 판정
        final boolean aNeedUpdate = XUtil.checkResourcesUpdate(getApplicationContext());
        
        // 자원 갱신작업이 필요한 경우에 대한 처리
        if (aNeedUpdate)
        {
            showDialog(RESOURCE_UPDATE_DIALOG);
        }
        
		new Thread()
		{
			public void run()
			{
				int result = 0;
				
				// On the update path there is no fixed wait, so the splash lasts as long as the
				// config initialization.
				if (aNeedUpdate)
                {
                    // Configuration을 초기화 한다.
	                result = XUtil.initializeXecureCoreConfig(getApplicationContext(), false);
                        
                    dismissDialog(RESOURCE_UPDATE_DIALOG);
		        }
		        else
		        {
		            try
                    {
                        // Keeps the splash visible for mSplashTime (2000 ms). An interrupt only
                        // shortens the wait.
                        sleep(mSplashTime);
                    }
        			catch (InterruptedException e)
                    {
                        XSLog.e("InterruptedException in thread");
        			}
		        }
        		
        		XUtil.setLogLevel(EnvironmentConfig.mLogLevel);
        		
        		// TBrowser starts only when result is 0; otherwise this screen stays open.
        		if (result == 0)
        		{
	                postInitialize();
        		}
			}
		}.start();
	}

	/**
     * 이 액티비티에서 사용될 Dialog를 생성한다.
     * 
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
    	ProgressDialog dialog = null;
    	
    	switch (id)
        {
        
		    case RESOURCE_UPDATE_DIALOG:
		    {
		    	dialog = new ProgressDialog(this, R.style.ResourceUpdateDialog);
		    	dialog.setMessage(getString(R.string.resource_initialize));
		    	dialog.setIndeterminate(true);
		    	// Cannot be dismissed by the user while resources are being initialized.
		    	dialog.setCancelable(false);
	        	break;
	        }
        }
        
        return dialog;
    }

	/**
	 * 앱의 메인 액티비티 시작 및 종료
	 */
	private void postInitialize()
	{
		Intent intent = new Intent(this, TBrowser.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		// 시작화면이 표시되는 도중에는 백버튼에 대한 사용자 입력을 받지 않는다.
	}

	private boolean checkPermissions() {
		for (String permission : EnvironmentConfig.PERMISSIONS) {
			int checkResult = checkSelfPermission(permission);
			if (checkResult != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}
	private void requestPermissions() {
		requestPermissions(EnvironmentConfig.PERMISSIONS, 4847);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			// Must match the request code passed in requestPermissions().
			case 4847: {
				// 요청이 중단되어 결과가 비어 있으면 거부된 것으로 처리
				if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
					String msgPermission = "앱을 실행하기 위한 필수 권한 허용이 필요합니다.";
					Toast.makeText(this, msgPermission, Toast.LENGTH_LONG).show();
					finish();
				} else {
					startThread();
				}
				break;
			}
		}
	}


}
