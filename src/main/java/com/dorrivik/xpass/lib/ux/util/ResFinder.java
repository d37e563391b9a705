/*
 * Turns resource names into integer ids of a given type (id, layout, drawable, string, style,
 * styleable) with Resources.getIdentifier, looking them up in the context's own package. Instance
 * methods use the Resources and package name captured at construction. The static overloads read
 * both from the Context on every call. getStyleables instead reads the int[] arrays from the
 * package's generated R$styleable class by reflection.
 */
package com.dorrivik.xpass.lib.ux.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import java.lang.reflect.Field;

/**
 * 각종 리소스들을 name, type 을 이용해서 패키지에 맞게 리소스Id 값을 구한다. <br>
 */
public class ResFinder {
    private static ResFinder INSTANCE;

    private Resources mResources = null;
    private String mPackageName = null;

    public ResFinder(Context context) {
        mResources = context.getResources();
        mPackageName = context.getPackageName();
    }

    /**
     * Lazy singleton: only the first context passed is captured and later contexts are ignored.
     * The constructor stays public, so separate instances can also be made.
     */
    public static ResFinder getInstance(Context context) {
        if ( INSTANCE == null ) {
            INSTANCE = new ResFinder( context );
        }

        return INSTANCE;
    }

    /**
     * A non-null view supplies its own Resources, but the package name is still the one captured
     * at construction. getIdentifier returns 0 when the name is not found, so callers must check
     * for 0.
     */
    public int getId(View view, String res) {
        if (view != null) {
            return view.getResources().getIdentifier(res, "id", mPackageName);
        }

        return mResources.getIdentifier(res, "id", mPackageName);
    }

    public int getLayout(String res) {
        return mResources.getIdentifier(res, "layout", mPackageName);
    }

    public int getDrawable(String res) {
        return mResources.getIdentifier(res, "drawable", mPackageName);
    }

    public int getString(String res) {
        return mResources.getIdentifier(res, "string", mPackageName);
    }

    public int getStyle(String res) {
        return mResources.getIdentifier(res, "style", mPackageName);
    }

    public int getStyleable(String res) {
        return mResources.getIdentifier(res, "styleable", mPackageName);
    }

    /**
     * Scans the public fields of <package>.R$styleable for an exact name match and reads that
     * static int[] field. A missing class, a wrong field type or no match all give null, because
     * every Throwable is swallowed.
     */
    public final int[] getStyleables(String name) {
        Class<?> clazz = null;
        Field[] fields = null;

        try {
            clazz = Class.forName( mPackageName + ".R$styleable" );
            fields = clazz.getFields();

            for ( Field f : fields ) {
                if ( f.getName().equals( name ) ) {
                    return (int[]) f.get( null );
                }
            }

        } catch ( Throwable t ) {
            // DO NOTHING
        }

        return null;
    }


    // 오버로딩 static 메서드 구성
    // 사용할 타입에따라 Resource Id 값을 찾을 수 있도록 static 메서드를 사용한다.

    /**
     * @param context
     * @param view
     * @param res
     * @return
     */
    public static int getId(Context context, View view, String res) {
        // Same lookup as the instance getId, but the package name comes from this context on each
        // call.
        if (view != null) {
            return view.getResources().getIdentifier(res, "id", context.getPackageName());
        }

        return context.getResources().getIdentifier(res, "id", context.getPackageName());
    }

    public static int getLayout(Context context, String res) {
        return context.getResources().getIdentifier(res, "layout", context.getPackageName());
    }

    public static int getDrawable(Context context, String res) {
        return context.getResources().getIdentifier(res, "drawable", context.getPackageName());
    }

    public static int getString(Context context, String res) {
        return context.getResources().getIdentifier(res, "string", context.getPackageName());
    }

    public static int getStyle(Context context, String res) {
        return context.getResources().getIdentifier(res, "style", context.getPackageName());
    }

    /**
     * @param context
     * @param res
     * @return
     */
    public static int getStyleable(Context context, String res) {
        return context.getResources().getIdentifier(res, "styleable", context.getPackageName());
    }

    public static final int[] getStyleables(Context context, String res) {
        Class<?> clazz = null;
        Field[] fields = null;

        try {
            clazz = Class.forName( context.getPackageName() + ".R$styleable" );
            fields = clazz.getFields();

            for ( Field f : fields ) {
                if ( f.getName().equals( res ) ) {
                    return (int[]) f.get( null );
                }
            }

        } catch ( Throwable t ) {
            // DO NOTHING
        }

        return null;
    }
}
