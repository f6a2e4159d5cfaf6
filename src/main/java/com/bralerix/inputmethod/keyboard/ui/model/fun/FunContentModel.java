package com.bralerix.inputmethod.keyboard.ui.model.fun;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity;
import com.bralerix.inputmethod.keyboard.ui.view.fun.content.KikaRecyclerView;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.emoji.popup.EmojiItem;
import app.emoji.popup.EmojiPopup;
import app.emoji.popup.EmojiTag;
import app.emoticon.EmoticonCache;
import app.keyboard.ui.PanelAccess;
import app.listeners.EmojiCategoryLoader;
import app.listeners.SettingService;
import app.registry.ServiceManager;
import app.registry.ServiceType;
import appcontext.AppContextHolder;

/**
 * A bottom-bar button of the fun board that opens a content page (emoji, sticker, emoticon), and the callbacks
 * through which a page gets its categories and the items of a category.
 */
public class FunContentModel extends FunModel {

    /** The categories of a content page arrived, or could not be had. */
    public interface OnFetchCategoriesFinishListener {
        void onFetchCategoryFinish(List<FunCategoryModel> categories);

        void onFetchCategoryError();
    }

    /** The items of a category arrived, there are none, or they could not be had. */
    public interface OnItemFetchedListener {
        void onFetchFinish(List<FunItemModel> data);

        void onResultEmpty();

        void onFetchError();
    }

    public FunContentModel(FunModelBuilder builder) {
        super(builder);
    }

    // the built-in emoticon sets of the keyboard's emoticon page, and their titles
    public static final int[] EMOTICON_ARRAYS = {R.array.emoticon_face, R.array.emoticon_angry, R.array.emoticon_sad,
            R.array.emoticon_animal, R.array.emoticon_kissing};
    public static final int[] EMOTICON_TITLES = {R.string.gif_face, R.string.gif_angry, R.string.gif_sad,
            R.string.gif_animal, R.string.gif_kissing};

    public OnFetchCategoriesFinishListener categoriesListener;
    // kept here: the emoji loader holds its listener only weakly
    public EmojiCategoryLoader.LoadListener emojiLoadListener;

    // The emoji page opens on its recent emoji.
    public boolean isSupportRecentPage() {
        return funType == FunType.FUN_TYPE_EMOJI;
    }

    /**
     * The categories of the page: the emoji categories once the emoji loader has read them; for emoticons the sets
     * the user added, the built-in sets and, last, the settings entry of the category bar.
     */
    public void fetchCategories(OnFetchCategoriesFinishListener listener) {
        this.categoriesListener = listener;
        if (funType == FunType.FUN_TYPE_EMOJI) {
            EmojiCategoryLoader loader = ServiceManager.getService(ServiceType.SERVICE_EMOJI);
            if (loader == null) {
                listener.onFetchCategoryError();
                return;
            }
            if (loader.loaded && !loader.categoryModels.isEmpty()) {
                listener.onFetchCategoryFinish(new ArrayList<FunCategoryModel>(loader.categoryModels));
                return;
            }
            emojiLoadListener = new EmojiCategoryLoader.LoadListener() {
                @Override
                public void onLoadFinish(List<FunCategoryModel> list, Map<String, List<EmojiItem>> map) {
                    OnFetchCategoriesFinishListener current = categoriesListener;
                    if (current != null) {
                        current.onFetchCategoryFinish(new ArrayList<FunCategoryModel>(list));
                    }
                }
            };
            loader.listener = new WeakReference<>(emojiLoadListener);
            loader.reload(false);
        } else if (funType == FunType.FUN_TYPE_EMOTICON) {
            Resources resources = AppContextHolder.getInstance().getContext().getResources();
            ArrayList<FunCategoryModel> categories = new ArrayList<>();
            ArrayList<String> keys = EmoticonCache.loadKeys(false);
            if (keys != null) {
                for (String key : keys) {
                    EmoticonEntity entity = EmoticonCache.loadEntity(key);
                    if (entity != null && entity.arr != null && !entity.arr.isEmpty()) {
                        categories.add(new FunCategoryModel(key, entity.title != null ? entity.title : key));
                    }
                }
            }
            for (int i = 0; i < EMOTICON_ARRAYS.length; i++) {
                categories.add(new FunCategoryModel(resources.getResourceEntryName(EMOTICON_ARRAYS[i]), resources.getString(EMOTICON_TITLES[i])));
            }
            categories.add(new FunCategoryModel(com.bralerix.widget.viewpagerindicator.IndicatorAdapter.KEY_SETTING, Integer.valueOf(R.drawable.ic_kb_topbar_setting)));
            listener.onFetchCategoryFinish(categories);
        } else {
            listener.onFetchCategoryError();
        }
    }

