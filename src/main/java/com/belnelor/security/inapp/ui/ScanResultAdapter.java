/*
 * Adapts a list of MalwareEntry rows to a ListView. Each row shows the app name and the detection
 * name, and type 1 entries also show the app icon scaled to 50 by 50 pixels. The row's view ids
 * and labels are looked up by resource name on every getView call. Each returned view is also kept
 * through a WeakReference, so recycleViews can release them all when the owning activity is
 * destroyed.
 */
package com.belnelor.security.inapp.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnelor.common.util.Logger2;
import com.belnelor.common.util.PackageUtil;
import com.belnelor.common.util.ViewCleaner;
import com.belnelor.engine.service.MalwareEntry;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ScanResultAdapter extends BaseAdapter
{	
	/**
	 * Weak references let rows be collected while the list is alive. Entries are never removed, so
	 * the list grows by one on every getView call.
	 */
	private final List viewRefs = new ArrayList();
	private final int layoutId;
	private final Context context;
	/**
	 * Replaced wholesale by setItems; the list redraws only after the caller calls
	 * notifyDataSetChanged.
	 */
	private ArrayList items;

	/**
	 * Returns null when the icon is not a BitmapDrawable, has no bitmap or cannot be scaled, and
	 * the row then shows no icon. Filtering is off, so scaling picks nearest pixels.
	 */
	private Drawable scaleIcon(Drawable icon)
	{
		try
		{
			Bitmap iconBmp = ((BitmapDrawable)icon).getBitmap();
			if(iconBmp == null)
			{
				Logger2.init();
				Logger2.log("IxScanResultActivity$Adapter :: failed to create BitmapDrawable.");
				return null;
			}
			Bitmap resizeBmp = Bitmap.createScaledBitmap(iconBmp, 50, 50, false);
			return new BitmapDrawable(context.getResources(), resizeBmp);
		}
		catch(Exception e)
		{
			// not a bitmap drawable or scaling failed
		}
		return null;
	}
	
	/**
	 * context must be an Activity, because getView casts it to inflate rows.
	 */
	ScanResultAdapter(Context context, int layoutId, ArrayList malwareList)
	{
		this.context = context;
		items = malwareList;
		this.layoutId = layoutId;
	}
	
	public final void recycleViews()
	{
		for(Iterator iterator = viewRefs.iterator(); iterator.hasNext();)
		{
			WeakReference weakReference = (WeakReference)iterator.next();
			ViewCleaner.release((View)weakReference.get());
		}

	}
	
	public final void setItems(ArrayList arraylist)
	{
		items = arraylist;
	}

	public final int getCount()
	{
		if(items != null)
			return items.size();
		return 0;
	}

	public final Object getItem(int position)
	{	
		return items.get(position);
	}

	public final long getItemId(int position)
	{		
		// Ids are plain positions, so they do not stay with an entry across setItems or removals.
		return (long)position;
	}

	public final View getView(int position, View convertView, ViewGroup parent)
	{	
		Logger2.init();
		Logger2.log("IxScanResultActivity$Adapter :: getView.");
		
		// Inflates a new row only when the ListView offers no recycled view.
		if(convertView == null)
			convertView = ((Activity)context).getLayoutInflater().inflate(layoutId, parent, false);
		
		int appNameId = context.getResources().getIdentifier("appname", "id", context.getPackageName());
		int virusNameId = context.getResources().getIdentifier("virusname", "id", context.getPackageName());
		int iconImageViewId = context.getResources().getIdentifier("iconItem", "id", context.getPackageName());
		String[] virusText = {context.getString(context.getResources().getIdentifier("zix_scanresult_app", "string", context.getPackageName())),
							  context.getString(context.getResources().getIdentifier("zix_scanresult_diag", "string", context.getPackageName()))};
		// Any missing id or empty label makes getView return null instead of a row.
		if(appNameId == 0 || virusNameId == 0 || iconImageViewId == 0
				|| TextUtils.isEmpty(virusText[0]) || TextUtils.isEmpty(virusText[1]))
		{
			return null;
		}
		
		((TextView)convertView.findViewById(appNameId)).setText(String.format("%s%s", virusText[0], PackageUtil.getAppName(context, ((MalwareEntry)items.get(position)).getPackageName())));
		((TextView)convertView.findViewById(virusNameId)).setText(String.format("%s%s", virusText[1], ((MalwareEntry)items.get(position)).getMalwareName()));
		
		ImageView iconImageView = (ImageView)convertView.findViewById(iconImageViewId);
		// Cleared first because a recycled view may still show the previous row's icon.
		iconImageView.setImageDrawable(null);
		// Only type 1 rows get an icon; rows of other types keep the cleared image.
		if(1 == ((MalwareEntry)items.get(position)).getType())
		{
			new PackageUtil();
			Drawable iconDrawable = PackageUtil.getAppIcon(context, ((MalwareEntry)items.get(position)).getPackageName());
			if(iconDrawable != null)
			{
				// Detaching callbacks keeps both drawables from referring back to any view.
				iconDrawable.setCallback(null);
				Drawable resizeDrawable = scaleIcon(iconDrawable);
				if(resizeDrawable != null)
				{
					resizeDrawable.setCallback(null);
					iconImageView.setImageDrawable(resizeDrawable);
				}
				else
				{
					Logger2.init();
					Logger2.log("IxScanResultActivity$Adapter :: resize bitmap drawable is null.");
				}
			}
			else
			{
				Logger2.init();
				Logger2.log("IxScanResultActivity$Adapter :: icon drawable is null.");
			}
		}
		viewRefs.add(new WeakReference(convertView));
		
		return convertView;
	}
}
