package com.dorlenix.app.tool;

import android.content.Context;

/**
 * Reads the height of the system navigation bar.
 */
public class NavigationBarHelper {

    /**
     * @return the system's navigation_bar_height dimension in pixels, or 0 when the system does
     * not define it.
     */
    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 for a name the system does not have, so 0 is the fallback.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
