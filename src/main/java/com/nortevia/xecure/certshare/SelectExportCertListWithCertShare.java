package com.nortevia.xecure.certshare;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.nortevia.xecure.crypto.CertMgr;
import com.nortevia.xecure.ui.crypto.SignCertPasswordWindow;
import com.nortevia.xecure.util.EnvironmentConfig;
import com.nortevia.xecure.util.XDetailData;
import com.nortevia.xecure.util.XDetailDataParser;
import com.nortevia.xecure.util.XDetailDataRowAdapter;

import java.util.ArrayList;

/**
 * 인증서 공유: 내보낼 인증서를 고르면 암호 확인을 거쳐 내보내기 화면으로 간다.
 */
public class SelectExportCertListWithCertShare extends ListActivity {
	private int mMediaID;
	private ArrayList<XDetailData> mCertList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(app.kr.go.bokjiro.R.layout.select_export_cert_by_xcs);

		mMediaID = EnvironmentConfig.mAppDataOnlyUse ? 1401 : 101;
		mCertList = XDetailDataParser.parse(CertMgr.getInstance().getCertTree(mMediaID, 2, 25, 5, "", null), 3, mMediaID);
		setListAdapter(new XDetailDataRowAdapter(this, mCertList));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The password window passes the export screen's result on to this screen's caller.
		Intent intent = new Intent(this, SignCertPasswordWindow.class);
		intent.putExtra(SignCertPasswordWindow.mMediaIDKey, mMediaID);
		intent.putExtra(SignCertPasswordWindow.mCallModeKey, SignCertPasswordWindow.mCallModeExportCertificateByCertShare);
		intent.putExtra(SignCertPasswordWindow.mSelectedCertDataKey, mCertList.get(position).getValueArray());
		intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		startActivity(intent);
		finish();
	}
}
