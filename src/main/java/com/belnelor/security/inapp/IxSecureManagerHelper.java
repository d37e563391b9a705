package com.belnelor.security.inapp;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import com.belnelor.common.root.RootChecker;
import com.belnelor.common.util.LocalBroadcastHelper;
import com.belnelor.common.util.NetworkUtils;
import com.belnelor.engine.config.ConfigPrefs;
import com.belnelor.engine.config.ScanReport;
import com.belnelor.engine.util.DebugLog;
import com.belnelor.engine.data.IgnoreListStore;
import com.belnelor.engine.service.IxAlarmForegroundService;
import com.belnelor.ixSmart.nsrs.ReportManager;
import com.belnelor.ixSmart.nsrs.ReportManager.MESSAGE_TYPE;
import com.belnelor.ixSmart.nsrs.ReportManager.SERVICE_TYPE;
import com.belnelor.security.inapp.ui.IxAlertDialogActivity;
import com.belnelor.security.inapp.ui.IxSplashActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * <b>IxSecureManagerHelper</b><br>
 * <p>
 * 백신 서비스를 시작/종료 하기 위한 클래스
 * </p>
 *
 */
public class IxSecureManagerHelper
{

    /** 정적 패턴 진단 스캐너 */
    public static final int TYPE_SCANNER_PATTERN = 1;
    /** 클라우드에서 분석하는 클라우드 스캐너 */
    public static final int TYPE_SCANNER_CLOUD   = 2;


    /** 백신 서비스 시작 완료 */
    public static final int STATUS_SERVICE_START = 1;
    /** 백신 서비스 종료 */
    public static final int STATUS_SERVICE_END = 0;
    /** 패턴 DB 업데이트 시작 */
    public static final int STATUS_UPDATE_START = 2;
    /** 패턴 DB 업데이트 종료 */
    public static final int STATUS_UPDATE_FINISH = 3;
    /** 악성코드 검사 시작 */
    public static final int STATUS_SCAN_START = 4;
    /** 악성코드 검사 종료 */
    public static final int STATUS_SCAN_FINISH = 5;
    /** 업데이트 시간 초과 */
    public static final int STATUS_UPDATE_TIMEOUT = 6;

    /** 패턴 DB 파일 존재 없을 때 */
    public static final int STATUS_NO_PATTERN_DB = 7;
    /** 클라우드 접속 불안정 */
    public static final int STATUS_UNSTABLE_CLOUD = 8;


    /**
     * splash 화면 size 로 사용할 수 있는 최대 값
     * 100%
     */
    public static final int SPLASH_RATIO_MAX_VALUE = 100;

    /**
     * default size 를 사용하기 위한 값
     * 현재 3/4 로 지정
     **/
    public static final int SPLASH_RATIO_DEFAULT_SIZE = 0;

    public static final int SPLASH_REQUEST_DEFAULT_VALUE = -1;
    /**
     * Command codes collected into cmdList by runScanCycle. The service receives them in list
     * order.
     */
    public static final int TODO_UPDATE = 145;
    public static final int TODO_SCAN = 146;
    public static final int TODO_RESERV_SCAN = 149;
    public static final int TODO_REALTIME_SCAN = 150;
    public static final int TODO_CLOUD_SCANNER = 151;
    public static final int TODO_AUTO_UPDATE = 148;
    public static final int TODO_ALARM_PKG_CHANGED = 152;
    public static final int TODO_SET_ALARMS = 153;

    public static final int FLAG_DISABLE_BUSYBOX_CHECKED = 1;
    private static IxSecureManagerHelper mHelperInstance;

    // 기본 타임 아웃 : 30 Sec
    private final int mDefaultTimeout = (30 * 1000);



    // 루트 진단 옵션
    private int rootCheckModule = 0;

    // 진단 결과 확인 UI 띄울지 disable 설정 값, 기본 false
    public boolean resultDialogDisabled = false;

    // 악성 발견 시 백신종료 버튼 활성화 제공 여부, 기본 활성화
    private boolean mMalFoundCancelBtnEnabled = true;

    /**
     * Set only by addLocalBroadcastReceiver and cleared only by init(). While true,
     * setEventListener is ignored, start() shows no splash, and sendRemainMalwareStatus also
     * broadcasts.
     */
    private boolean mLocalReceiverRegistered = false;


    // splash show 설정(기본 : true - 사용)
    private boolean showSplash = true;


    // 이벤트 리스너 객체
    private IxSecureEventListener eventListener;

    // 루트 진단 콜백 객체
    private IxRootCheckListener checkRootListener;
    private int splashRequestCode;
    // Splash 화면 사용 유무
    private boolean useSplashActivity = false;

