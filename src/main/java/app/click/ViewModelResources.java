package app.click;

import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;

/**
 * Reads localized or drawable resources from an {@link AndroidViewModel} context.
 */
public final class ViewModelResources {

    /**
     * Returns a string resource when the application context is available.
     *
     * @param viewModel View model that provides the application context.
     * @param stringRes String resource identifier.
     * @return The resolved string, or an empty string when resolution fails.
     */
    public static String getStringSafely(AndroidViewModel viewModel, int stringRes) {
        try {
            String value = viewModel.getApplication().getString(stringRes);
            return value;
        } catch (Exception e) {
            return "";
        }
    }
    
    /**
     * Returns a drawable resource when the application context is available.
     *
     * @param viewModel View model that provides the application context.
     * @param drawableRes Drawable resource identifier.
     * @return The resolved drawable, or null when resolution fails.
     */
    public static Drawable getDrawableSafely(AndroidViewModel viewModel, @DrawableRes int drawableRes) {
        try {
            return ContextCompat.getDrawable(viewModel.getApplication(), drawableRes);
        } catch (Exception e) {
            return null;
        }
    }
}
