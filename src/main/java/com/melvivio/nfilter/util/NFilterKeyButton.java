/*
 * Key pad button built as a layout holding a Button with an ImageView on top, both filling the
 * whole key. Each constructor stores the context and then builds the same two children, so the key
 * looks the same however it is created.
 */
package com.melvivio.nfilter.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * @brief NFilterKeyButton   for adding a key pad button.
 */
public class NFilterKeyButton extends RelativeLayout {

    private Context context = null;

    /**
     *  @see View#View(Context)
     */
    public NFilterKeyButton(Context context) {
        super(context);
        this.context = context;

        initViews();
    }

    private void initViews() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        Button button = new Button(context);
        button.setLayoutParams(params);

        ImageView iv = new ImageView(context);
        // Both children share one params object, so each fills the parent in both directions.
        iv.setLayoutParams(params);

        addView(button);
        // Because the image is added after the button, it is drawn over it.
        addView(iv);

    }

    /**
     * @see View#View(Context, AttributeSet)
     */
    public NFilterKeyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initViews();
    }

    /**
     * @see View#View(Context, AttributeSet, int)
     */
    public NFilterKeyButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        initViews();
    }

}
