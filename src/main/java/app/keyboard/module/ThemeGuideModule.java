/*
 * Shows an overlay grid from which the user picks a keyboard theme. createView filters the theme
 * list, inflates the guide and picks the column count from orientation. It leaves cell sizing to
 * ThemeGuideLayoutRunnable, which a global layout listener runs once the list has a size, and
 * which then installs ThemeAdapter and GridSpacingDecoration. ThemeAdapter binds each cell to an
 * ActionClickListener of kind 0 and marks the current theme's cell. That listener and close() both
 * dispatch BOARD_THEME_GUIDE and can hand over to the language switch guide.
 */
package app.keyboard.module;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event.EventMsg;
import app.inputmenu.LanguageSwitchController;
import app.keyboard.ui.PanelAccess;
import app.listeners.SettingService;
import app.panel.BoardType;
import app.panel2.Panel;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.bralerix.event.app.EventLogger;
import ime.util.GuideLayoutListener;
import org.greenrobot.eventbus.EventBus;
import app.theme2.ColorPalette;
import theme3.BaseTheme;
import theme3.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public final class ThemeGuideModule extends Panel {
    private static final String TAG = "theme_guide";
    public View guideView;

    public ThemeGuideModule() {
        super();
    }

    @Override
    public View createView(ViewGroup parent) {
        List<ColorPalette> availableThemes = ThemeManager.SingletonHolder.INSTANCE.getKeyboardThemes();
        List<ColorPalette> themes = new ArrayList<>();
        for (ColorPalette theme : availableThemes) {
            // Themes with the ids Default and Galaxy never appear in the guide.
            if (!"Default".equals(theme.themeId)
                    && !"Galaxy".equals(theme.themeId)) {
                themes.add(theme);
            }
        }
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        guideView = inflater.inflate(R.layout.layout_theme_guide, parent, false);
        int size = themes.size();
        // With nothing left after filtering, the bare layout is returned with no grid, icon or
        // close handler.
        if (size <= 0) {
            return guideView;
        }

        Resources resources = context.getResources();
        Drawable icon = ContextCompat.getDrawable(context, R.drawable.ic_icon);
        if (icon != null) {
            int ic = resources.getDimensionPixelSize(R.dimen.theme_guide_icon_size);
            // setCompoundDrawablesRelative uses the drawable's own bounds, so they are set here to
            // a square of the icon size.
            icon.setBounds(0, 0, ic, ic);
            TextView hintTV = guideView.findViewById(R.id.hintTV);
            hintTV.setCompoundDrawablesRelative(icon, null, null, null);
        }

        RecyclerView recyclerView = guideView.findViewById(R.id.themeRV);
        boolean isFullScreenPort = SettingService.isLandscape();
        // Four columns in landscape, two otherwise.
        int columns = isFullScreenPort ? 4 : 2;
        // Ceiling division: 5 themes in 2 columns give (5+1)/2 = 3 rows, and 8 themes in 4 columns
        // give 2.
        int rows = (size + columns - 1) / columns;
        recyclerView.setLayoutManager(new GridLayoutManager(context, columns));
        // Outside landscape the grid is placed under the hint text; in landscape its inflated
        // rules stay as they are.
        if (!isFullScreenPort) {
            ((RelativeLayout.LayoutParams) recyclerView.getLayoutParams())
                    .addRule(RelativeLayout.BELOW, R.id.hintTV);
        }

        ThemeGuideLayoutRunnable layoutRunnable =
                new ThemeGuideLayoutRunnable(this, recyclerView, resources, rows, columns, themes);
        ViewTreeObserver observer = recyclerView.getViewTreeObserver();
        // The list has no width or height until it is laid out, so sizing waits for a layout pass;
        // the runnable also checks isVisible and does nothing while the guide is hidden.
        observer.addOnGlobalLayoutListener(new GuideLayoutListener(recyclerView, layoutRunnable));

        guideView.findViewById(R.id.closeIV).setOnClickListener(v -> close());
        return guideView;
    }

    @Override
    public void onShow() {
        // Posts an EventMsg with code 29 and no payload on the default EventBus, then logs show.
        EventBus.getDefault().post(new EventMsg(29, null));
        logEvent("show", null);
    }

    /**
     * Every guide event goes to category theme_guide with the given action, a fixed third argument
     * of show, and optional params.
     */
    public static void logEvent(String value, EventLogger.EventParams params) {
        EventLogger.logEvent(TAG, value, "show", params);
    }

    /**
     * Shared exit path for the close button and the back key.
     */
    public final void close() {
        PanelAccess.dispatchToPanel(BoardType.BOARD_THEME_GUIDE);
        logEvent("close", null);
        InputViewModule inputViewModule = (InputViewModule)
                PanelAccess.getPanel(BoardType.BOARD_INPUT);
        if (inputViewModule != null) {
            LanguageSwitchController keyboardPresenter = inputViewModule.keyboardPresenter;
            if (keyboardPresenter != null) {
                keyboardPresenter.showLanguageSwitchGuide();
            }
        }
    }

    @Override
    public boolean isVisible() {
        // Needs both a created view and isShown, which holds only while the view and all its
        // ancestors are visible and attached to a window.
        return guideView != null && guideView.isShown();
    }

    @Override
    public boolean onBackPressed() {
        // Always consumes the back press after closing.
        close();
        return true;
    }

    public static final class ThemeViewHolder extends RecyclerView.ViewHolder {
        public ImageView previewImage;
        public View statusView;

        public ThemeViewHolder(@NonNull View itemView) {
            super(itemView);
            previewImage = itemView.findViewById(R.id.themePreviewIV);
            statusView = itemView.findViewById(R.id.statusView);
        }
    }

    public static final class ThemeAdapter extends RecyclerView.Adapter {
        public List<ColorPalette> themes;
        /**
         * Position of the cell that shows the status view; it stays 0 when no current theme or id
         * is known.
         */
        public int selectedPosition;
        /**
         * Pixel height forced onto every preview image, computed by ThemeGuideLayoutRunnable.
         */
        public int itemHeight;

        public ThemeAdapter(List<ColorPalette> themes, int itemHeight) {
            this.themes = themes;
            this.itemHeight = itemHeight;
            updateSelection(themes, ThemeManager.SingletonHolder.INSTANCE.currentTheme);
        }

        /**
         * Counts the non-null entries before the first one whose themeId equals cur's; null
         * entries are skipped without moving the index. With no match in a list without nulls, the
         * index ends at the list size, so no cell shows the status view. An empty list or a
         * missing id leaves selectedPosition unchanged.
         */
        public final void updateSelection(List<ColorPalette> themes, BaseTheme cur) {
            if (themes == null || themes.isEmpty()) {
                return;
            }
            String id = cur == null ? null : cur.themeId;
            if (id == null) {
                return;
            }
            int index = 0;
            for (BaseTheme theme : themes) {
                if (theme == null) {
                    continue;
                }
                if (id.equals(theme.themeId)) {
                    break;
                }
                index++;
            }
            selectedPosition = index;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme_guide,
                    parent, false);
            ThemeViewHolder viewHolder = new ThemeViewHolder(itemView);
            // The height is set when the holder is created, so recycled holders keep it.
            viewHolder.previewImage.getLayoutParams().height = itemHeight;
            viewHolder.previewImage.requestLayout();
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ThemeViewHolder viewHolder = ((ThemeViewHolder) holder);
            ColorPalette theme = themes.get(position);
            Drawable drawable = theme.getCachedDrawable();
            viewHolder.previewImage.setImageDrawable(drawable);
            viewHolder.itemView.setOnClickListener(
                    new ActionClickListener(ThemeAdapter.this, theme, 0));
            // Only the selected cell shows its status view; the others are set to GONE so recycled
            // holders do not keep an old mark.
            int visible = position == selectedPosition ? View.VISIBLE : View.GONE;
            viewHolder.statusView.setVisibility(visible);
        }

        @Override
        public int getItemCount() {
            return themes != null ? themes.size() : 0;
        }
    }

    /**
     * Spaces grid cells so that each interior gap between columns equals spacing, and the outer
     * columns get edgePadding extra on their outer side. The first row gets a top margin, and
     * every row gets a bottom margin.
     */
    public static final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        public int spanCount;
        public int edgePadding;
        public int verticalMargin;
        public int spacing;
        /**
         * Set true by the constructor, which makes getItemOffsets take its first branch.
         */
        public boolean includeEdge;

        /**
         * Argument order differs from field order: callers pass the column gap, then the vertical
         * margin, then the edge padding.
         */
        public GridSpacingDecoration(int spanCount, int spacing, int verticalMargin, int edgePadding) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.edgePadding = edgePadding;
            this.verticalMargin = verticalMargin;
            this.includeEdge = true;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int column = position % spanCount;

            if (includeEdge) {
                int left = 0;
                int right = 0;
                if (column == 0) {
                    left = edgePadding;
                }
                if (column == spanCount - 1) {
                    right = edgePadding;
                }
                // Example with spanCount 4 and spacing 30: the columns get left/right offsets of
                // 30+edge/7, 23/15, 15/22 and 8/30+edge, so each neighbour pair sums to 30 (7+23,
                // 15+15, 22+8) despite integer division.
                outRect.left = left + spacing - column * spacing / spanCount;
                outRect.right = right + (column + 1) * spacing / spanCount;

                // Only the first row, positions below spanCount, gets a top offset; bottom offsets
                // separate all later rows.
                if (position < spanCount) {
                    outRect.top = verticalMargin;
                }
                outRect.bottom = verticalMargin;
            } else {
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = verticalMargin;
                }
            }
        }
    }
}
