/*
 * Renders one emoji category tab as an image. The model's resource data is an index into two
 * parallel icon tables: pressed icons when the item is selected and normal icons otherwise. Both
 * tables are read at the same index, so they must keep the same order and length. The optional
 * tint multiplies the icon with the theme tint color.
 */
package welvevia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;

import app.keyboard.ui.ThemeColors;
import util.BitmapUtil;

public final class EmojiCategoryItem extends FunItemBase {

    /**
     * Twenty entries. Index 0 is recent, indexes 1 to 8 and again 9 to 16 name the same eight
     * categories, and 17 to 19 are emoticon, font and custom emoji. For example, index 3 and index
     * 11 both give the cake icon.
     */
    public static final int[] PRESSED_ICONS = {R.drawable.h_emoji_recent_raw_pressed,
            R.drawable.h_emoji_people_raw_pressed,
            R.drawable.h_emoji_nature_raw_pressed,
            R.drawable.h_emoji_cake_raw_pressed,
            R.drawable.h_emoji_basketball_raw_pressed,
            R.drawable.h_emoji_places_raw_pressed,
            R.drawable.h_emoji_objects_raw_pressed,
            R.drawable.h_emoji_symbols_raw_pressed,
            R.drawable.h_emoji_flag_raw_pressed,

            R.drawable.h_emoji_people_raw_pressed,
            R.drawable.h_emoji_nature_raw_pressed,
            R.drawable.h_emoji_cake_raw_pressed,
            R.drawable.h_emoji_basketball_raw_pressed,
            R.drawable.h_emoji_places_raw_pressed,
            R.drawable.h_emoji_objects_raw_pressed,
            R.drawable.h_emoji_symbols_raw_pressed,
            R.drawable.h_emoji_flag_raw_pressed,

            R.drawable.h_emoji_emoticon_raw_pressed,
            R.drawable.h_emoji_font_raw_pressed,
            R.drawable.h_emoji_kika_custom_emoji_raw_pressed};

    /**
     * Must line up with PRESSED_ICONS entry for entry, since renderItem uses one index for both.
     */
    public static final int[] NORMAL_ICONS = {R.drawable.h_emoji_recent_light_normal,
            R.drawable.h_emoji_people_light_normal,
            R.drawable.h_emoji_nature_light_normal,
            R.drawable.h_emoji_cake_light_normal,
            R.drawable.h_emoji_basketball_light_normal,
            R.drawable.h_emoji_places_light_normal,
            R.drawable.h_emoji_objects_light_normal,
            R.drawable.h_emoji_symbols_light_normal,
            R.drawable.h_emoji_flag_light_normal,

            R.drawable.h_emoji_people_light_normal,
            R.drawable.h_emoji_nature_light_normal,
            R.drawable.h_emoji_cake_light_normal,
            R.drawable.h_emoji_basketball_light_normal,
            R.drawable.h_emoji_places_light_normal,
            R.drawable.h_emoji_objects_light_normal,
            R.drawable.h_emoji_symbols_light_normal,
            R.drawable.h_emoji_flag_light_normal,

            R.drawable.h_emoji_emoticon_light_normal,
            R.drawable.h_emoji_font_light_normal,
            R.drawable.h_emoji_kika_custom_emoji_light_normal
    };

    /**
     * Both flags are read on every render, so set them before binding.
     */
    public boolean tinted = false;
    public boolean selected = false;

    @Override
    public final void renderItem(FunCategoryModel data) {
        Context context = holder.getContext();
        // The resource data must be an Integer from 0 to 19; another value throws from the table
        // lookup. For example, resData 5 with selected true picks h_emoji_places_raw_pressed.
        int resId = (int) data.getResData();

        ImageView imageView = new ImageView(context);
        if (tinted) {
            imageView.setColorFilter(ThemeColors.getTintColor(), PorterDuff.Mode.MULTIPLY);
        }
        Bitmap bitmap = BitmapUtil.getBitmap(context.getResources()
                , selected ? PRESSED_ICONS[resId] : NORMAL_ICONS[resId]);
        // A null bitmap leaves the view empty, but the view is still added.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        holder.addView2(imageView);
    }

    /**
     * Nothing to release; every render creates new views.
     */
    @Override
    public final void onUnbind() {
    }

}
