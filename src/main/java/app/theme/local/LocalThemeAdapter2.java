/*
 * Expandable-list adapter for locally available keyboard themes, built on ThemeGroupAdapter.
 * reload rebuilds its lists from the ThemeManager singleton and records the type code of each
 * section to show in childCounts. getChildCountAt maps a group position to that code, and
 * getChildCount and onBindChildViewHolder use the code to choose which lists back the group. Each
 * bound child gets a ThemeActionClickListener for its delete and edit buttons. Some delete
 * branches call refresh, which reloads, notifies and re-expands every group.
 */
package app.theme.local;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.theme.ThemeResources;

import app.theme2.ColorPalette;

import keyboard.theme.ThemeSkin;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.event.app.EventLogger;
import com.bralerix.plugin.manager.App;
import com.bralerix.tortaren.TortaRenActivity;
import com.bralerix.widget.SingleThemeView;

import theme.ThemeResourceProvider;

import app.theme.ui.LocalThemeViewHolder;
import app.theme.ui.ThemeGroupHeaderHolder;

import sticker.store.StickerSelectListener;

import app.event.EventMsg;

import r8.ViewHolderBase;

import obmelor.ObmeLorCache;

import app.util.Logger;
import util.PackageChecker;

import theme3.BaseTheme;
import theme3.DefaultTheme;
import theme3.ThemeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public final class LocalThemeAdapter2 extends ThemeGroupAdapter {

    public interface ChildListener {
    }

    public interface SectionGroup {
    }

    /**
     * Used only as a bound: its length of 3 clamps section type codes to 0 through 2 in
     * getChildCountAt.
     */
    public final String[] titles2 = {"Custom", "downloaded", "Pre-installed"};
    public final ArrayList<BaseTheme> customThemes = new ArrayList<>();
    public final ArrayList<BaseTheme> downloadedThemes = new ArrayList<>();
    public final ArrayList<BaseTheme> preinstalledThemes = new ArrayList<>();
    /**
     * Holds at most one placeholder, added by reload when there are neither apk nor pack themes,
     * so section type 1 still has one child.
     */
    public final ArrayList<BaseTheme> placeholderItems = new ArrayList<>(1);
    public ChildListener childListener;
    /**
     * Backs sections with type code 0. reload clears it along with the other lists.
     */
    public ArrayList<ThemeResources> customItems = new ArrayList<>();
    public boolean showHint = false;
    public StickerSelectListener themeConfig;
    public SectionGroup sectionListener;
    public RecyclerViewExpandableItemManager expandableManager;

    /**
     * setHasStableIds is called here, before any RecyclerView is attached, because RecyclerView
     * rejects that change once the adapter has observers. ObmeLorCache is loaded before the first
     * reload fills the lists.
     */
    public LocalThemeAdapter2(String[] titles, RecyclerViewExpandableItemManager manager) {
        super(titles);
        ObmeLorCache.getInstance().load();
        expandableManager = manager;
        setHasStableIds(true);
        reload();
    }

    /**
     * Created fresh on every child bind with the theme and its child position. The position is
     * logged as "i" and the themeId as "n".
     */
    public final class ThemeActionClickListener implements SingleThemeView.OnActionClickListener {
        public BaseTheme theme;
        public int position;

        @Override
        public void onClick(View v) {
            if (theme == null) {
                return;
            }
            final int id = v.getId();
            if (id == R.id.delete_button_action) {
                final BaseTheme theme1 = theme;
                final int themeType = theme1.themeType;
                // Types 1 and 2 only log a local_delete event, and type 2 first passes the skin's
                // package name to PackageChecker. Neither refreshes the list here.
                if (themeType == 1 || themeType == 2) {
                    if (themeType == 2) {
                        ThemeSkin skin = (ThemeSkin) theme;
                        PackageChecker.checkPackage(v.getContext(), skin.packageName);
                    }
                    EventLogger.EventParams eventParams = new EventLogger.EventParams();
                    eventParams.put("i", String.valueOf(position));
                    eventParams.put("n", theme.themeId);
                    v.getContext();
                    EventLogger.logEvent("theme_local", "local_delete", "item", eventParams);
                } else if (themeType == 3) {
                    // Type 3 removes the custom theme from ThemeManager. The finally block
                    // refreshes the list even when removal fails.
                    try {
                        try {
                            ThemeManager.SingletonHolder.INSTANCE.removeCustomTheme((ThemeResources) theme);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    } finally {
                        refresh();
                    }
                } else if (themeType == 5) {
                    // Type 5 removes the pack theme, drops its ObmeLorCache entry keyed by package
                    // name, posts EventMsg 47 on the default EventBus and logs the deletion. Any
                    // exception is logged, and the list is refreshed either way.
                    try {
                        try {
                            ThemeManager.SingletonHolder.INSTANCE.removePackTheme((ThemeResourceProvider) theme);
                            ObmeLorCache.getInstance().removeTheme(((ThemeResourceProvider) theme).packageName);
                            EventBus.getDefault().post(new EventMsg(47, null));
                            EventLogger.EventParams eventParams = new EventLogger.EventParams();
                            eventParams.put("i", String.valueOf(position));
                            eventParams.put("n", theme.themeId);
                            v.getContext();
                            EventLogger.logEvent("theme_local", "local_delete", "item", eventParams);
                        } catch (Exception ex) {
                            Logger.logException(ex);
                        }
                    } finally {
                        refresh();
                    }
                }
                if (7 == themeType) {
                    final BaseTheme target = theme;
                    if (target instanceof DefaultTheme) {
                        Objects.requireNonNull((DefaultTheme) target);
                        if (TextUtils.isEmpty(null)) {
                            return;
                        }
                        refresh();
                        EventLogger.EventParams eventParams = new EventLogger.EventParams();
                        eventParams.put("i", String.valueOf(position));
                        eventParams.put("n", theme.themeId);
                        v.getContext();
                        EventLogger.logEvent("theme_local", "local_delete", "item", eventParams);
                    }
                }
            } else if (id == R.id.edit_button_action) {
                // Only type 3 themes open the editor. FLAG_ACTIVITY_CLEAR_TOP closes any
                // activities above an existing instance in the task instead of stacking a new one.
                if (theme.themeType == 3) {
                    final Intent intent = TortaRenActivity.createIntent(v.getContext(), ((ThemeResources) theme).theme);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    v.getContext().startActivity(intent);
                    v.getContext();
                    EventLogger.logEvent("theme_local", "customized_edit", "item", "i", String.valueOf(position));
                }
            }
        }

        public ThemeActionClickListener(BaseTheme theme, int position) {
            this.theme = theme;
            this.position = position;
        }
    }

    /**
     * Headers of sections with type code 0 get view type 0; all other sections get 1.
     */
    @Override
    public int getGroupItemViewType(int i) {
        int type = getChildCountAt(i);
        if (type == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int viewType) {
        bindChildHolder((ThemeGroupHeaderHolder) holder, groupPosition, viewType);
    }

    @Override
    public void onBindGroupViewHolder(ViewHolderBase holder, int groupPosition, int viewType) {
        bindChildHolder((ThemeGroupHeaderHolder) holder, groupPosition, viewType);
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(RecyclerView.ViewHolder holder, int groupPosition, int y, int x, boolean expand) {
        ThemeGroupHeaderHolder holder1 = (ThemeGroupHeaderHolder) holder;
        return holder1.itemView.isEnabled() && holder1.itemView.isClickable();
    }

    @Override
    public boolean isViewEnabled(ViewHolderBase holder) {
        ThemeGroupHeaderHolder holder1 = (ThemeGroupHeaderHolder) holder;
        return holder1.itemView.isEnabled() && holder1.itemView.isClickable();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Type 1 counts three lists in one. For example, 2 apk themes and 3 pack themes give 5;
        // the placeholder list is then empty because reload adds one only when both are empty.
        int type = getChildCountAt(groupPosition);
        switch (type) {
            case 1:
                int count = customThemes.size();
                count += preinstalledThemes.size();
                count += placeholderItems.size();
                return  count;
            case 2:
                return  downloadedThemes.size();
            case 0:
                return  customItems.size();
            default:
                return  0;
        }
    }

    /**
     * Returns the section type code stored in childCounts at this position, capped at
     * titles2.length - 1 (2). Positions past the end of childCounts and negative stored codes give
     * 0.
     */
    @Override
    public int getChildCountAt(int groupPosition) {
        int childCountAt = 0;
        if (groupPosition < childCounts.size()) {
            int value = (Integer) childCounts.get(groupPosition);
            if (value >= titles2.length) {
                value = titles2.length - 1;
            }
            if (value >= 0) {
                childCountAt = value;
            }
        }
        return childCountAt;
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int viewType) {
        final LocalThemeViewHolder viewHolder = (LocalThemeViewHolder) holder;
        BaseTheme theme = null;
        // viewType is used as the child index within the group.
        int index = viewType;
        final int type = getChildCountAt(groupPosition);
        switch (type) {
            case 0:
                theme = customItems.get(viewType);
                break;
            // Type 1 indexes customThemes first, then preinstalledThemes, then the placeholder.
            // With 2 custom and 3 preinstalled themes, child 3 maps to preinstalledThemes index 1.
            // The placeholder is reached only when preinstalledThemes is empty, and that is also
            // when it exists.
            case 1:
                if (viewType < customThemes.size()) {
                    theme = customThemes.get(viewType);
                }else {
                    // Past the apk themes the index continues in the pack themes
                    index = viewType - customThemes.size();
                }

                if (theme == null && !preinstalledThemes.isEmpty()) {
                    theme = preinstalledThemes.get(index);
                }

                if (theme == null && !placeholderItems.isEmpty()) {
                    theme = placeholderItems.get(index);
                }
                break;
            case 2:
                theme = downloadedThemes.get(viewType);
                break;
            default:
                break;
        }

        // A section code that matched no list leaves the holder unbound.
        if (theme == null) {
            return;
        }
        if (7 == theme.themeType) {
            boolean isDefault = theme instanceof DefaultTheme;
        }
        // Holders are recycled, so the preview hint is cleared on every bind before the new theme
        // is applied.
        viewHolder.themeView.setPreviewHintImageRes(0);
        viewHolder.bind(theme, showHint, viewType);
        // A new listener per bind ties the buttons to this theme and position rather than to
        // whatever the recycled holder showed before.
        viewHolder.themeView.setOnActionClickListener(new ThemeActionClickListener(theme, viewType));
        viewHolder.listener = new ChildClickListener(this, groupPosition, viewType);
    }

    @Override
    public void onDataReset() {

    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup viewGroup) {
        // Inflated against the parent only for its layout params. RecyclerView attaches the view
        // itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.theme_local_lits_child_item, viewGroup, false);
        return new LocalThemeViewHolder(v);
    }

    /**
     * Resets every header attribute on each bind because holders are recycled. It zeroes the
     * margins, hides the sync views and divider, shows the indicator, makes the background
     * transparent, sets a white 16sp title and clears the container click. The superclass binding
     * then runs, and the mutated params are set back afterwards so the view requests a layout with
     * zero margins.
     */
    public void bindChildHolder(ThemeGroupHeaderHolder holder, int position, int viewType) {
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.container.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        holder.syncIcon.setVisibility(View.GONE);
        holder.syncText.setVisibility(View.GONE);
        holder.divider.setVisibility(View.GONE);
        holder.indicator.setVisibility(View.VISIBLE);
        holder.container.setBackgroundColor(Color.TRANSPARENT);
        holder.titleText.setTextColor(holder.titleText.getResources().getColor(R.color.white));
        holder.containerLayout.setOnClickListener(null);
        holder.titleText.setTextSize(16f);
        super.onBindGroupViewHolder(holder, position, viewType);
        holder.container.setLayoutParams(layoutParams);
    }

    /**
     * Notifies before expanding, so the expandable manager sees the rebuilt group count. Every
     * group is then opened again.
     */
    public void refresh() {
        reload();
        notifyDataSetChanged();
        for (int groupPosition = 0; groupPosition < childCounts.size(); groupPosition++) {
            expandableManager.expandGroup(groupPosition);
        }
    }
    public void reload() {
        // Everything is rebuilt from ThemeManager on each call, so removed themes drop out and
        // stale entries never accumulate.
        childCounts.clear();
        customThemes.clear();
        downloadedThemes.clear();
        preinstalledThemes.clear();
        customItems.clear();
        placeholderItems.clear();
        final ThemeManager instance = ThemeManager.SingletonHolder.INSTANCE;
        final String appPackage = App.getContext().getPackageName();
        final List<ThemeSkin> keyboardThemes1 = ThemeManager.SingletonHolder.INSTANCE.installedApkThemes;
        ThemeSkin current = null;
        if (keyboardThemes1.size() > 0) {
            // The capacity leaves out one slot, for the app's own theme, which goes to
            // downloadedThemes instead.
            List<ThemeSkin> tempList = new ArrayList<>(keyboardThemes1.size() - 1);
            for (int i = 0; i < keyboardThemes1.size(); i++) {
                ThemeSkin theme = keyboardThemes1.get(i);
                // The app's own apk theme goes to the last section, the others to the first
                if (TextUtils.equals(appPackage, theme.themeId)) {
                     current = theme;
                }else {
                    tempList.add(theme);
                }
            }
            if (!tempList.isEmpty()) {
                customThemes.addAll(tempList);
            }
        }

        List<ThemeResourceProvider> themes = instance.packThemes;
        preinstalledThemes.addAll(themes);
        int count = 0;
        count += customThemes.size();
        count += preinstalledThemes.size();

        // With no apk or pack themes a type 8 placeholder is added. count is then at least 1, so
        // section type 1 is always added and is always group 0.
        if (count == 0) {
            ThemeResources placeholder = new ThemeResources();
            placeholder.themeType = 8;
            placeholderItems.add(placeholder);
        }

        count += placeholderItems.size();

        if (count > 0) {
            childCounts.add(1);
        }

        List<ColorPalette> list = instance.getKeyboardThemes();
        // The app's own apk theme, if installed, comes first in downloadedThemes, ahead of the
        // keyboard themes. Section type 2 is added only when this list is non-empty, so group 1
        // exists only then.
        if (current != null) {
            downloadedThemes.add(current);
        }
        downloadedThemes.addAll(list);

        if (downloadedThemes.size() > 0) {
            childCounts.add(2);
        }


    }
}
