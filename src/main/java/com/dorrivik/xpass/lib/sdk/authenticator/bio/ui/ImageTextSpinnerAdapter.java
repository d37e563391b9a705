/*
 * Adapts a list of maps to a spinner whose rows show an optional image beside a text. Each map is
 * read under the key "image" for a drawable resource id and under "text" for the label. getView
 * fills the closed spinner's row and also records the spinner's current selection, which
 * getDropDownView then uses to tick the matching row of the open list. Both views reuse a
 * passed-in row and expect an image view as child 0 and a text view as child 1.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.bio.ui;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.dorrivik.xpass.lib.sdk.R;

import java.util.HashMap;
import java.util.List;

public class ImageTextSpinnerAdapter implements ListAdapter, SpinnerAdapter {
	
	private final DataSetObservable observers = new DataSetObservable();
	private Context mContext;
	private int mSelectedIndex = 0;

	private List<HashMap<String, Object>> mItemLists;
	
	public ImageTextSpinnerAdapter(Context context, List<HashMap<String, Object>> itemLists) {
		mContext = context;
		mItemLists = itemLists;
	}

	@Override
	public int getCount() {
		return mItemLists.size();
	}

	@Override
	public HashMap<String, Object> getItem(int position) {
		return mItemLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout ll;
		if (convertView == null) {			
			ll = (LinearLayout) ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.image_text_spinner_item, parent, false);
		} else {
			ll = (LinearLayout) convertView;
		}
		
        // A missing or non-Integer "image" entry throws here, and only the image step is skipped;
        // a missing "text" entry is not caught and fails at toString below.
        try {
            ImageView iv = (ImageView) ll.getChildAt(0);
            iv.setImageResource((Integer) (getItem(position).get("image")));
        } catch (Exception e) {
        	// item without an image
        }
		
		TextView tv = (TextView) ll.getChildAt(1);
		tv.setText(getItem(position).get("text").toString());
				
		// The parent is cast to Spinner, so this adapter works only inside a Spinner; the stored
		// index decides which drop-down row is checked.
		Spinner sp = (Spinner) parent;
		mSelectedIndex = sp.getSelectedItemPosition();
		
		return ll;


	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		LinearLayout ll;
		if (convertView == null) {
			ll = (LinearLayout) ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.image_text_spinner_dropdown_item, parent, false);
		} else {
			ll = (LinearLayout) convertView;
		}
		
        try {
            ImageView iv = (ImageView) ll.getChildAt(0);
            iv.setImageResource((Integer) (getItem(position).get("image")));
        } catch (Exception e) {
        	// item without an image
        }
		        
		CheckedTextView ctv = (CheckedTextView) ll.getChildAt(1);
		ctv.setText(getItem(position).get("text").toString());
        // Only the selected row is checked, and the else branch is needed because a recycled view
        // may still carry the check of another row.
        if (position == mSelectedIndex)
        	ctv.setChecked(true);
        else
        	ctv.setChecked(false);
						
		return ll;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean isEmpty() {
		return getCount() == 0;
	}
	
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observers.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observers.unregisterObserver(observer);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}


}
