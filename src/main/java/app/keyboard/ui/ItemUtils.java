package app.keyboard.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;
import com.ikeyboard.theme.crystal.diamonds.R;

import java.util.ArrayList;
import java.util.List;

import app.ime.themeicon.ThemeIconModule;
import me.ClipboardEntry;
import me.GatedVisibilityEntry;
import me.HideKeyboardEntry;
import me.RedDotEntry;
import me.SearchEntry;
import me.SimpleEntry;
import me.StickerEntry;
import me.SuggestionCloseEntry;
import theme3.ThemeManager;
import view.binding.BindingManager;
import view.binding.ItemBinding;

/**
 * Builds the toolbar entries of the suggestion strip: the view of an entry and the binder that runs it.
 */
public final class ItemUtils {
    public static final String ENTRY_THEME = "theme";
    public static final String ENTRY_SEARCH = "search";
    public static final String ENTRY_CLIPBOARD = "clipboard";
    public static final String ENTRY_STICKER = "sticker";
    public static final String ENTRY_LANGUAGE = "language";
    public static final String ENTRY_LAYOUT = "layout";
    public static final String ENTRY_HIDE = "hide";
    public static final String ENTRY_CLOSE = "close";
    public static final String ENTRY_MENU = "menu";

    /** The entries of the strip: the theme logo in the centre, search on the left, the rest on the right. */
    public static List<EntryModel> defaultEntries() {
        List<EntryModel> entries = new ArrayList<>();
        entries.add(new EntryModel(ENTRY_THEME, EntryModel.POS_CENTER, "suggestionMenuTheme"));
        entries.add(new EntryModel(ENTRY_SEARCH, EntryModel.POS_LEFT, "suggestionMenuButton"));
        entries.add(new EntryModel(ENTRY_STICKER, EntryModel.POS_RIGHT, "suggestionStickerButton"));
        entries.add(new EntryModel(ENTRY_CLIPBOARD, EntryModel.POS_RIGHT, "suggestionMenuButton"));
        // shown while more than one keyboard language is enabled: a tap moves to the next (GatedVisibilityEntry)
        entries.add(new EntryModel(ENTRY_LANGUAGE, EntryModel.POS_RIGHT, "suggestionMenuButton"));
        entries.add(new EntryModel(ENTRY_HIDE, EntryModel.POS_RIGHT, "suggestionMenuHide"));
        return entries;
    }

    /** The view of one entry: the theme's image for it and its red dot. */
    public static View createEntryView(EntryModel model, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_function_entry, null, false);
        ImageView imageView = view.findViewById(R.id.entry_image_button);
        Drawable drawable = ThemeManager.SingletonHolder.INSTANCE.getDrawableByName(model.getThemeImageName());
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        }
        view.findViewById(R.id.entry_red_dot).setVisibility(model.isRedDot() ? View.VISIBLE : View.INVISIBLE);
        return view;
    }

    /** Binds the entry's binder to its view and runs it; the manager is unbound when the strip goes. */
    public static BindingManager createBinding(View view, EntryModel model) {
        BindingManager manager = new BindingManager(view);
        manager.addBinding(0, createBinder(model));
        manager.bindAll(model);
        return manager;
    }

    /** The binder that runs the entry, null for an unknown entry. */
    public static ItemBinding createBinder(EntryModel model) {
        String key = model.getKey();
        if (ENTRY_THEME.equals(key)) {
            return new ThemeIconModule();
        } else if (ENTRY_SEARCH.equals(key)) {
            return new SearchEntry();
        } else if (ENTRY_CLIPBOARD.equals(key)) {
            return new ClipboardEntry();
        } else if (ENTRY_STICKER.equals(key)) {
            return new StickerEntry();
        } else if (ENTRY_LANGUAGE.equals(key)) {
            return new GatedVisibilityEntry();
        } else if (ENTRY_LAYOUT.equals(key)) {
            return new SimpleEntry();
        } else if (ENTRY_HIDE.equals(key)) {
            return new HideKeyboardEntry();
        } else if (ENTRY_CLOSE.equals(key)) {
            return new SuggestionCloseEntry();
        } else if (ENTRY_MENU.equals(key)) {
            return new RedDotEntry();
        }
        // an entry this keyboard doesn't know shows its image and does nothing (the manager skips a null binder)
        return null;
    }
}
