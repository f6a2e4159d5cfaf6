/*
 * Shows the locally stored themes as one expandable group whose first child is a theme-creator
 * entry. reloadThemes rebuilds themes from ThemeManager's customThemes and records a single group;
 * refresh reloads, redraws and re-expands it. Each bound child gets a listener for its delete and
 * edit buttons plus a ThemeApplyListener for taps, both given the child position for event
 * logging. Deleting a custom or pack theme calls refresh, so the list reflects ThemeManager again
 * only after reloadThemes runs.
 */
package app.theme.local;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.event.app.EventLogger;
import com.bralerix.tortaren.TortaRenActivity;
import com.bralerix.widget.SingleThemeView;

import java.util.ArrayList;
import java.util.ListIterator;

import app.theme.ThemeResources;
import r8.ViewHolderBase;
import theme.ThemeResourceProvider;
import sticker.store.StickerSelectListener;
import keyboard.theme.ThemeSkin;
import theme3.BaseTheme;
import theme3.ThemeManager;
import app.util.Logger;
import util.PackageChecker;
import app.theme.ui.LocalThemeViewHolder;
import app.theme.ui.ThemeGroupHeaderHolder;

public final class LocalThemeAdapter extends ThemeGroupAdapter<ThemeGroupHeaderHolder,
        ViewHolderBase> {

    public ArrayList<BaseTheme> themes = new ArrayList<>();
    public boolean isEditing;
    public final RecyclerViewExpandableItemManager expandManager;
    public StickerSelectListener actionListener;

    public LocalThemeAdapter(String[] titles, RecyclerViewExpandableItemManager expandManager) {
        super(titles);
        this.expandManager = expandManager;
        // Stable ids come from ThemeGroupAdapter's group and child ids, which depend only on
        // positions.
        setHasStableIds(true);
        reloadThemes();
    }

    public interface LocalThemeCallback {
    }

    public LocalThemeCallback callback;

    @Override
    public final void onBindChildViewHolder(RecyclerView.ViewHolder vh, int groupPosition, int childPosition) {
        LocalThemeViewHolder viewHolder = (LocalThemeViewHolder) vh;

        // groupPosition is ignored. With only one group, childPosition indexes themes directly,
        // and index 0 is the creator entry.
        BaseTheme theme = themes.get(childPosition);
        if (null != theme) {
            viewHolder.bind(theme, isEditing, childPosition);
            viewHolder.themeView.setOnActionClickListener(new ThemeActionListener(theme, childPosition));
            viewHolder.listener = new ThemeApplyListener(this, childPosition);
        }
    }

    public final class ThemeActionListener implements SingleThemeView.OnActionClickListener {

        public BaseTheme theme;
        public int position;

        public ThemeActionListener(BaseTheme theme, int position) {
            this.theme = theme;
            this.position = position;
        }

        @Override
        public final void onClick(View v) {
            if (this.theme == null) {
                return;
            }
            // Type 6 is the creator entry built in reloadThemes; it has no delete or edit actions.
            if (6 == this.theme.themeType) {
                return;
            }
            int id = v.getId();
            if (id == R.id.delete_button_action) {
                deleteLogic(v);
            } else if (id == R.id.edit_button_action && this.theme.themeType == 3) {
                Intent intent = TortaRenActivity.createIntent(v.getContext(),
                        ((ThemeResources) this.theme).theme);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                v.getContext().startActivity(intent);
                v.getContext();
                EventLogger.logEvent("theme_local", "customized_edit", "item", "i", String.valueOf(position));
            }
        }

        private void deleteLogic(View v) {
            switch (this.theme.themeType) {
                // Types 1 and 2 only log the deletion here, and type 2 also starts an uninstall of
                // its package; neither calls refresh.
                case 1:
                case 2: {
                    if (this.theme.themeType == 2) {
                        ThemeSkin onlineThemeSkin = (ThemeSkin) this.theme;
                        PackageChecker.uninstall(v.getContext(), onlineThemeSkin.packageName);
                    }
                    EventLogger.EventParams eventParams = new EventLogger.EventParams();
                    eventParams.put("i", String.valueOf(position));
                    eventParams.put("n", theme.themeId);
                    v.getContext();
                    EventLogger.logEvent("theme_local", "local_delete", "item", eventParams);
                    break;
                }
                case 3:
                    // A NullPointerException from the removal is printed, and refresh still runs
                    // in finally.
                    try {
                        ThemeManager.SingletonHolder.INSTANCE.removeCustomTheme((ThemeResources) this.theme);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } finally {
                        refresh();
                    }
                    return;
                case 5:
                    // For pack themes any exception is logged, including one thrown by event
                    // logging after a successful removal, and the list is refreshed either way.
                    try {
                        ThemeManager.SingletonHolder.INSTANCE.removePackTheme((ThemeResourceProvider) this.theme);
                        EventLogger.EventParams eventParams = new EventLogger.EventParams();
                        eventParams.put("i", String.valueOf(position));
                        eventParams.put("n", theme.themeId);
                        v.getContext();
                        EventLogger.logEvent("theme_local", "local_delete", "item", eventParams);
                    } catch (Exception e) {
                        Logger.logError(e);
                    } finally {
                        refresh();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_local_lits_child_item, parent, false);
        return new LocalThemeViewHolder(view);
    }

    public final void reloadThemes() {
        // regroup.
        childCounts.clear();
        themes.clear();
        // This is ThemeManager's own list and not a copy, so the removals below change it too.
        ArrayList<BaseTheme> origin = (ArrayList) ThemeManager.SingletonHolder.INSTANCE.customThemes;
        // the creator entry always leads the list
        BaseTheme tryIn = new ThemeResources();
        tryIn.themeType = 6;

        ArrayList<BaseTheme> flipList = new ArrayList<>();
        themes.add(tryIn);
        // With two or more entries, type 6 entries are dropped and the rest reversed: customThemes
        // [A, B, C] gives themes [creator, C, B, A]. With zero or one entry the list is copied
        // unchanged.
        if (origin.size() > 1) {
            ListIterator<BaseTheme> iterator = origin.listIterator();
            while (iterator.hasNext()) {
                BaseTheme theme = iterator.next();
                if (6 == theme.themeType) {
                    iterator.remove();
                } else {
                    flipList.add(0, theme);
                }
            }
            themes.addAll(flipList);
        } else {
            themes.addAll(origin);
        }
        // themes always holds the creator, so exactly one group is recorded. Its value 0 is also
        // the titles index that ThemeGroupAdapter uses for the header.
        if (themes.size() > 0) {
            childCounts.add(0);
        }
    }

    /**
     * synchronized keeps concurrent refreshes from overlapping, and each group is expanded again
     * after the data change.
     */
    public final synchronized void refresh() {
        reloadThemes();
        notifyDataSetChanged();
        for (int i = 0; i < childCounts.size(); i++) {
            expandManager.expandGroup(i);
        }
    }

    @Override
    public final int getChildCount(int groupPosition) {
        // Every group reports the full theme count; only one group exists.
        return themes.size();
    }
}