    public void cancelFetchCategories() {
        this.categoriesListener = null;
        this.emojiLoadListener = null;
    }

    // The items of a category: its emoji, or the emoticons of a set.
    public void fetchItems(FunCategoryModel category, OnItemFetchedListener listener) {
        List<FunItemModel> items = new ArrayList<>();
        if (funType == FunType.FUN_TYPE_EMOJI) {
            EmojiCategoryLoader loader = ServiceManager.getService(ServiceType.SERVICE_EMOJI);
            if (loader == null) {
                listener.onFetchError();
                return;
            }
            Object emojis = "recent".equals(category.getKey()) ? new ArrayList<>(loader.recentEmojis) : loader.categoryEmojis.get(category.getKey());
            if (emojis != null) {
                for (Object emoji : (List) emojis) {
                    EmojiItem emojiItem = (EmojiItem) emoji;
                    // the empty item that closes a category is not shown
                    if (emojiItem.type != 0) {
                        FunItemModel item = new FunItemModel(emojiItem, KikaRecyclerView.DATA_TYPE_EMOJI);
                        item.setOnClickListener(new ItemClickListener(category.needColored));
                        items.add(item);
                    }
                }
            }
        } else if (funType == FunType.FUN_TYPE_EMOTICON) {
            Resources resources = AppContextHolder.getInstance().getContext().getResources();
            List<String> texts = null;
            int arrayId = resources.getIdentifier(category.getKey(), "array", AppContextHolder.getInstance().getContext().getPackageName());
            if (arrayId != 0) {
                texts = java.util.Arrays.asList(resources.getStringArray(arrayId));
            } else {
                EmoticonEntity entity = EmoticonCache.loadEntity(category.getKey());
                if (entity != null) {
                    texts = entity.arr;
                }
            }
            if (texts != null) {
                for (String text : texts) {
                    FunItemModel item = new FunItemModel(new TextData(text), KikaRecyclerView.DATA_TYPE_TEXT);
                    item.setOnClickListener(new ItemClickListener(false));
                    items.add(item);
                }
            }
        }
        if (items.isEmpty()) {
            listener.onResultEmpty();
        } else {
            listener.onFetchFinish(items);
        }
    }

    // A page shows again: its items are read again (the recent emoji may have changed).
    public void refreshItems(FunCategoryModel category, OnItemFetchedListener listener) {
        fetchItems(category, listener);
    }

    public void fetchRecentData(FunCategoryModel category, OnItemFetchedListener listener) {
        fetchItems(category, listener);
    }

    /** The text of an emoticon cell. */
    public static final class TextData implements FunItemModel.DataItem {
        public final String text;

        public TextData(String text) {
            this.text = text;
        }

        @Override
        public String getString() {
            return text;
        }

        @Override
        public int getInt() {
            return 0;
        }
    }

    /**
     * A tap types the cell's text (an emoji also goes to the recent emoji); a long press on an emoji that takes a
     * skin tone opens the tone popup, whose choice is typed the same way.
     */
    public static final class ItemClickListener implements FunItemModel.OnItemClickListener, View.OnClickListener {
        public final boolean colored;

        public ItemClickListener(boolean colored) {
            this.colored = colored;
        }

        @Override
        public void onItemClick(View view, int position, FunItemModel item) {
            if (item.dataItem instanceof EmojiItem) {
                EmojiCategoryLoader loader = ServiceManager.getService(ServiceType.SERVICE_EMOJI);
                if (loader != null) {
                    loader.addRecentEmoji((EmojiItem) item.dataItem);
                }
                onClick(view);
            } else {
                commit(item.dataItem.getString());
            }
        }

        @Override
        public boolean onItemLongClick(View view, int position, FunItemModel item) {
            if (!colored || !(item.dataItem instanceof EmojiItem) || !((EmojiItem) item.dataItem).selected) {
                return false;
            }
            EmojiPopup.showPopup(view.getContext(), view, (EmojiItem) item.dataItem, this, false);
            return true;
        }

        // a tapped emoji cell (or a tone of the popup) types the text it shows; a picked tone is kept for the emoji
        @Override
        public void onClick(View view) {
            if (view.getTag() instanceof EmojiTag) {
                SettingService.setSkinTone(((EmojiTag) view.getTag()).item.code, ((EmojiTag) view.getTag()).code);
            }
            if (view instanceof TextView) {
                commit(((TextView) view).getText().toString());
            }
            EmojiPopup.dismissPopups();
        }

        public static void commit(String text) {
            KeyboardView keyboardView = PanelAccess.getKeyboardView();
            if (keyboardView != null && keyboardView.getActionListener() != null && text != null) {
                keyboardView.getActionListener().onTextInput(text);
            }
        }
    }
}
