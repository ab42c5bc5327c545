/*
 * Small view helpers: converting dp to pixels and setting the alpha of an activity's window.
 */
package com.melmelor.melmelor.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public class Utils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Dims the window behind a popup; 1f restores it.
     */
    public static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
