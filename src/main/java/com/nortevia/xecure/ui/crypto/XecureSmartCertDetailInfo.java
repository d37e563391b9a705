/*
 * Shows the details of one certificate passed in as a string array in the launching Intent, then
 * checks that certificate in the background and reports the outcome. onCreate fills the header and
 * the key/value list through setData, then posts VerifyTask. The task reads the location and the
 * index-7 value that setData stored in the activity's fields, so setData must run before the task
 * starts. Tapping a list row toggles its value between a one-line shortened form and the full
 * text.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.ListActivity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dorrivik.R;
import com.nortevia.xecure.crypto.CertMgr;
import com.nortevia.xecure.util.XCoreUtil;
import com.nortevia.xecure.util.XDetailData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XecureSmartCertDetailInfo extends ListActivity {
    public static final int mXecureSmartCertDetailInfoID = 73000;
    public static final String mParsedXDetailDataKey = "parsed_xdetail_data_key";

    public static final String mCertLocationKey = "cert_location_key";

    private int mCertLocation;
    private XDetailData mCertDataInfo;
    private CertMgr mCertMgr = CertMgr.getInstance();

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(app.kr.go.bokjiro.R.layout.crypto_xecure_smart_cert_detail_info);
        setData();
        // Start the certificate verification shortly after the screen is shown
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new VerifyTask().execute();
            }}, 200);
    }

    private void setData(){
        String[] parsedDetailData;
        parsedDetailData = getIntent().getStringArrayExtra(mParsedXDetailDataKey);

        mCertDataInfo = new XDetailData(parsedDetailData, 0);
        // Falls back to 101 when the Intent has no location; 101 is the same value as
        // XecureSmartCertMgr.mCERT_LOCATION_SDCARD.
        mCertLocation = getIntent().getIntExtra(mCertLocationKey, 101);

        TextView mainMessage = (TextView) findViewById(app.kr.go.bokjiro.R.id.main_msg);
        // Index 7 holds the value the export screen treats as the subject RDN. It is shown in full
        // here and later passed to verifyCert.
        mainMessage.setText(mCertDataInfo.getValue(7));

        // Setting List's data
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        // Index 0 is skipped, and so are null or empty values, so a row appears only for fields
        // with content. For a 10-element array, indices 1 to 9 are checked.
        for (int i = 1; i < parsedDetailData.length; i++) {
            if (mCertDataInfo.getValue(i) == null) continue;
            if ("".equals(mCertDataInfo.getValue(i))) continue;

            Map<String, String> dataInfo = new HashMap<String, String>();
            dataInfo.put("keyText", mCertDataInfo.getKeyText(i));
            dataInfo.put("valueText", mCertDataInfo.getValue(i));
            data.add(dataInfo);
        }

        ListAdapter listAdapter = new SimpleAdapter(XecureSmartCertDetailInfo.this, data,
                                                    app.kr.go.bokjiro.R.layout.crypto_xecure_smart_cert_detail_info_row,
                                                    new String[]{ "keyText", "valueText" },
                                                    new int[]{ app.kr.go.bokjiro.R.id.key_text, app.kr.go.bokjiro.R.id.value_text });
        setListAdapter(listAdapter);
    }

    @Override
    protected void onListItemClick(ListView listView, View v, int position, long id) {
        // Data column click event: toggle between the shortened and the full value
        LinearLayout contentView = (LinearLayout) v;
        // Assumes the tapped row is a LinearLayout whose second child is the value TextView bound
        // from valueText.
        TextView textView = (TextView) contentView.getChildAt(1);

        // A value that is currently cut off at the end is expanded to its full multi-line text.
        // Any other state, including whatever the row layout sets first, is collapsed to one line
        // that ends in an ellipsis.
        if (TextUtils.TruncateAt.END.equals(textView.getEllipsize())) {
            textView.setSingleLine(false);
            textView.setEllipsize(null);
        } else {
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);

        }
    }

    /**
     * Runs verifyCert off the UI thread while a rotating spinner replaces the header icon, then
     * swaps in a result icon and messages on the UI thread.
     */
    private class VerifyTask extends AsyncTask<Void, Void, Integer> {
        private ImageView mIcon;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mIcon = (ImageView) findViewById(androidx.media.R.id.icon);
            mIcon.setImageResource(app.kr.go.bokjiro.R.drawable.indeterminate_spinner);
            Animation anim = AnimationUtils.loadAnimation(XecureSmartCertDetailInfo.this, app.kr.go.bokjiro.R.anim.spinner_rotate);
            mIcon.startAnimation(anim);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int result = mCertMgr.verifyCert(mCertLocation, 3, mCertDataInfo.getValue(7), 0);
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            mIcon = (ImageView) findViewById(androidx.media.R.id.icon);
            TextView subMsg1 = (TextView) findViewById(app.kr.go.bokjiro.R.id.sub_msg1);
            TextView subMsg2 = (TextView) findViewById(app.kr.go.bokjiro.R.id.sub_msg2);

            // Results 0 and 1 both count as a valid certificate. Result 2 changes only the icon
            // and leaves the sub messages as the layout set them. Any other value shows the core
            // library's last error message.
            switch (result) {
            case 0:
            case 1:
                mIcon.setImageResource(app.kr.go.bokjiro.R.drawable.cert_verify_ok);
                subMsg1.setText(getString(app.kr.go.bokjiro.R.string.cert_detail_info_verify_normal_decorated));
                subMsg2.setText(getString(app.kr.go.bokjiro.R.string.cert_detail_info_verify_sub_normal_decorated));
                break;
            case 2:
                mIcon.setImageResource(app.kr.go.bokjiro.R.drawable.cert_verify_revoke);
                break;
            default:
                mIcon.setImageResource(app.kr.go.bokjiro.R.drawable.cert_verify_error);
                subMsg1.setText(getString(app.kr.go.bokjiro.R.string.cert_detail_info_error_decorated));
                subMsg2.setText(new XCoreUtil().lastErrMsg());
                break;
            }

            // Stops the spinner rotation for every result, so the final icon does not keep
            // rotating.
            mIcon.clearAnimation();
            super.onPostExecute(result);
        }
    }
}