    /**
     * Milliseconds: 30 * 1000 = 30000, passed to IxSplashActivity as the "timeout" extra.
     */
    private int splashTimeout = mDefaultTimeout;

    /**
     * 0 selects the 3/4 default. Any value outside 1..100 also falls back to 3/4 when the toast
     * splash is sized.
     */
    private int splashPortraitSize = SPLASH_RATIO_DEFAULT_SIZE;
    private int splashLandscapeSize = SPLASH_RATIO_DEFAULT_SIZE;

    private int mScannerType = TYPE_SCANNER_PATTERN;

    private ActivityResultLauncher splashResultLauncher;

    /** 가변 길이 로컬 브로드케스트 리시버 컨테이너 **/
    private final ArrayList mLocalReceivers = new ArrayList();

    private IxSecureManagerHelper()
    {
    }

    /**
     * Lazily creates the single shared instance under the class lock. All callers share its
     * settings and listeners.
     */
    public static IxSecureManagerHelper getInstance()
    {
        synchronized (IxSecureManagerHelper.class) {
            if (mHelperInstance == null) {
                mHelperInstance = new IxSecureManagerHelper();
            }
        }
        return mHelperInstance;
    }

    /**
     * Only when the network is available, on a separate thread: increments the run count, then
     * sends the setup and service count messages.
     */
    private void reportServiceRun(final Context context) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ReportManager message = ReportManager.getInstance(context);

