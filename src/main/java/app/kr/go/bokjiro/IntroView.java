package app.kr.go.bokjiro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.barun.appiron.android.AppIron;
import com.barun.appiron.android.AppIronException;
import com.barun.appiron.android.AppIronResult;

public class IntroView extends Activity {
    private static final String APPIRON_AUTHCHECK_URL = "https://appiron.portal.example/appiron-inspect/authCheck.call";
    public static String PROJECT_ID = "";
    boolean isFinished = false;
    Context mContext;

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intro);
        this.mContext = this;
        authApp();
    }

    private boolean hasRequiredPermissions() {
        return ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0 && ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == 0;
    }

    @Override // android.app.Activity
    public void finish() {
        super.finish();
        this.isFinished = true;
    }

    @Override // android.app.Activity
    public void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }

    public void authApp() {
        new AppIronTask().execute(new Void[0]);
    }

    class AppIronTask extends AsyncTask<Void, Void, AppIronResult> {
        private AppIronException mAppIronException;
        private ProgressDialog mProgressDialog;

        AppIronTask() {
        }

        @Override // android.os.AsyncTask
        protected void onPreExecute() {
            ProgressDialog progressDialog = new ProgressDialog(IntroView.this);
            this.mProgressDialog = progressDialog;
            progressDialog.setMessage("무결성 검증 중입니다.\n잠시만 기다려 주세요...!");
            this.mProgressDialog.show();
        }

        @Override // android.os.AsyncTask
        protected AppIronResult doInBackground(Void... params) {
            try {
                AppIronResult result = AppIron.getInstance(IntroView.this).authenticateApp(IntroView.APPIRON_AUTHCHECK_URL, 30000, AppIron.Rooting.ALL);
                return result;
            } catch (AppIronException e) {
                e.printStackTrace();
                this.mAppIronException = e;
                return null;
            }
        }

        @Override // android.os.AsyncTask
        protected void onPostExecute(AppIronResult appIronResult) {
            this.mProgressDialog.hide();
            if (this.mAppIronException != null) {
                int errorCategory = this.mAppIronException.getErrorCode() / 100;
                String.format("", Integer.valueOf(this.mAppIronException.getErrorCode()), this.mAppIronException.getErrorMessage());
                Toast.makeText(IntroView.this.mContext, "error : " + this.mAppIronException.getErrorMessage(), Toast.LENGTH_LONG).show();
                return;
            }
            new CountDownTimer(2000L, 2000L) {
                @Override // android.os.CountDownTimer
                public void onTick(long millisUntilFinished) {
                }

                @Override // android.os.CountDownTimer
                public void onFinish() {
                    if (!IntroView.this.isFinished) {
                        Intent intent = new Intent(IntroView.this.mContext, IntroView.this.hasRequiredPermissions() ? MainActivity.class : PermissionActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        IntroView.this.startActivity(intent);
                        IntroView.this.finish();
                    }
                }
            }.start();
            try {
                PackageInfo pInfo = IntroView.this.getPackageManager().getPackageInfo(IntroView.this.getPackageName(), 0);
                if (pInfo != null) {
                    String version = "" + pInfo.versionName;
                    TextView tv_version = (TextView) IntroView.this.findViewById(R.id.tv_ver);
                    tv_version.setText(version);
                }
            } catch (NullPointerException e) {
                Log.v("Error", "Error");
            } catch (Exception e) {
                Toast.makeText(IntroView.this.mContext, "error : " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
