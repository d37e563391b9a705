package com.dorrivik.xecurepass.xpass;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrivik.R;
import com.dorrivik.xpass.lib.sdk.rpclient.PropertyManager;

/**
 * Views and edits the application ID and host-name verifier. These use the same "sharedAddressKey"
 * preferences file as the URL screen, under their own keys.
 */
public class SetAppDataActivity extends AppCompatActivity {

    SharedPreferences sharedAddress;
    SharedPreferences.Editor addressEditor;

    EditText editApplicationID;
    EditText editVerifier;

    TextView txtApplicationID;
    TextView txtVerifier;

    Button btnSetApplicationID;
    Button btnSetVerifier;
    Button btnCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_app_data);

        // SharedPreferences 인스턴스 생성
        sharedAddress = getSharedPreferences("sharedAddressKey", MODE_PRIVATE);
        // SharedPreferences 저장을 위한 editor
        addressEditor = sharedAddress.edit();

        // 화면 구성
        init();

        // Save 버튼 클릭
        btnSetApplicationID.setOnClickListener(new View.OnClickListener() {
            // The value is applied and then read back from the preferences before it is handed to
            // PropertyManager.
            @Override
            public void onClick(View v) {
                // SharedPreferences에 해당 항목 "값" 저장
                addressEditor.putString("applicationID", editApplicationID.getText().toString());
                // SharedPreferences apply()
                addressEditor.apply();

                // 특정 항목 "값" SharedPreferences 조회
                String applicationId = sharedAddress.getString("applicationID", "null");

                // xPass manual library 변수 설정 변경
                PropertyManager.setApplicationId(applicationId);

                // 화면 새로고침
                initText();
            }
        });

        btnSetVerifier.setOnClickListener(new View.OnClickListener() {
            // The verifier text is passed to setHostNameVerifier as a string, and empty input is
            // passed as an empty string.
            @Override
            public void onClick(View v) {
                // SharedPreferences에 해당 항목 "값" 저장
                addressEditor.putString("verifier", editVerifier.getText().toString());
                // SharedPreferences apply()
                addressEditor.apply();

                // 특정 항목 "값" SharedPreferences 조회
                String verifier = sharedAddress.getString("verifier", "null");

                // xPass manual library 변수 설정 변경
                PropertyManager.setHostNameVerifier(verifier);

                // 화면 새로고침
                initText();
            }
        });
        // 닫기 버튼 클릭
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through the default back handling.
                SetAppDataActivity.this.onBackPressed();
            }
        });
    }

    //화면 초기화
    protected void init() {
        txtApplicationID = findViewById(app.kr.go.bokjiro.R.id.txtApplicationID);
        txtVerifier = findViewById(app.kr.go.bokjiro.R.id.txtVerifier);

        editApplicationID = findViewById(R.id.editApplicationID);

        // The edit fields are filled from PropertyManager, not from the preferences file.
        String applicationId = PropertyManager.getApplicationId();
        editApplicationID.setText(applicationId);

        editVerifier = findViewById(R.id.editVerifier);

        String hostNameVerifier = PropertyManager.getHostNameVerifier();
        editVerifier.setText(hostNameVerifier);

        btnSetApplicationID = findViewById(R.id.btnSetApplicationID);
        btnSetVerifier = findViewById(R.id.btnSetVerifier);
        btnCancel = findViewById(app.kr.go.bokjiro.R.id.setAppDataCancelButton);

        // This runs after the text views have been looked up.
        initText();
    }

    //화면 새로고침
    protected void initText() {
        txtApplicationID.setText(PropertyManager.getApplicationId());
        txtVerifier.setText(PropertyManager.getHostNameVerifier());
    }
}
