/*
 * Links layout resources to generated data-binding classes. The static sLayoutId table turns a
 * layout resource id into a local code from 1 to 6. getDataBinder switches on that code and checks
 * the root view's tag against the expected "layout/<name>_0" string before building the binding.
 * getLayoutId goes the other way, from tag string to resource id, through LayoutTagMap, and
 * convertBrIdToString names binding variable ids through BrIdNames. collectDependencies adds two
 * library mappers so that their layouts are handled as well.
 */
package com.bralerix.plugin;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ikeyboard.theme.crystal.diamonds.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.binding.ZalleRioBinding;
import app.ui.binding.EmoticonBinding;
import app.ui.binding.SoundPreviewBinding;
import app.ui.binding.StickerDetailBindingImpl;
import app.ui.binding.ThemeItemBindingImpl;
import app.ui.binding.TryoutEditBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
     * this mapper does not handle the layout.
     */
    private static final int LAYOUT_ACTIVITYCOOLFONTCONTENT = 1;
    private static final int LAYOUT_ACTIVITYEMOTICONCONTENT = 2;
    private static final int LAYOUT_ACTIVITYKEYBOARDTRY = 3;
    private static final int LAYOUT_ACTIVITYSOUNDCONTENT = 4;
    private static final int LAYOUT_ACTIVITYSTICKER2CONTENT = 5;
    private static final int LAYOUT_ACTIVITYTHEMECONTENT = 6;
    /**
     * Maps a layout resource id to a local code. It is filled once in the static block and read by
     * both getDataBinder overloads.
     */
    public static final SparseIntArray sLayoutId;

    static {
        // Initial capacity 6 matches the six layouts registered below.
        sLayoutId = new SparseIntArray(6);
        sLayoutId.put(R.layout.activity_cool_font_content, LAYOUT_ACTIVITYCOOLFONTCONTENT);
        sLayoutId.put(R.layout.activity_emoticon_content, LAYOUT_ACTIVITYEMOTICONCONTENT);
        sLayoutId.put(R.layout.activity_keyboard_try, LAYOUT_ACTIVITYKEYBOARDTRY);
        sLayoutId.put(R.layout.activity_sound_content, LAYOUT_ACTIVITYSOUNDCONTENT);
        sLayoutId.put(R.layout.activity_sticker2_content, LAYOUT_ACTIVITYSTICKER2CONTENT);
        sLayoutId.put(R.layout.activity_theme_content, LAYOUT_ACTIVITYTHEMECONTENT);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Each call builds a new list holding new mapper instances.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.activity_sound_content gives 4 and leads to SoundPreviewBinding.
        // An unregistered layout gives 0 and falls through to return null.
        int localizedLayoutId = sLayoutId.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A registered layout whose root view has no tag throws instead of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYCOOLFONTCONTENT: {
                    // The tag is compared with equals, so any other value, even the tag of another
                    // registered layout, throws IllegalArgumentException naming the tag received.
                    if ("layout/activity_cool_font_content_0".equals(tag)) {
                        // The binding class names do not follow the layout names, so the pairing
                        // in each case is fixed here: cool font content goes to ZalleRioBinding,
                        // keyboard try to TryoutEditBinding, theme content to
                        // ThemeItemBindingImpl.
                        return new ZalleRioBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_cool_font_content is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYEMOTICONCONTENT: {
                    if ("layout/activity_emoticon_content_0".equals(tag)) {
                        return new EmoticonBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_emoticon_content is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYKEYBOARDTRY: {
                    if ("layout/activity_keyboard_try_0".equals(tag)) {
                        return new TryoutEditBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_keyboard_try is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSOUNDCONTENT: {
                    if ("layout/activity_sound_content_0".equals(tag)) {
                        return new SoundPreviewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_sound_content is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSTICKER2CONTENT: {
                    if ("layout/activity_sticker2_content_0".equals(tag)) {
                        return new StickerDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_sticker2_content is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYTHEMECONTENT: {
                    if ("layout/activity_theme_content_0".equals(tag)) {
                        return new ThemeItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_theme_content is invalid. Received: " + tag);
                }
            }
        }
        // null tells the caller that this mapper has no binding for the layout.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Multi-root overload: a null or empty array gives null before any lookup.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = sLayoutId.get(layoutId);
        // This overload builds no binding. A registered layout whose first view has no tag throws;
        // every other path returns null.
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag gives 0, the same result as an unknown tag.
        if (tag == null) {
            return 0;
        }
        // For example, "layout/activity_theme_content_0" gives R.layout.activity_theme_content.
        // The null check guards the unboxing.
        Integer tmpVal = LayoutTagMap.layoutTagIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public final String convertBrIdToString(int localId) {
        // Ids outside 0 to 8 give null, because SparseArray.get returns null for missing keys.
        String tmpVal = BrIdNames.brNames.get(localId);
        return tmpVal;
    }

    /**
     * Inverse of the tag check in getDataBinder: each accepted tag maps to the layout id that
     * sLayoutId turns into the matching local code.
     */
    public static final class LayoutTagMap {
        public static final HashMap<String, Integer> layoutTagIds = new HashMap<String, Integer>(6);

        static {
            layoutTagIds.put("layout/activity_cool_font_content_0", com.ikeyboard.theme.crystal.diamonds.R.layout.activity_cool_font_content);
            layoutTagIds.put("layout/activity_emoticon_content_0", com.ikeyboard.theme.crystal.diamonds.R.layout.activity_emoticon_content);
            layoutTagIds.put("layout/activity_keyboard_try_0", com.ikeyboard.theme.crystal.diamonds.R.layout.activity_keyboard_try);
            layoutTagIds.put("layout/activity_sound_content_0", com.ikeyboard.theme.crystal.diamonds.R.layout.activity_sound_content);
            layoutTagIds.put("layout/activity_sticker2_content_0", com.ikeyboard.theme.crystal.diamonds.R.layout.activity_sticker2_content);
            layoutTagIds.put("layout/activity_theme_content_0", com.ikeyboard.theme.crystal.diamonds.R.layout.activity_theme_content);
        }
    }

    public static final class BrIdNames {
        /**
         * Keys 0 to 8 have no gaps. After "_all" at 0, the names at 1 to 8 run in alphabetical
         * order.
         */
        public static final SparseArray<String> brNames = new SparseArray<String>(9);

        static {
            brNames.put(0, "_all");
            brNames.put(1, "authorName");
            brNames.put(2, "downloadPercent");
            brNames.put(3, "downloadProgress");
            brNames.put(4, "isInputClearVisible");
            brNames.put(5, "isProgressGroupVisible");
            brNames.put(6, "isUnlockGroupVisible");
            brNames.put(7, "onClickListener");
            brNames.put(8, "rewardAdProgress");
        }
    }
}
