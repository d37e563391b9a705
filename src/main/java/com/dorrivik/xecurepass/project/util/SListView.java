package com.dorrivik.xecurepass.project.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The notices list (activity_notices_list's listView_notices).
 */
public class SListView extends ListView {
    public SListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