                    message.increaseRunCount(SERVICE_TYPE.SDK_MA);
                    message.send(SERVICE_TYPE.SDK_MA, MESSAGE_TYPE.SETUP_CNT_MSG);
                    message.send(SERVICE_TYPE.SDK_MA, MESSAGE_TYPE.SERVICE_CNT_MSG);
                }
            }).start();
        }
    }

    /**
     * 보안 이벤트 리스너 반환
     */
    public final IxSecureEventListener getEventListener()
    {
        if (null != eventListener) {
            return eventListener;
        }
        return null;
    }

    /**
     * 스캐너 타입 포함 여부
     */
    public final boolean hasScannerType(int type)
    {
        // Bitmask test. With mScannerType 3 both hasScannerType(1) and hasScannerType(2) are true.
        // With 1, hasScannerType(3) is false. hasScannerType(0) is always true.
        if ((mScannerType & type) == type) {
            return true;
        }
        return false;
    }

    /**
     * 백신 주기 실행 ( 업데이트 > 악성코드 진단 )
     */
    public final boolean runScanCycle(Context context)
    {

        if(3 != ConfigPrefs.getNetworkState(context)) {
            ConfigPrefs.setNetworkStateAll(context);
        }
        ConfigPrefs.setLastScanStamp(context, 0L);
        // 악성코드 패턴명 DB | 클라우드 스캐너 선택
        ArrayList cmdList = new ArrayList();

        // If the database fails verification, the cloud scanner is queued first. The pattern
        // update is queued only afterwards, so cloud scanning goes ahead without a pattern DB.
        if (!(ScanReport.verifyDatabaseIntegrity(context))) {
            // 클라우드 DB 업데이트
            NetworkUtils.updateCloudDatabase(context);
            // 클라우드 스캐너
            DebugLog.log();
            cmdList.add(Integer.valueOf(IxSecureManagerHelper.TODO_CLOUD_SCANNER));

            // 8.0 이상에서 사용 불가
            if (Build.VERSION_CODES.O > Build.VERSION.SDK_INT)
            {
                DebugLog.log();
                cmdList.add(Integer.valueOf(IxSecureManagerHelper.TODO_SET_ALARMS));
            }
            // Type 3 (pattern and cloud) is not cloud-only, so it also queues the update here.
            if (IxSecureManagerHelper.TYPE_SCANNER_CLOUD != mScannerType) {
                DebugLog.log();
                cmdList.add(Integer.valueOf(IxSecureManagerHelper.TODO_UPDATE));
                // 최초 패턴 DB 업데이트 설정
                ConfigPrefs.setFirstMalPatternDbFile(context, true);
            } else {
                ConfigPrefs.setFirstMalPatternDbFile(context, false);
            }
        } else {
            // 정적 패턴 또는 함께
            if (1 == (this.mScannerType & IxSecureManagerHelper.TYPE_SCANNER_PATTERN)) {

                DebugLog.log();
                cmdList.add(Integer.valueOf(IxSecureManagerHelper.TODO_UPDATE));
            }

            // 클라우드 스캐너 (클라우드 or 함께)
            if (IxSecureManagerHelper.TYPE_SCANNER_CLOUD == (mScannerType & IxSecureManagerHelper.TYPE_SCANNER_CLOUD)) {
                DebugLog.log();
                cmdList.add(Integer.valueOf(IxSecureManagerHelper.TODO_CLOUD_SCANNER));
            } else {
                DebugLog.log();
                cmdList.add(Integer.valueOf(IxSecureManagerHelper.TODO_SCAN));
            }
            ConfigPrefs.setFirstMalPatternDbFile(context, false);
        }

        // Existing alarm and scheduled check are cancelled before the new command list is
        // dispatched.
        ScanReport.cancelAlarm(context, IxSecureManagerService.class);
        ScanReport.cancelScheduledCheck(context);
        // API 26+ goes through ScanReport.startCommandService. Older versions pass cmdList to
        // IxSecureManagerService as a Serializable extra.
        if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
            ScanReport.startCommandService(context, cmdList);
        } else {
            Intent intent = new Intent(context, IxSecureManagerService.class);
            intent.putExtra("cmdList", cmdList);
            context.startService(intent);
        }
        reportServiceRun(context);
        // Always returns true. Failures are not reported to the caller.
        return true;
    }

    /**
     * 로컬 브로드케스트 리시버 추가
     * 이미 등록된 리시버는 해제하고 새 리시버만 유지한다.
     */
    public void addLocalBroadcastReceiver(Context context, BroadcastReceiver receiver) {
        // Setting this flag blocks later setEventListener calls and the splash in start() until
        // init() runs.
        mLocalReceiverRegistered = true;
        // 새로 등록된 리시버 정보
        IntentFilter mLocalIntentFilter = new IntentFilter("broadcast_intent_filter_action");
        // 이벤트 리스너가 이미 동작되고 있으면 삭제 후 재등록
        if (false == mLocalReceivers.isEmpty()) {
            Iterator itor = mLocalReceivers.iterator();
            while (itor.hasNext()) {
                LocalBroadcastHelper.getInstance(context.getApplicationContext()).unregisterReceiver((BroadcastReceiver) itor.next());
            }
            clearLocalReceivers();
        }
        // The new receiver is registered after the stored ones are unregistered, so it stays
        // registered even when it was one of them; only it stays in mLocalReceivers.
        LocalBroadcastHelper.getInstance(context.getApplicationContext()).registerReceiver(receiver, mLocalIntentFilter);
        mLocalReceivers.add(receiver);
    }

    /**
     * 스캐너 타입 반환
     *  1 - 패턴
     *  2 - 클라우드
     */
    public final int getScannerType() {
        return mScannerType;
    }

    /**
     * 악성코드 발견 이벤트 (Remain Malware)
     * (상태 확인용 함수 : 백신을 진단 버튼 클릭 유도)
     */
    public final void sendRemainMalwareStatus(Context context) {

        // Sent as int 0/1 in the "mal_remain" extra and as a boolean to the listener.
        int hasMalware = (IgnoreListStore.getInstance(context)).hasMalware() ? 1 : 0;

        // 이벤트 리스너 기동 중
        if (mLocalReceiverRegistered) {
            Intent intent = new Intent("broadcast_intent_filter_action");
            intent.putExtra("mal_remain", hasMalware);
            LocalBroadcastHelper.getInstance(context).sendBroadcast(intent);
        }

        // 등록된 리스너에 전달
        if (null != eventListener) {
            eventListener.onRemainMalware((hasMalware != 0));
        }

        // 악성코드 미발견 -> 알림 취소
        if (0 == hasMalware) {
            ScanReport.cancelNotification(context);
        }
    }

    /**
     * 설정된 루트체크 콜백 리스너 반환
     */
    public final IxRootCheckListener getCheckRootListener()
    {
        return checkRootListener;
    }

    /**
     * 루트 여부 진단 Method
     *
     * @return true is used to rooting tool
     */
    public boolean checkRooting(Context context)
    {
        // The root listener is called synchronously before the result is returned.
        boolean isRooted = RootChecker.checkRooting(context, rootCheckModule);
        notifyFromCheckRootModule(isRooted);
        return isRooted;
    }

    /**
     * 악성코드 관리 UI 백신종료 버튼 활성화 여부
     * @return true - 활성화
     */
    public final boolean isMalFoundCancelBtnEnabled()
    {
        return mMalFoundCancelBtnEnabled;
    }

    /**
     * 진단결과 UI 비활성화
     */
    public void disableResultDialog() {
        resultDialogDisabled = true;

    }

    /**
     * local broadcast receivers 배열 반환
     */
    public final ArrayList getLocalReceivers() {
        // Returns the live list, not a copy.
        return mLocalReceivers;
    }

    public void enableMalFoundCancelBtn(boolean enable) {

        mMalFoundCancelBtnEnabled = enable;
    }

    /**
     * 브로드케스트 리시버 컨테이너 삭제
     */
    public final void clearLocalReceivers() {
        if (!(mLocalReceivers.isEmpty()))
            mLocalReceivers.clear();
    }

    /**
     *
     * 루트 진단 설정 값 반환
     */
    public int getRootCheckModule()
    {
        return rootCheckModule;
    }


    /**
     * 초기 설정 값 설정
     */
    public void init()
    {
        // Resets configuration to defaults and drops the event listener and receiver list.
        // checkRootListener and splashRequestCode are kept.
        mScannerType = TYPE_SCANNER_PATTERN;
        rootCheckModule = 0;
        showSplash = true;
        useSplashActivity = false;
        splashTimeout = mDefaultTimeout;
        splashPortraitSize = SPLASH_RATIO_DEFAULT_SIZE;
        splashLandscapeSize = SPLASH_RATIO_DEFAULT_SIZE;
        mMalFoundCancelBtnEnabled = true;
        resultDialogDisabled = false;
        mLocalReceiverRegistered = false;
        eventListener = null;
        splashResultLauncher = null;

        mLocalReceivers.clear();
    }

    /**
     * 루트 콜백 호출
     *
     * @param isRooted is under rooted status
     */
    public void notifyFromCheckRootModule(boolean isRooted)
    {
        if (checkRootListener != null)
            checkRootListener.onRootingToolFound(isRooted);
    }

    /**
     * 루트 체크 콜백 설정
     */
    public void setCheckRootListener(IxRootCheckListener listnr)
    {
        checkRootListener = listnr;
    }


    /**
     * 이벤트 리스너 설정
     */
    public void setEventListener(IxSecureEventListener listener)
    {
        // Ignored while a local broadcast receiver is registered. Call init() first to allow it
        // again.
        if (mLocalReceiverRegistered) { // not permitted
            return;
        }
        eventListener = listener;
    }

    /**
     *
     * 루트 진단 설정 Type
     */
    public void setRootCheckModule(int value)
    {
        rootCheckModule = value;
    }

    /**
     * 지원하는 서비스 스캐너 설정
     * TYPE_SCANNER_PATTERN | TYPE_SCANNER_CLOUD
     */
    public void setScannerType(int type){
        mScannerType = type;
    }

    /**
     * 스플래시 보여줄치 설정
     */
    public void setShowSplash(boolean show)
    {
        showSplash = show;
    }

    /**
     * 스플래시 화면 size 설정 함수
     *
     * @param width 세로가 긴 화면에서의 비율 (default size 3/4)
     * @param height 가로가 긴 화면에서의 비율 (default size 3/4)
     */
    public void setSplashRatioSize(int width, int height) {
        // width is the portrait ratio and height the landscape ratio, both in percent of screen
        // width.
        splashPortraitSize = width;
        splashLandscapeSize = height;
    }

    public void setSplashResultLauncher(ActivityResultLauncher activityResultLauncher) {
        splashResultLauncher = activityResultLauncher;
    }
    /**
     * Uses the 30000 ms default timeout.
     */
    public void setUseSplashActivity(boolean useSplash, int requestCode) {
        setUseSplashActivity(useSplash, requestCode, mDefaultTimeout);
    }

    public void setUseSplashActivity(boolean useSplash, int requestCode, int timeout) {
        useSplashActivity = useSplash;
        splashRequestCode = requestCode;
        splashTimeout = timeout;
    }
    /**
     * 악성코드 관리 Activity 기동
     */
    public void showResults(Context context)
    {
        Intent intent = new Intent(context, IxAlertDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * 백신 서비스 시작
     */
    public boolean start(Context context) throws IxBackgroundRestrictedException
    {

        DebugLog.log();
        // Checked before anything else, so a restricted app gets no database directory, splash or
        // scan cycle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am.isBackgroundRestricted()) {
                DebugLog.log();
                throw new IxBackgroundRestrictedException();
            }
        }

        // Derives the database directory by stripping the trailing "tmp". For example,
        // ".../databases/tmp" becomes ".../databases/", which is created if absent.
        File probe = context.getDatabasePath("tmp");
        String dbDirPath = probe.getAbsolutePath().substring(0, probe.getAbsolutePath().lastIndexOf("tmp"));
        File dbDir = new File(dbDirPath);

        if (!dbDir.exists()) {
            dbDir.mkdir();
        }



        // 이미 이벤트 리스너가 기동중이면 스플래쉬를 호출하지 않음
        if (!mLocalReceiverRegistered) {
            if (useSplashActivity) {
                DebugLog.log();
                // Splash activity mode requires the context passed to start() to be an Activity.
                Activity activity = (Activity)context;
                int request = splashRequestCode;
                Intent splashActivity = new Intent(activity, IxSplashActivity.class);
                splashActivity.putExtra("timeout", splashTimeout);
                splashActivity.putExtra("portrait_size", splashPortraitSize);
                splashActivity.putExtra("landscape_size", splashLandscapeSize);
                // With a result launcher, the request code travels as the "result_splash" extra.
                // Otherwise it is the startActivityForResult request code.
                if (splashResultLauncher != null) {
                    splashActivity.putExtra("result_splash", request);
                    splashResultLauncher.launch(splashActivity);
                } else {
                    activity.startActivityForResult(splashActivity, request);
                }
                // Returns without calling runScanCycle, so this path starts no scan cycle here.
                return true;
            }
            if (showSplash) {
                int width = splashPortraitSize;
                int height = splashLandscapeSize;

                Toast mToast = new Toast(context);
                mToast.setGravity(Gravity.FILL, 0, 0);
                mToast.setDuration(Toast.LENGTH_LONG);
                RelativeLayout toastView = new RelativeLayout(context);
                toastView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                toastView.setGravity(Gravity.CENTER);
                toastView.setBackgroundColor(Color.parseColor("#77000000"));

                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                int screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels;

                // Ratio applies to screen width. Example: portrait 1080 px with ratio 0 gives 1080
                // * 3 / 4 = 810. Ratio 50 gives 540.
                if (screenWidth > screenHeight) {
                    // 가로가 긴 화면
                    if (height <= 0 || 100 < height) {
                        screenWidth = screenWidth * 3 / 4;
                    } else {
                        screenWidth = (screenWidth * height) / 100;
                    }
                } else {
                    // 세로가 긴 화면
                    if (width <= 0 || 100 < width) {
                        screenWidth = screenWidth * 3 / 4;
                    } else {
                        screenWidth = (screenWidth * width) / 100;
                    }
                }

                // Keeps a 72:46 aspect. For example, width 810 gives height 810 * 46 / 72 = 517.
                screenHeight = (screenWidth * 46) / 72;



                ImageView iv = new ImageView(context);
                // Looks up the drawable by name in the app package. If it is not found,
                // getIdentifier returns 0 and the image has no background.
                iv.setBackgroundResource(context.getResources().getIdentifier("zix_splash", "drawable", context.getPackageName()));

                LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(screenWidth, screenHeight);
                iv.setLayoutParams(l);
                toastView.addView(iv);
                mToast.setView(toastView);
                mToast.show();
            }
        }

        // Application context keeps the service start independent of the calling Activity.
        runScanCycle(context.getApplicationContext());
        return true;
    }

    /**
     * Service 종료
     */
    public boolean stop(Context context)
    {
        // 동작 중인 alarm 취소
        ScanReport.cancelAlarm(context, IxSecureManagerService.class);
        ScanReport.cancelScheduledCheck(context);
        ScanReport.cancelNotification(context);

        Intent intent;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26+ nothing is stopped when the foreground service is not running. Alarms and
            // notification are already cancelled, and true is returned either way.
            if (false == IxAlarmForegroundService.isRunning()) return true;
            intent = new Intent(context.getApplicationContext(), IxAlarmForegroundService.class);
        } else {
            intent = new Intent(context, IxSecureManagerService.class);
        }
        context.stopService(intent);

        return true;

    }

    /**
     * Callback for checkRooting results, also invoked directly through notifyFromCheckRootModule.
     */
    public interface IxRootCheckListener {
        /**
         * 루트 진단결과 statusBool 값이 true 일 경우 루트 확인 된것으로 처리
         */
        void onRootingToolFound(boolean statusBool);
    }

    /**
     * Engine events. The listener is set only while no local broadcast receiver is registered.
     */
    public interface IxSecureEventListener {
        /**
         * 악성 발견시 반환
         */
        void onMalwareFound(int count);

        /**
         * 악성코드 발견시 악성코드 목록 반환
         */
        void onMalwareFoundArrayList(ArrayList malwareList);

        /**
         * 백신 서비스 상태 변화시 반환
         */
        void onStatusChanged(int statusCode);

        /**
         * 실시간 감지 결과 반환
         */
        void onRealtimeMalwareFound(String pkgName);

        /**
         * 악성코드 잔존시 반환
         */
        void onRemainMalware(boolean isRemain);
    }

}
