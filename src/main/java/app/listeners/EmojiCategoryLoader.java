/*
 * Builds the emoji panel's categories from string-array resources on the service worker thread and
 * hands the result to a listener through the AppContextHolder handler. initialize creates a
 * worker-looper Handler for saving recents and posts the first load. loadEmojiCategories parses
 * each category through addCategory, restores up to 28 recent emoji from preferences, fills the
 * shared lists, builds one FunCategoryModel per category and posts LoadFinishRunnable.
 * addRecentEmoji updates the in-memory recents and schedules a debounced save, which that Handler
 * writes in the format loadEmojiCategories reads. initialize must run before addRecentEmoji or
 * reload, since both use the handlers it sets.
 */
package app.listeners;

import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;


import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.emoji.popup.EmojiItem;
import app.emoji.popup.EmojiPopup;
import app.registry.ServiceManager;
import app.registry.ServiceType;
import app.sticker.Key;
import appcontext.AppContextHolder;
import ime.util.CodePoints;
import parser.AnalyticsHelper;
import app.util.Logger;
import util.Prefs;
import utils.ScreenUtils;

public final class EmojiCategoryLoader implements StartupTask {
    /**
     * Indexed by the category id passed to addCategory. Only the ids loadEmojiCategories passes
     * are read: 1, 2, 5, 6 and 7, or 9 to 16, and then 17.
     */
    public static final int[] categoryArrayIds = {R.array.emoji_recents, R.array.emoji_faces,
            R.array.emoji_nature, 0, 0, R.array.emoji_places, R.array.emoji_objects,
            R.array.emoji_symbols, 0, R.array.emoji_eight_smiley_people,
            R.array.emoji_eight_animals_nature, R.array.emoji_eight_food_drink,
            R.array.emoji_eight_activity, R.array.emoji_eight_travel_places,
            R.array.emoji_eight_objects, R.array.emoji_eight_symbols, R.array.emoji_eight_flags,
            R.array.emoji_emoticons, R.array.emoji_font};
    public LinkedHashMap emojiMap;
    /**
     * One list per loaded category with recents first; its contents are replaced as a whole at the
     * end of each parse.
     */
    public final ArrayList categories = new ArrayList<ArrayList<EmojiItem>>();
    public final ArrayDeque<EmojiItem> recentEmojis = new ArrayDeque<>();
    /**
     * Item count per category in the same order, including the trailing placeholder that
     * addCategory appends.
     */
    public final ArrayList categorySizes = new ArrayList<Integer>();
    /**
     * Holds each category's index into categoryArrayIds in display order, with 0 for recents;
     * loadEmojiCategories turns these ids into the keys of categoryEmojis and the models.
     */
    public final ArrayList categoryOffsets = new ArrayList<Integer>();
    /**
     * Keyed by "recent" or by the category id as a string; it is never cleared, so each rebuild
     * overwrites the same keys.
     */
    public final HashMap categoryEmojis = new HashMap<String, List<EmojiItem>>();
    public ArrayList categoryModels = new ArrayList<FunCategoryModel>();
    /**
     * Once true, loads skip parsing and only rebuild the models, until a forced reload.
     */
    public boolean loaded = false;
    /**
     * Read once in initialize; it decides the colored flag only when no setting service is
     * registered.
     */
    public boolean multiColorEnabled = false;
    public Handler messageHandler;
    /**
     * Held weakly so the loader does not keep the listener alive; LoadFinishRunnable skips the
     * call once the listener is cleared.
     */
    public WeakReference<LoadListener> listener;
    public ServiceManager.ServiceHandler workerHandler;

