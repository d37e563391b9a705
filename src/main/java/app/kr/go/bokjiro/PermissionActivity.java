package app.kr.go.bokjiro;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;

import java.util.ArrayList;
import java.util.List;

public class PermissionActivity extends Activity {

    private static final int REQUEST_ALL_FILES_ACCESS = 2296;

    private final PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {

            Intent i = new Intent(PermissionActivity.this, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(i);
            finish();
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            finishAffinity();
            System.exit(0);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);

        Button btnNext = findViewById(R.id.btnNext);
        btnNext.setOnClickListener(_v -> checkPermission());
        ViewCompat.setOnApplyWindowInsetsListener(btnNext, (v, insets) -> {

            Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            layoutParams.leftMargin = systemBarsInsets.left;
            layoutParams.bottomMargin = systemBarsInsets.bottom;
            layoutParams.rightMargin = systemBarsInsets.right;
            v.setLayoutParams(layoutParams);
            return WindowInsetsCompat.CONSUMED;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkPermission();
    }

    private void checkPermission() {
        List<String> permList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 33) {
            permList.add(Manifest.permission.CALL_PHONE);
        } else {
            permList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permList.add(Manifest.permission.CALL_PHONE);
        }

        TedPermission.create()
                .setPermissionListener(permissionListener)
                .setDeniedMessage("필수 권한에 모두 동의하지 않으면 복지로를 사용하실 수 없습니다.\n앱이 종료됩니다.")
                .setGotoSettingButton(true)
                .setDeniedCloseButtonText(android.R.string.ok)
                .setPermissions(permList.toArray(new String[0]))
                .check();
    }

}
