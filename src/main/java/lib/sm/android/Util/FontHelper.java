/*
 * Maps the TF_* style codes to bundled Open Sans font files and applies them to TextViews.
 * initTypeFace reads a style code from a view's XML attributes, loads the face through
 * getOpenSansFont and hands it to setTypeface, which also turns on anti-aliasing and subpixel
 * text. Each getOpenSansFont call loads the file from assets again, since nothing is cached here.
 */
package lib.sm.android.Util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontHelper {
    /**
     * Codes 0 to 9 select the file in getOpenSansFont, so they have to match the integer values
     * the styled font attribute supplies.
     */
    public static final int TF_BOLD = 0;
    public static final int TF_BOLD_ITALIC = 1;
    public static final int TF_EXTRA_BOLD = 2;
    public static final int TF_EXTRA_BOLD_ITALIC = 3;
    public static final int TF_ITALIC = 4;
    public static final int TF_LIGHT = 5;
    public static final int TF_LIGHT_ITALIC = 6;
    public static final int TF_REGULAR = 7;
    public static final int TF_SEMIBOLD = 8;
    public static final int TF_SEMIBOLD_ITALIC = 9;

    public static Typeface getOpenSansFont(Context context, int typefaceType){
        Typeface typeface;
        switch(typefaceType){
            case TF_BOLD:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Bold.ttf");
                break;
            case TF_BOLD_ITALIC:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-BoldItalic.ttf");
                break;
            case TF_EXTRA_BOLD:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-ExtraBold.ttf");
                break;
            case TF_EXTRA_BOLD_ITALIC:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-ExtraBoldItalic.ttf");
                break;
            case TF_ITALIC:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Italic.ttf");
                break;
            case TF_LIGHT:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Light.ttf");
                break;
            case TF_LIGHT_ITALIC:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-LightItalic.ttf");
                break;
            case TF_REGULAR:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
                break;
            case TF_SEMIBOLD:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Semibold.ttf");
                break;
            case TF_SEMIBOLD_ITALIC:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-SemiboldItalic.ttf");
                break;
            // Any code outside 0 to 9 falls back to the regular face, the same as TF_REGULAR.
            default:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
                break;
        }
        return typeface;
    }

    /**
     * attrList is the styleable array and index is the font attribute's position in it; when attrs
     * is null or the attribute is unset, the regular face is used. Example: an attribute value of
     * 8 yields OpenSans-Semibold.
     */
    public static void initTypeFace(TextView tv, Context context, AttributeSet attrs, int[] attrList, int index) {
        Typeface tf;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, attrList);
            if (a.hasValue(index)) {
                tf = getOpenSansFont(context, a.getInt(index, TF_REGULAR));
            } else {
                tf = getOpenSansFont(context, TF_REGULAR);
            }
            // The TypedArray is recycled once read, and only on the path that obtained it.
            a.recycle();
        } else {
            tf = getOpenSansFont(context, TF_REGULAR);
        }
        setTypeface(tv, tf);
    }

    public static void setTypeface(TextView tv, Typeface tf) {
        // Existing paint flags are kept and the two text flags are ORed in.
        int flags = tv.getPaintFlags();
        flags |= Paint.SUBPIXEL_TEXT_FLAG;
        flags |= Paint.ANTI_ALIAS_FLAG;
        tv.setPaintFlags(flags);

        tv.setTypeface(tf);
    }

}
