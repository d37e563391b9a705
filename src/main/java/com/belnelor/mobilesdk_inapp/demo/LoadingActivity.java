/*
 * Shows a loading screen with a spinner while starting the IxSecureManagerHelper scanning service,
 * then moves on to IntroView. onCreate resets the helper singleton, turns on splash-activity mode
 * with REQUEST_CODE_SPLASH, registers status and root listeners, starts the service and runs a
 * root check. In splash mode, start launches IxSplashActivity for a result and returns without
 * running the scan cycle, so onActivityResult opens IntroView on RESULT_OK or finishes otherwise.
 * If Android reports background restriction, start throws, and a dialog sends the user to app
 * settings; returning from there retries the start.
 */
package com.belnelor.mobilesdk_inapp.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.kr.go.bokjiro.IntroView;
import app.kr.go.bokjiro.R;

import com.belnelor.security.inapp.IxBackgroundRestrictedException;
import com.belnelor.security.inapp.IxSecureManagerHelper;

import java.util.ArrayList;

public class LoadingActivity extends Activity
{
    RelativeLayout mainLayout;

    IxSecureManagerHelper secureMngHelper;
    IxSecureManagerHelper.IxSecureEventListener secureEvtListener;

    ProgressBar loadingProgress;

    /**
     * The two request codes differ so onActivityResult can tell the splash result from a return
     * from the settings screen.
     */
    final int REQUEST_CODE_SPLASH = 0x1234;
    final int REQUEST_CODE_BACKGROUND_RESTRICTED = 0x1235;
    @Override
    protected void onCreate(Bundle savedInstanceState) {



        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_inc);

        mainLayout = (RelativeLayout)findViewById(R.id.main);

        loadingProgress = setProgress();
        mainLayout.addView(loadingProgress);

        // init resets scanner type, splash mode, listener and receivers to defaults, so it has to
        // run before the setters below or it would undo them.
        IxSecureManagerHelper.getInstance().init();

        secureMngHelper = IxSecureManagerHelper.getInstance();

        secureMngHelper.setUseSplashActivity(true, REQUEST_CODE_SPLASH);



        // Only onStatusChanged does real work, by logging a text through checkSecureSerivceStatus;
        // the other callbacks print or do nothing.
        secureEvtListener = new IxSecureManagerHelper.IxSecureEventListener() {

            @Override
            public void onMalwareFound(int malCount) {

            }


            @Override
            public void onMalwareFoundArrayList(ArrayList malArrayList) {
            }

            @Override
            public void onStatusChanged(int statusCode) {
                // 진행 프로세스 체크
                checkSecureSerivceStatus(statusCode);
            }

            @Override
            public void onRealtimeMalwareFound(String pkgName) {
                System.out.println("onRealtimeMalwareFound : "
                        + pkgName);
            }

            @Override
            public void onRemainMalware(boolean isRemain) {
                System.out.println("onRemainMalware : "
                        + isRemain);
            }
        };
        // setEventListener ignores the listener while a local receiver is registered; init just
        // cleared that flag, so the listener is stored.
        secureMngHelper.setEventListener(secureEvtListener);

        IxSecureManagerHelper.IxRootCheckListener checkRootListener = new IxSecureManagerHelper.IxRootCheckListener() {
            @Override
            public void onRootingToolFound(boolean isRooting) {
                System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> isRooting : " + isRooting);
            }
        };
        // Set before checkRooting, which passes its result to this listener too, so the same value
        // is printed twice.
        secureMngHelper.setCheckRootListener(checkRootListener);

