/*
 * Custom view that paints layered bitmaps at offsets set from outside. The layers are an optional
 * framed image, a background with a scaled foreground strip at x,y, and a second such pair at
 * fakeX,fakeY. Callers set sizes, positions and resource IDs through the setters, and dispatchDraw
 * then decodes, scales, draws and recycles fresh bitmaps on every pass. The constructors read the
 * pixel size of one bundled drawable into defaultWidth and defaultHeight, and onMeasure reports
 * fixed sizes chosen by the measure mode.
 */
package com.melvivio.nfilter.command.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import internal.StringTable;
import internal.ResourceStrings;

public class NFilterToolTipView extends View {

    /**
     * frameBitmap and innerBitmap are drawn together, as a frame with the inner image inset by 10
     * pixels on each side.
     */
    private Bitmap frameBitmap;
    private Bitmap innerBitmap;

    private int bitmapWidth;
    private int bitmapHeight;
    private int defaultWidth;
    private int defaultHeight;
    private int x;
    private int y;

    /**
     * A resource ID of 0 or less turns its layer off in dispatchDraw. resourceType and
     * fakeResourceType choose cropping: 1 crops the strip and any other value draws it whole.
     */
    private int resourceID;
    private int fakeResourceID;
    private int bgResourceID;
    private int fakeBgResourceID;
    private int resourceType = 0;
    private int fakeResourceType = 0;
    private int fakeBitmapWidth;
    private int fakeBitmapHeight;
    private int fakeX;
    private int fakeY;

    private String attributeValue = null;

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {

    }

    /**
     * Left empty because all painting is done in dispatchDraw, which View.draw calls after onDraw
     * even for a view that is not a ViewGroup.
     */
    @Override
    public void onDraw(Canvas canvas) {

    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Only innerBitmap is checked here, so frameBitmap must also be set whenever innerBitmap
        // is.
        if (innerBitmap != null) {
            canvas.drawBitmap(frameBitmap, null, new Rect(x, y, x + bitmapWidth,
                    y + bitmapHeight), null);
            // Worked inset: with x at 0 and bitmapWidth 200, the inner image spans 10 to 190.
            canvas.drawBitmap(innerBitmap, null, new Rect(x + 10, y + 10, x + bitmapWidth
                    - 10, y + bitmapHeight - 10), null);
        }

        // Both IDs must be positive for this layer. The bitmaps are decoded here on every draw, so
        // a change to either ID shows on the next pass.
        if (resourceID > 0 && bgResourceID > 0) {
            Bitmap tempBitmap = BitmapFactory.decodeResource(getResources(), resourceID);
            Bitmap tempBgBitmap = BitmapFactory.decodeResource(getResources(), bgResourceID);

            int scaledWidth = bitmapWidth;
            // The foreground strip keeps the full width but only a quarter of the height,
            // truncated; for bitmapHeight 200 it is 50 pixels tall.
            int scaledHeight = (int) ((double) bitmapHeight * 0.25);

            Bitmap scaledBgBitmap = Bitmap.createScaledBitmap(tempBgBitmap, bitmapWidth, bitmapHeight, true);
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(tempBitmap, scaledWidth, scaledHeight, true);

            canvas.drawBitmap(scaledBgBitmap, null, new Rect(x, y, x + bitmapWidth, y + bitmapHeight), null);
            if(resourceType ==1) {
                // Type 1 keeps the top 65 percent of the strip, truncated, so 50 becomes 32. The
                // crop is drawn at its own size, leaving the rest of the background uncovered.
                int croppedHeight = (int)((double)scaledHeight* 0.65);
                Bitmap croppedBitmap = Bitmap.createBitmap(scaledBitmap,0,0,scaledWidth,croppedHeight,null,true);
                canvas.drawBitmap(croppedBitmap,null,new Rect(x,y,x + scaledWidth,y+ croppedHeight),null);
                croppedBitmap.recycle();
            }
            else{
                canvas.drawBitmap(scaledBitmap, null, new Rect(x, y, x + scaledWidth, y + scaledHeight), null);}

            // Every bitmap made in this block is recycled after drawing, so none of them survives
            // to the next pass.
            tempBitmap.recycle();
            tempBgBitmap.recycle();
            scaledBitmap.recycle();
            scaledBgBitmap.recycle();
        }

        // This layer is drawn when fakeResourceID is positive. Its background is sized by
        // fakeBitmapWidth and fakeBitmapHeight and placed at fakeX,fakeY.
        if (fakeResourceID > 0) {
            Bitmap tempFakeBitmap = BitmapFactory.decodeResource(getResources(), fakeResourceID);
            Bitmap tempFakeBgBitmap = BitmapFactory.decodeResource(getResources(), fakeBgResourceID);

            // The fake strip takes its size from the main bitmapWidth and bitmapHeight, not from
            // the fake sizes, so both sets of sizes must be set for this layer to line up.
            int scaledFakeWidth = bitmapWidth;
            int scaledFakeHeight = (int) ((double) bitmapHeight * 0.25);


            Bitmap scaledFakeBgBitmap = Bitmap.createScaledBitmap(tempFakeBgBitmap, fakeBitmapWidth, fakeBitmapHeight, true);
            Bitmap scaledFakeBitmap = Bitmap.createScaledBitmap(tempFakeBitmap, scaledFakeWidth, scaledFakeHeight, true);

            canvas.drawBitmap(scaledFakeBgBitmap, null, new Rect(fakeX, fakeY, fakeX + fakeBitmapWidth, fakeY + fakeBitmapHeight), null);
            if(fakeResourceType ==1) {
                int croppedFakeHeight = (int)((double)scaledFakeHeight* 0.65);
                Bitmap croppedFakeBitmap = Bitmap.createBitmap(scaledFakeBitmap,0,0,scaledFakeWidth,croppedFakeHeight,null,true);
                canvas.drawBitmap(croppedFakeBitmap,null,new Rect(fakeX,fakeY,fakeX + scaledFakeWidth,fakeY+ croppedFakeHeight),null);
                croppedFakeBitmap.recycle();
            }
            else{
            canvas.drawBitmap(scaledFakeBitmap, null, new Rect(fakeX, fakeY, fakeX + scaledFakeWidth, fakeY + scaledFakeHeight), null);}
            tempFakeBitmap.recycle();
            tempFakeBgBitmap.recycle();
            scaledFakeBitmap.recycle();
            scaledFakeBgBitmap.recycle();

        }

        // Asks for another draw after each pass, so the layers are repainted continuously and pick
        // up setter changes without the caller invalidating the view.
        this.invalidate();
        super.dispatchDraw(canvas);
    }

