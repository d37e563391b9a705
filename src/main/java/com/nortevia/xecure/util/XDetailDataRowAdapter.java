package com.nortevia.xecure.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.kr.go.bokjiro.R;

import java.util.ArrayList;

/**
 * Certificate list rows (type 3): the state icon, the owner's name, the issuer and the expiry.
 */
public class XDetailDataRowAdapter extends ArrayAdapter<XDetailData> {
	private static final int[] STATE_ICONS = { R.drawable.cert_state_normal, R.drawable.cert_state_update, R.drawable.cert_state_revoke };

	public XDetailDataRowAdapter(Activity context, ArrayList<XDetailData> rows) {
		super(context, R.layout.xdetail_data_row, rows);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: ((Activity) getContext()).getLayoutInflater().inflate(R.layout.xdetail_data_row, parent, false);
		XDetailData data = getItem(position);
		((ImageView) row.findViewById(R.id.icon)).setImageResource(STATE_ICONS[Integer.parseInt(data.getValue(0))]);
		((TextView) row.findViewById(R.id.main_msg)).setText(XUtil.getCNFromRDN(data.getValue(2)));
		((TextView) row.findViewById(R.id.sub_msg1)).setText(data.getKeyText(3) + " : " + XUtil.getCNFromRDN(data.getValue(3)));
		((TextView) row.findViewById(R.id.sub_msg2)).setText(data.getKeyText(4) + " : " + data.getValue(4));
		return row;
	}
}
