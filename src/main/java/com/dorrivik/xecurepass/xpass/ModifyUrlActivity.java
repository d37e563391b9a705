/*
 * Lets the user view and edit the four endpoint URLs held by PropertyManager: server, request,
 * response and REST. onCreate opens the private preferences file, then init finds the views, fills
 * each edit box from PropertyManager and shows the current values. After that, one save listener
 * is attached per URL. Each save writes the edit text to preferences, reads it back, passes it to
 * the matching PropertyManager setter and calls initText so the labels refresh. The cancel button
 * acts like the back key.
 */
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

public class ModifyUrlActivity extends AppCompatActivity {

    /**
     * Backed by the private preferences file named sharedAddressKey; the one editor created from
     * it in onCreate is reused by every save listener.
     */
    SharedPreferences sharedAddress;
    SharedPreferences.Editor addressEditor;

    EditText editServerURL;
    EditText editRequestURL;
    EditText editResponseURL;
    EditText editRestURL;

    TextView txtServerURL;
    TextView txtRequestURL;
    TextView txtResponseURL;
    TextView txtRestURL;

    Button btnSetServerURL;
    Button btnSetRequestURL;
    Button btnSetResponseURL;
    Button btnSetRestURL;
    Button btnCancel;

    /**
     * init must run before the listeners are attached, because init is what assigns the button
     * fields; attaching a listener first would dereference null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_url);

        // SharedPreferences 인스턴스 생성
        sharedAddress = getSharedPreferences("sharedAddressKey", MODE_PRIVATE);
        // SharedPreferences 저장을 위한 editor
        addressEditor = sharedAddress.edit();

        // 화면 구성
        init();

        // Save 버튼 클릭
        btnSetServerURL.setOnClickListener(new View.OnClickListener() {
            // apply updates the in-memory preferences at once and writes to disk later, so the
            // getString just after returns the text just entered; the default string "null" comes
            // back only if the key were absent.
            @Override
            public void onClick(View v) {
                // SharedPreferences에 해당 항목 "값" 저장
                addressEditor.putString("serverURL", editServerURL.getText().toString());
                // SharedPreferences apply()
                addressEditor.apply();

                // 특정 항목 "값" SharedPreferences 조회
                String tempUrl = sharedAddress.getString("serverURL", "null");

                // xPass manual library 변수 설정 변경
                PropertyManager.setServerUrl(tempUrl);

                // 화면 새로고침
                initText();
            }
        });

        // The request, response and REST handlers differ only in key and setter. The value saved
        // is the raw edit text, which init filled with only the part after the server URL.
        btnSetRequestURL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SharedPreferences에 해당 항목 "값" 저장
                addressEditor.putString("requestURL", editRequestURL.getText().toString());
                // SharedPreferences apply()
                addressEditor.apply();

                // 특정 항목 "값" SharedPreferences 조회
                String tempUrl = sharedAddress.getString("requestURL", "null");

                // xPass manual library 변수 설정 변경
                PropertyManager.setReqUrl(tempUrl);

                // 화면 새로고침
                initText();
            }
        });

        btnSetResponseURL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SharedPreferences에 해당 항목 "값" 저장
                addressEditor.putString("responseURL", editResponseURL.getText().toString());
                // SharedPreferences apply()
                addressEditor.apply();

                // 특정 항목 "값" SharedPreferences 조회
                String tempUrl = sharedAddress.getString("responseURL", "null");

                // xPass manual library 변수 설정 변경
                PropertyManager.setResUrl(tempUrl);

                // 화면 새로고침
                initText();
            }
        });

        btnSetRestURL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SharedPreferences에 해당 항목 "값" 저장
                addressEditor.putString("restURL", editRestURL.getText().toString());
                // SharedPreferences apply()
                addressEditor.apply();

                // 특정 항목 "값" SharedPreferences 조회
                String tempUrl = sharedAddress.getString("restURL", "null");

                // xPass manual library 변수 설정 변경
                PropertyManager.setRestUrl(tempUrl);

                // 화면 새로고침
                initText();
            }
        });
        // 닫기 버튼 클릭
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the normal back handling, which finishes this screen; no result is
                // set here.
                ModifyUrlActivity.this.onBackPressed();
            }
        });
    }

    //화면 초기화
    protected void init() {
        txtServerURL = findViewById(app.kr.go.bokjiro.R.id.txtServerURL);
        txtRequestURL = findViewById(app.kr.go.bokjiro.R.id.txtRequestURL);
        txtResponseURL = findViewById(app.kr.go.bokjiro.R.id.txtResponseURL);
        txtRestURL = findViewById(app.kr.go.bokjiro.R.id.txtRestURL);

        editServerURL = findViewById(R.id.editServerURL);

        // The server URL is shown in full, while the other three boxes show only what follows it.
        String tempUrl = PropertyManager.getServerUrl();
        editServerURL.setText(tempUrl);

        editRequestURL = findViewById(R.id.editRequestURL);
        // Assumes the request URL begins with the server URL, since the prefix is dropped by
        // length. With a 10-character server URL and a request URL of that server URL plus "/req",
        // the box shows "/req". A stored URL shorter than the server URL makes substring throw
        // StringIndexOutOfBoundsException.
        String subStrReq = PropertyManager.getReqUrl().substring(PropertyManager.getServerUrl().length());
        editRequestURL.setText(subStrReq);

        editResponseURL = findViewById(R.id.editResponseURL);
        String subStrRes = PropertyManager.getResUrl().substring(PropertyManager.getServerUrl().length());
        editResponseURL.setText(subStrRes);

        editRestURL = findViewById(R.id.editRestURL);
        String subStrRest = PropertyManager.getRestUrl().substring(PropertyManager.getServerUrl().length());
        editRestURL.setText(subStrRest);

        btnSetServerURL = findViewById(R.id.btnSetServerURL);
        btnSetRequestURL = findViewById(R.id.btnSetRequestURL);
        btnSetResponseURL = findViewById(R.id.btnSetResponseURL);
        btnSetRestURL = findViewById(R.id.btnSetRestURL);
        btnCancel = findViewById(app.kr.go.bokjiro.R.id.modifyUrlCancelButton);

        initText();
    }

    //화면 새로고침
    protected void initText() {
        // The labels show PropertyManager's full values, so after a save they show what
        // PropertyManager now reports rather than the edit box text.
        txtServerURL.setText(PropertyManager.getServerUrl());
        txtRequestURL.setText(PropertyManager.getReqUrl());
        txtResponseURL.setText(PropertyManager.getResUrl());
        txtRestURL.setText(PropertyManager.getRestUrl());
    }
}
