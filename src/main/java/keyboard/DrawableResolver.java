package keyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

// Turns a key's icon resource id into the drawable the keyboard draws (a fresh, mutable copy each time).
public class DrawableResolver {
    public final Context context;

    public DrawableResolver(Context context) {
        this.context = context;
    }

    public Drawable resolve(int iconId) {
        if (iconId == 0 || this.context == null) {
            return null;
        }
        Drawable drawable = ContextCompat.getDrawable(this.context, iconId);
        if (drawable == null) {
            return null;
        }
        drawable = drawable.mutate();
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
