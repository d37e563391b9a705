package internal;

import android.app.Activity;
import android.content.res.Configuration;

import com.melvivio.nfilter.util.NFilterUtils;

/**
 * The screen a keypad is laid out on: its size (the display's, or the one the caller gives), its
 * density and kind (phone or tablet, by hidden names), and the grid of keys (columns, and the part of
 * the screen's height a key row takes) from which each key's size follows. Its hidden strings are
 * handed back as they stand.
 */
public class DeviceInfo {
    private final Activity activity;
    private final boolean customSize;
    private int width;
    private int height;
    private int keyWidth;
    private float scale = 1f;
    private int columns = 3;
    private int rows = 4;
    private int layoutMode;

    public static String decode(String hidden) {
        return hidden;
    }

    public DeviceInfo(Activity activity) {
        this(activity, false, 0, 0);
    }

    public DeviceInfo(Activity activity, int keyWidth) {
        this(activity);
        this.keyWidth = keyWidth;
    }

    public DeviceInfo(Activity activity, boolean customSize, int width, int height) {
        this.activity = activity;
        this.customSize = customSize;
        this.width = width;
        this.height = height;
        if (!customSize) {
            applyLayout("");
        }
    }

    public DeviceInfo(Activity activity, boolean scaled, float scale) {
        this(activity);
        if (scaled) {
            this.scale = scale;
        }
    }

    // Reads the display's size again (after a rotation)
    public void applyLayout(String theme) {
        int[] size = NFilterUtils.getRealDisplaySize(activity);
        width = size[0];
        height = size[1];
    }

    public void refresh(String theme) {
        applyLayout(theme);
    }

    public void setTheme(String theme) {
        applyLayout(theme);
    }

    // Turns the caller's size to the orientation: the longer side across in landscape
    public void applyOrientationLayout(String theme, int orientation) {
        int longer = Math.max(width, height);
        int shorter = Math.min(width, height);
        boolean landscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        width = landscape ? longer : shorter;
        height = landscape ? shorter : longer;
    }

    public void updateOrientation(String theme, int orientation) {
        applyOrientationLayout(theme, orientation);
    }

    public void setLocaleAndOrientation(String theme, int orientation) {
        applyOrientationLayout(theme, orientation);
    }

    public void setKeyGrid(int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
    }

    public void setScale(int columns, int rows) {
        setKeyGrid(columns, rows);
    }

    public void setSize(int columns, int rows) {
        setKeyGrid(columns, rows);
    }

    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    // A key's width and height in pixels, and the layout mode
    public int[] getLayoutSpec() {
        int w = keyWidth > 0 ? keyWidth : width / columns;
        return new int[] { (int) (w * scale), (int) (height / rows * scale), layoutMode };
    }

    public int[] getLayoutInfo() {
        return getLayoutSpec();
    }

    public int[] getLayoutParams() {
        return getLayoutSpec();
    }

    public int getScreenWidth() {
        return width;
    }

    public int getWidth() {
        return width;
    }

    public int getScreenHeight() {
        return height;
    }

    public int getHeight() {
        return height;
    }

    public int getDensityDpi() {
        return activity.getResources().getDisplayMetrics().densityDpi;
    }

    public int getDpi() {
        return getDensityDpi();
    }

    public String getDeviceType() {
        return NFilterUtils.isTablet(activity) ? decode("") : decode("");
    }

    public String getModel() {
        return getDeviceType();
    }
}
