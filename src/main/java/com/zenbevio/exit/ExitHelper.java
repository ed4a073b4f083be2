/*
 * Exit entry point with an empty body, so calling it changes nothing.
 */
package com.zenbevio.exit;

import android.content.Context;

public class ExitHelper {

    /**
     * Intentionally does nothing.
     */
    public static void exitApp(final Context context) {
    }
}
