package app.theme.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bralerix.widget.SingleThemeView;
import com.ikeyboard.theme.crystal.diamonds.R;

import r8.ViewHolderBase;
import theme3.BaseTheme;
import theme3.ThemeManager;

/** A theme row of the "my themes" lists (layout theme_local_lits_child_item): a card that applies its theme when tapped. */
public final class LocalThemeViewHolder extends ViewHolderBase implements View.OnClickListener {

    /** Gets the taps on a theme card. */
    public interface OnThemeClickListener {
        void onThemeClick(SingleThemeView view, BaseTheme theme);
    }

    public final SingleThemeView themeView;
    public OnThemeClickListener listener;
    public BaseTheme theme;

    public LocalThemeViewHolder(View itemView) {
        super(itemView);
        themeView = itemView.findViewById(R.id.single_theme_view);
        themeView.setOnClickListener(this);
    }

    /**
     * Shows the theme: its picture (the creator entry, type 6, and the placeholder, type 8, show the "more" card), the
     * "selected" mark on the current theme and, while editing, the delete button (and the edit button of DIY themes).
     */
    public void bind(BaseTheme theme, boolean editing, int position) {
        this.theme = theme;
        int type = theme.themeType;
        Drawable drawable = type == 6 || type == 8 ? null : theme.getCachedDrawable();
        if (drawable != null) {
            themeView.previewImage.setImageDrawable(drawable);
        } else {
            themeView.previewImage.setImageResource(R.drawable.ic_generic_more_theme);
        }
        boolean current = type != 6 && type != 8 && ThemeManager.SingletonHolder.INSTANCE.isCurrentTheme(theme.themeId);
        themeView.selectedView.setVisibility(current && !editing ? View.VISIBLE : View.GONE);
        boolean deletable = editing && !current && type != 6 && type != 8 && type != 1;
        themeView.deleteButton.setVisibility(deletable ? View.VISIBLE : View.GONE);
        themeView.editButton.setVisibility(editing && type == 3 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onThemeClick(themeView, theme);
        }
    }
}