    @Override
    public void onFinishInflate() {
        // Made clickable once inflated from XML, so the view receives touch events; views built in
        // code do not pass through here.
        setClickable(true);
    }

    public NFilterToolTipView(Context context) {
        super(context);
        initDefaultSize(context);
    }

    /**
     * Looks up a drawable by name and type in the calling app's package and decodes it only to
     * read its width and height. The resource must exist, because the decoded bitmap is used
     * without a null check.
     */
    private void initDefaultSize(Context context) {
        int resDefaultResourceID = getResources().getIdentifier(
                ResourceStrings.decode(""), StringTable.decode(""), context.getPackageName());
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resDefaultResourceID);
        defaultWidth = bitmap.getWidth();
        defaultHeight = bitmap.getHeight();
        bitmap.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // UNSPECIFIED keeps the spec value as it is
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // AT_MOST gives a fixed height of 20 pixels, and below it a fixed width of 100. Neither
        // uses the limit in the spec or defaultWidth and defaultHeight.
        if (heightMode == MeasureSpec.AT_MOST) {
            heightMeasureSpec = 20;
        } else if (heightMode == MeasureSpec.EXACTLY) {
            // EXACTLY reports the size the parent asked for.
            heightMeasureSpec = MeasureSpec.getSize(heightMeasureSpec);
        } else if (heightMode != MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = 0;
        }

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode == MeasureSpec.AT_MOST) {
            widthMeasureSpec = 100;
        } else if (widthMode == MeasureSpec.EXACTLY) {
            widthMeasureSpec = MeasureSpec.getSize(widthMeasureSpec);
        } else if (widthMode != MeasureSpec.UNSPECIFIED) {
            widthMeasureSpec = 0;
        }

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    public NFilterToolTipView(Context context, AttributeSet attrs) {
        // Chains to the three-argument constructor, which already calls initDefaultSize, so on
        // this path the default size is read twice.
        this(context, attrs, 0);
        initDefaultSize(context);
    }

    public NFilterToolTipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDefaultSize(context);
        // The attribute is read with a null namespace, so it matches an unprefixed attribute in
        // the layout XML; attrs must not be null here.
        attributeValue = attrs.getAttributeValue(null, StringTable.decode(""));
    }

    public void setResourceType(int type) {
        this.resourceType = type;
    }


    public void setFakeY(int fakeY) {
        this.fakeY = fakeY;
    }

    public void setBitmapHeight(int bitmapHeight) {
        this.bitmapHeight = bitmapHeight;
    }

    public void setFakeX(int fakeX) {
        this.fakeX = fakeX;
    }

    /**
     * This overloads View.setX(float) with an int parameter rather than overriding it. It only
     * shifts where the layers are drawn inside the view and leaves the view's own position
     * unchanged; setY works the same way.
     */
    public void setX(int x) {
        this.x = x;
    }

    public void setFakeBitmapHeight(int fakeBitmapHeight) {
        this.fakeBitmapHeight = fakeBitmapHeight;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void setBitmapWidth(int bitmapWidth) {
        this.bitmapWidth = bitmapWidth;
    }

    public void setResourceID(int resourceID) {
        this.resourceID = resourceID;
    }

    public void setFakeBitmapWidth(int fakeBitmapWidth) {
        this.fakeBitmapWidth = fakeBitmapWidth;
    }

    public void setBgResourceID(int bgResId) {
        this.bgResourceID = bgResId;
    }

    public void setFakeResourceID(int fakeId) {
        this.fakeResourceID = fakeId;
    }

    public void setFakeResourceType(int type){this.fakeResourceType = type;}

    public int getBitmapWidth() {
        return bitmapWidth;
    }

    public void setFakeBgResourceID(int fakeBgId) {
        this.fakeBgResourceID = fakeBgId;
    }

    public int getBitmapHeight() {
        return bitmapHeight;
    }

    public void setY(int y) {
        this.y = y;
    }
}
