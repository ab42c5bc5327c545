/*
 * Keeps only the bottom system window inset and drops the left, top and right ones, so that only
 * bottom padding, such as room for an on-screen keyboard, is applied when fitting system windows.
 * Both the older fitSystemWindows path and the WindowInsets path are overridden to do this.
 */
package com.melmelor.melmelor.customui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.LinearLayout;

public class CustomLinearLayout extends LinearLayout{
    public CustomLinearLayout(Context context) {
        super(context);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // Below KITKAT the insets pass through unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        // The Rect is changed in place before the superclass call, so super sees zero for left,
        // top and right.
        return super.fitSystemWindows(insets);
    }


    /**
     * 虚拟键盘所占的高度由WindowInsets.getSystemWindowInsetBottom()获得
     */
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Builds new insets with left, top and right set to 0 and the bottom kept, then lets
            // the superclass apply them.
            return super.onApplyWindowInsets(insets.replaceSystemWindowInsets(0, 0, 0, insets.getSystemWindowInsetBottom()));
        }else {
            // Returns the insets untouched and skips the superclass handling.
            return insets;
        }

    }
}