    /**
     * Does nothing, not even notify, when the IME or its resources are missing. Parsing runs only
     * when nothing is loaded yet or z forces it; otherwise the existing lists are reused and only
     * the models are rebuilt before the listener is notified.
     */
    public static void loadEmojiCategories(EmojiCategoryLoader emojiCategoryLoader,
                                           boolean z) {
        LatinIME latinIMEForBackCompatibility = LatinIME.instance;
        if (latinIMEForBackCompatibility == null || latinIMEForBackCompatibility.getResources() == null) {
            return;
        }
        if (!emojiCategoryLoader.loaded || z) {
            Resources resources = LatinIME.instance.getResources();
            List<Integer> list = new ArrayList<Integer>();
            List<Integer> list2 = new ArrayList<Integer>();
            List list3 = new ArrayList<ArrayList<EmojiItem>>();
            List<EmojiItem> list4 = new ArrayList<EmojiItem>();
            EmojiPopup emojiPopup = EmojiPopup.getInstance();
            // The skin-tone tables must be loaded before addCategory runs, because it matches
            // entries against them.
            emojiPopup.skinTones = resources.getIntArray(R.array.unicode_multi_color);
            emojiPopup.emojiStrings = resources.getStringArray(R.array.unicode_string_multi_color);
            // Call order sets tab order, for example travel (13) before activity (12) in the newer
            // set. i carries each set's last category, flags (16) or symbols (7), and both sets
            // end with 17.
            int i = 16;
            if (ScreenUtils.useEmojiEight()) {
                emojiCategoryLoader.addCategory(list4, list, list2, list3, resources, 9);
                emojiCategoryLoader.addCategory(list4, list, list2, list3, resources, 10);
                emojiCategoryLoader.addCategory(list4, list, list2, list3, resources, 11);
                emojiCategoryLoader.addCategory(list4, list, list2, list3, resources, 13);
                emojiCategoryLoader.addCategory(list4, list, list2, list3, resources, 12);
                emojiCategoryLoader.addCategory(list4, list, list2, list3, resources, 14);
                emojiCategoryLoader.addCategory(list4, list, list2, list3, resources, 15);
                i = 16;
            } else {
                emojiCategoryLoader.addCategory(list4, list, list2, list3, resources, 1);
                emojiCategoryLoader.addCategory(list4, list, list2, list3, resources, 6);
                emojiCategoryLoader.addCategory(list4, list, list2, list3, resources, 2);
                emojiCategoryLoader.addCategory(list4, list, list2, list3, resources, 5);
                i = 7;
            }
            emojiCategoryLoader.addCategory(list4, list, list2, list3, resources, i);
            emojiCategoryLoader.addCategory(list4, list, list2, list3, resources, 17);
            ArrayList arrayList = new ArrayList();
            // Stored entries are Integer codes or String texts, as written by the worker Handler
            // in initialize.
            List<Object> recentKeys = CodePoints.decodeList(Prefs.getString("emoji_recent_keys", ""));
            // At most 28 entries are restored, the same cap that addRecentEmoji keeps.
            for (int i2 = 0; i2 < 28 && i2 < recentKeys.size(); i2++) {
                EmojiItem emojiItem = null;
                Object obj = recentKeys.get(i2);
                if (obj instanceof Integer) {
                    int intValue = ((Integer) obj).intValue();
                    // Entries with code -13 are never matched, so they are dropped.
                    if (intValue != -13) {
                        // The first loaded item with the same code wins. Entries not among the
                        // loaded items, such as ones filtered out by SDK level, are dropped.
                        Iterator<EmojiItem> it = list4.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            EmojiItem next = it.next();
                            if (next != null && next.code == intValue) {
                                emojiItem = next;
                                break;
                            }
                        }
                    }
                } else if (obj instanceof String) {
                    String str = (String) obj;
                    Iterator<EmojiItem> it2 = list4.iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            break;
                        }
                        EmojiItem next2 = it2.next();
                        if (next2 != null && str.equals(next2.getText())) {
                            emojiItem = next2;
                            break;
                        }
                    }
                }
                if (emojiItem != null) {
                    arrayList.add(emojiItem);
                }
            }
            // Recents always go first with id 0 and no placeholder, even when empty, so index 0
            // always means recents.
            list3.add(0, arrayList);
            list.add(0, Integer.valueOf(arrayList.size()));
            list2.add(0, 0);
            // Results are built in locals and copied into the fields only here, after parsing
            // completes.
            emojiCategoryLoader.recentEmojis.clear();
            emojiCategoryLoader.recentEmojis.addAll(arrayList);
            emojiCategoryLoader.categorySizes.clear();
            emojiCategoryLoader.categorySizes.addAll(list);
            emojiCategoryLoader.categoryOffsets.clear();
            emojiCategoryLoader.categoryOffsets.addAll(list2);
            emojiCategoryLoader.categories.clear();
            emojiCategoryLoader.categories.addAll(list3);
            emojiCategoryLoader.loaded = true;
        }
        // Falls back to 7 columns when no context is available.
        int columnCount = AppContextHolder.getInstance().getContext() == null ? 7 : emojiCategoryLoader.getColumnCount();
        List offsets = emojiCategoryLoader.categoryOffsets;
        List categories = emojiCategoryLoader.categories;
        emojiCategoryLoader.categoryModels = new ArrayList<>();
        for (int i3 = 0; i3 < offsets.size() && i3 < categories.size(); i3++) {
            String str2 = ((Integer) offsets.get(i3)).toString();
            // Id 0 belongs to recents, so that entry is keyed "recent".
            if (String.valueOf(0).equals(str2)) {
                str2 = "recent";
            }
            emojiCategoryLoader.categoryEmojis.put(str2, categories.get(i3));
            FunCategoryModel funCategoryModel = new FunCategoryModel(FunCategoryModel.PresentType.EMOJI_IMAGE, i3, str2, offsets.get(i3), columnCount);
            funCategoryModel.setNeedColored(true);
            emojiCategoryLoader.categoryModels.add(funCategoryModel);
        }
        // The listener is called through a post to the AppContextHolder handler rather than
        // directly from this thread.
        AppContextHolder.getInstance().getHandler().post(new LoadFinishRunnable(emojiCategoryLoader));
    }

    /**
     * Returns the key's text for code -4 keys and its label for other keys, or "" for a null key
     * or a null value.
     */
    public static String getEmojiText(Key key) {
        String str;
        String str2 = "";
        if (key == null) {
            return "";
        }
        if (key.code == -4) {
            if (key.getText() == null) {
                return "";
            }
            TextUtils.isEmpty(key.getText());
            str = key.getText();
            if (str == null) {
                return "";
            }
        } else {
            str = key.label;
            if (str == null) {
                return "";
            }
        }
        str2 = str;
        return str2;
    }

    @Override
    public final void initialize() {
        this.loaded = false;
        this.multiColorEnabled = ScreenUtils.isMultiColorEnabled();
        this.workerHandler = ServiceManager.instance.workHandler;
        this.messageHandler = new Handler(this.workerHandler.getLooper()) {
            @Override
            public final void handleMessage(Message message) {
                ArrayList arrayList;
                super.handleMessage(message);
                // Message 11 carries a snapshot from addRecentEmoji. Each non-null entry is saved
                // as its text when it has one, or else as its Integer code; these are the two
                // forms loadEmojiCategories decodes.
                if (message.what == 11) {
                    arrayList = new ArrayList();
                    for (Key key : (ArrayDeque<Key>) message.obj) {
                        if (key != null) {
                            arrayList.add(key.getText() != null ? key.getText() : Integer.valueOf(key.code));
                        }
                    }
                    Prefs.putString("emoji_recent_keys", CodePoints.encodeList(arrayList));
                }
            }
        };
        this.workerHandler.post(new Runnable() {
            @Override
            public final void run() {
                EmojiCategoryLoader.loadEmojiCategories(EmojiCategoryLoader.this, false);
            }
        });
    }

    @Override
    public final void finish() {
    }

    /**
     * Parses one resource array into EmojiItems and appends them to the four out-lists: all items,
     * per-category size, per-category id and per-category list. Null entries are reported and
     * skipped, unparsable ones are logged and skipped, and entries above the device's SDK level
     * are left out.
     */
    public final void addCategory(List<EmojiItem> list, List<Integer> list2, List<Integer> list3, List<List<EmojiItem>> list4, Resources resources, int i) {
        ArrayList<EmojiItem> arrayList = new ArrayList<EmojiItem>();
        String[] stringArray = resources.getStringArray(categoryArrayIds[i]);
        for (int i2 = 0; i2 < stringArray.length; i2++) {
            String str3 = stringArray[i2];
            EmojiItem emojiItem = null;
            boolean z = true;
            if (str3 != null) {
                String label = stringArray[i2];
                parse: {
                    int minSdk;
                    int code;
                    int skinToneIndex;
                    String text;
                    // Category 17 entries are plain text with a trailing space, code -4, no skin
                    // tone and no coloring.
                    if (i == 17) {
                        text = label + " ";
                        minSdk = 0;
                        code = -4;
                        skinToneIndex = -1;
                        z = false;
                    } else {
                        String parsedLabel = AnalyticsHelper.parseLabel(label, i);
                        try {
                            String codeString = AnalyticsHelper.parseCodeString(label);
                            // A codeString containing a comma (char 44) gets code -4. Otherwise it
                            // is read as hex, so "1F600" gives 128512.
                            if (codeString.indexOf(44) < 0) {
                                code = Integer.parseInt(codeString, 16);
                            } else {
                                code = -4;
                            }
                            text = AnalyticsHelper.parseText(label);
                        } catch (NumberFormatException e) {
                            Logger.error("parseCode failed! codeString is: " + label, e);
                            break parse;
                        }
                        // The optional third |-separated field is the minimum SDK, so "...|...|24"
                        // needs API 24. A missing, empty or non-numeric field means 0.
                        String[] split = label.split("\\|", -1);
                        if (split.length > 2) {
                            try {
                                minSdk = Integer.parseInt(split[2]);
                            } catch (NumberFormatException unused) {
                                minSdk = 0;
                            }
                        } else {
                            minSdk = 0;
                        }
                        skinToneIndex = -1;
                        // Code -4 items are matched by whole label against the skin-tone strings,
                        // and the match index is offset by 10000, so the third string gives 10002.
                        // Other items match their code against the skin-tone code points, giving 0
                        // upward. -1 means no match.
                        if (code == -4) {
                            for (int i3 = 0; i3 < EmojiPopup.getInstance().getEmojiStrings().length; i3++) {
                                if (EmojiPopup.getInstance().getEmojiStrings()[i3].equals(label)) {
                                    skinToneIndex = i3 + 10000;
                                    break;
                                }
                            }
                        } else {
                            for (int i3 = 0; i3 < EmojiPopup.getInstance().getSkinToneCodePoints().length; i3++) {
                                if (EmojiPopup.getInstance().getSkinToneCodePoints()[i3] == code) {
                                    skinToneIndex = i3;
                                    break;
                                }
                            }
                        }
                        // Without a setting service, the colored flag follows multiColorEnabled;
                        // with one, an item is colored only when a skin-tone match was found.
                        SettingService settingService = (SettingService) ServiceManager.getService(ServiceType.SERVICE_SETTING);
                        if (settingService == null) {
                            z = this.multiColorEnabled;
                        } else if (skinToneIndex <= -1) {
                            z = false;
                        }
                        // The parsed label replaces the raw one only after the raw label has been
                        // used for the skin-tone match.
                        label = parsedLabel;
                    }
                    if (Build.VERSION.SDK_INT >= minSdk) {
                        emojiItem = new EmojiItem(label, code, text, skinToneIndex, z);
                    }
                }
                if (emojiItem != null) {
                    arrayList.add(emojiItem);
                }
            } else {
                String format = String.format(null, "array[i] is null in EmojiView.getKeyboard! %n i is %1$d", new Object[]{Integer.valueOf(i2)});
                Logger.report(new Exception(format));
            }
        }
        // The placeholder counts toward the size, so a category of 100 emoji reports 101.
        if (arrayList.size() != 0) {
            // Empty item closing a non-empty category
            EmojiItem placeholder = new EmojiItem("", 0, "", -1, false);
            placeholder.type = 0;
            arrayList.add(placeholder);
        }
        // Categories left empty, for example when every entry failed or needed a newer SDK, are
        // not added, so their id never appears.
        if (arrayList.size() > 0) {
            list.addAll(arrayList);
            list4.add(arrayList);
            list2.add(arrayList.size());
            list3.add(i);
        }
    }

    /**
     * Moves the item to the front of recents after removing all equal copies, then trims the list
     * to 28. The save is debounced: any pending message 11 is dropped and a new one with a
     * snapshot is sent 1000 ms later, so a burst of taps writes only once. The copy keeps later
     * changes out of the queued message. Requires initialize to have set messageHandler.
     */
    public final void addRecentEmoji(EmojiItem emojiItem) {
        synchronized (this) {
            while (this.recentEmojis.remove(emojiItem)) {
            }
            this.recentEmojis.addFirst(emojiItem);
            while (this.recentEmojis.size() > 28) {
                this.recentEmojis.removeLast();
            }
            this.messageHandler.removeMessages(11);
            Message obtain = Message.obtain();
            obtain.what = 11;
            obtain.obj = new ArrayDeque(this.recentEmojis);
            this.messageHandler.sendMessageDelayed(obtain, 1000);
        }
    }

    /**
     * Splits by code point so surrogate pairs stay whole: "a" followed by an emoji outside the BMP
     * is three chars but gives two entries. Returns null, not an empty list, for null or empty
     * input.
     */
    public final List<String> splitCharacters(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < str.length(); i += Character.charCount(str.codePointAt(i))) {
            arrayList.add(str.substring(i, i + Character.charCount(str.codePointAt(i))));
        }
        return arrayList;
    }

    /**
     * The landscape count overrides the one-hand count.
     */
    public final int getColumnCount() {
        Resources resources = AppContextHolder.getInstance().getContext().getResources();
        int integer = resources.getInteger(SettingService.isOneHandMode() ? R.integer.fun_emoji_column_count_one_hand : R.integer.fun_emoji_column_count);
        if (SettingService.isLandscape()) {
            integer = resources.getInteger(R.integer.fun_emoji_column_count_landscape);
        }
        return integer;
    }

    /**
     * z = true clears loaded on the caller's thread and forces a full parse. z = false only
     * rebuilds the models and notifies the listener if a load already finished.
     */
    public final void reload(boolean z) {
        if (z) {
            this.loaded = false;
        }
        this.workerHandler.post(new Runnable() {
            @Override
            public final void run() {
                EmojiCategoryLoader.loadEmojiCategories(EmojiCategoryLoader.this, z);
            }
        });
    }

    /**
     * Receives the models and the id-keyed emoji map after each load.
     */
    public interface LoadListener {
        void onLoadFinish(List<FunCategoryModel> list, Map<String, List<EmojiItem>> map);
    }

    public static final class EmojiNameHolder {
        public String name;
    }
}