        // init already sets the pattern type, so this call keeps the default.
        secureMngHelper.setScannerType(IxSecureManagerHelper.TYPE_SCANNER_PATTERN);
        startVaccine();
        boolean isRooting = secureMngHelper.checkRooting(getApplicationContext());
        System.out.println("Rooting ????????? " + isRooting);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {

            if (REQUEST_CODE_SPLASH == requestCode) {

                callMainPage();
            }
        } else if (REQUEST_CODE_SPLASH == requestCode) {
            finish();
        }
        // Checked apart from the result code, so every return from the settings screen retries
        // start; if the app is still restricted, the dialog appears again.
        if (REQUEST_CODE_BACKGROUND_RESTRICTED == requestCode) {
            startVaccine();
        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is not passed to super.onKeyDown, so the default back handling is skipped on the
        // loading screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);

        }


    }

    private void startVaccine() {

        // On Android P and later, start throws before any splash or scan when the system restricts
        // the app's background work.
        try {
            secureMngHelper.start(this);

        } catch (IxBackgroundRestrictedException e) {
            showIsBackgroundRestrictedSettingDialog();

        }
    }

    private void showIsBackgroundRestrictedSettingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("애플리케이션 정보 화면으로 이동합니다. [배터리]->[백그라운드]에서 실행을 활성화 해주세요.");
        builder.setCancelable(true).setPositiveButton("확인", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens this package's app details screen, started for a result so that
                // onActivityResult can call startVaccine again.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(intent, REQUEST_CODE_BACKGROUND_RESTRICTED);
            }
        }).setNegativeButton("취소", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Declining only shows a toast; start is not retried.
                Toast.makeText(getApplicationContext(), "백신이 동작하지 않습니다.", Toast.LENGTH_SHORT).show();

            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Toast.makeText(getApplicationContext(), "백신이 동작하지 않습니다.", Toast.LENGTH_SHORT).show();
            }
        }).create().show();
    }

    /**
     * A status code outside these cases leaves the message null, and the log line prints "null".
     */
    private void checkSecureSerivceStatus(int statusCode) {
        String secureSerivceMsg = null;
        switch (statusCode) {
            case IxSecureManagerHelper.STATUS_SERVICE_START:
                secureSerivceMsg = "백신 서비스 시작";
                break;
            case IxSecureManagerHelper.STATUS_SERVICE_END:
                secureSerivceMsg = "백신 서비스 종료";
                break;
            case IxSecureManagerHelper.STATUS_UPDATE_START:
                secureSerivceMsg = "업데이트 시작";
                break;
            case IxSecureManagerHelper.STATUS_UPDATE_FINISH:
                secureSerivceMsg = "업데이트 종료";
                break;
            case IxSecureManagerHelper.STATUS_SCAN_START:
                secureSerivceMsg = "악성코드 검사 시작";
                break;
            case IxSecureManagerHelper.STATUS_SCAN_FINISH:
                secureSerivceMsg = "악성코드 검사 종료";
                break;
            case IxSecureManagerHelper.STATUS_NO_PATTERN_DB:
                secureSerivceMsg = "업데이트가 필요합니다.";
                break;
            case IxSecureManagerHelper.STATUS_UPDATE_TIMEOUT:
                secureSerivceMsg = "네트워크가 불안정합니다.";
                break;
            case IxSecureManagerHelper.STATUS_UNSTABLE_CLOUD:
                secureSerivceMsg = "클라우드 접속이 불안정합니다.";
                break;
        }

        System.out.println(">>>>>>>>>>> :: " + secureSerivceMsg);

    }



    /**
     * The square side is one eighth of the screen width, for example 135 px on a 1080×1920 screen,
     * with a left margin of 450 and a top margin of (1920 − 180) / 2 = 870.
     */
    private ProgressBar setProgress() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
         RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(dm.widthPixels/8, dm.widthPixels/8);
         ProgressBar newProgress  = new ProgressBar(this, null, android.R.attr.progressBarStyleSmall);
        newProgress.setIndeterminate(true);
        param.leftMargin = 5*dm.widthPixels/12;
        param.topMargin = (dm.heightPixels - dm.widthPixels/6)/2;
        newProgress.setLayoutParams(param);

        return newProgress;

    }
    private void callMainPage() {
        // SINGLE_TOP reuses an IntroView already on top, and finish removes this screen so that
        // Back cannot return to it.
        Intent intent = new Intent(LoadingActivity.this, IntroView.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);

        finish();
    }
}
