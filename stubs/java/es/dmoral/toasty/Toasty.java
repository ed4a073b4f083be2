// Stand-in for the Toasty library (es.dmoral.toasty): plain, unstyled toasts from Toast.makeText.
// The caller shows them.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Toasty colors error, warning and success toasts and adds icons; these keep the platform's
 * default look.
 */
public final class Toasty {

    private Toasty() {
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast error(Context context, @StringRes int message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast warning(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast success(Context context, @StringRes int message, int duration) {
        return Toast.makeText(context, message, duration);
    }
}
