/*
 * Static helpers for the suggestion strip: its height, divider image and layout, item text color
 * and background, and fitting item text into a set width. Theme-dependent results depend on the
 * current theme's name. The three color fields start at 0, which is fully transparent, until they
 * are assigned.
 */
package app.keyboard.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ikeyboard.theme.crystal.diamonds.R;

import suggestion.SuggestionState;
import util.DensityUtils;
import appcontext.AppContextHolder;
import widget.support.TextFitUtils;
import stats2.EventManager;
import theme3.ThemeManager;

public final class SuggestionStyles {
	private static final StyleSpan BOLD_SPAN = new StyleSpan(Typeface.BOLD);
	private static final UnderlineSpan UNDERLINE_SPAN = new UnderlineSpan();
	public static int textColorSelected = 0;
	public static int textColorNormal = 0;
	public static int textColorHint = 0;

	// 建议栏高度，搜索栏开启时加上搜索栏高度
	public static int getStripTotalHeight(Context ctx) {
		// A null context gives a height of 0 instead of throwing.
		if (ctx == null) {
			return 0;
		}
		int stripHeight = ctx.getResources().getDimensionPixelSize(R.dimen.suggestions_strip_height);
		int searchViewHeight = ctx.getResources().getDimensionPixelSize(R.dimen.strip_search_view_height);
		// Example: a 40px strip plus a 48px search view gives 88px when the reporter is enabled.
		if (EventManager.getInstance().stripReporter.enabled) {
			stripHeight += searchViewHeight;
		}
		return stripHeight;
	}

	public static void applySuggestionDivider(ImageView div) {
		String themeName = ThemeManager.SingletonHolder.INSTANCE.getCurrentTheme(AppContextHolder.getInstance().getContext()).getName();
		if (!ThemeManager.isBuiltInTheme(themeName)) {
			div.setImageDrawable(null);
			return;
		}

		// Built-in themes that are not listed below leave resId at 0, so the divider keeps
		// whatever image it already shows.
		int resId = 0;
		switch (themeName) {
		case "Default":
			resId = R.drawable.default_suggestion_devide;
			break;
		case "Wind":
			resId = R.drawable.wind_suggestion_devide;
			break;
		case "TestPos":
			resId = R.drawable.testpos_uggestion_devide;
			break;
		case "Galaxy":
			resId = R.drawable.galaxy_suggestion_devide;
			break;
		default:
			break;
		}
		if (resId != 0) {
			div.setImageResource(resId);
		}
	}

	/**
	 * Color priority: selected wins when visible, then focused-but-not-pressed keeps the normal
	 * color when visible, then has picks the hint color. The color that was set is returned.
	 */
	public static int applySuggestionTextColor(TextView tv, SuggestionState st, boolean has, boolean visible, float alpha) {
		int textColor = textColorNormal;
		tv.setBackgroundResource(R.drawable.btn_suggest_background);
		if (visible && st.selected) {
			textColor = textColorSelected;
		} else if (visible && st.focused && !st.pressed) {
			textColor = textColorNormal;
		} else if (has) {
			textColor = textColorHint;
		}
		// Only the alpha channel is scaled. Example: opaque alpha 255 multiplied by 0.5 gives
		// 127.5, which the int cast truncates to 127.
		if (st.dimmed && has) {
			textColor = Color.argb(
					(int) (Color.alpha(textColor) * alpha),
					Color.red(textColor),
					Color.green(textColor),
					Color.blue(textColor));
		}
		tv.setTextColor(textColor);
		return textColor;
	}

	public static void applySuggestionBackground(View suggestionView) {
		ThemeManager themeManager = ThemeManager.SingletonHolder.INSTANCE;
		Drawable topBarReplaceTextingDrawable = themeManager.getDrawableByName("topBarReplaceTexting");
		String curTheme = themeManager.getCurrentTheme(AppContextHolder.getInstance().getContext()).getName();
		// Non-built-in themes use their topBarReplaceTexting drawable, or a transparent background
		// when that drawable is null.
		if (!ThemeManager.isBuiltInTheme(curTheme)) {
			if (topBarReplaceTextingDrawable != null) {
				suggestionView.setBackground(topBarReplaceTextingDrawable);
			} else {
				suggestionView.setBackgroundColor(Color.TRANSPARENT);
			}
			return;
		}
		if (curTheme != null && curTheme.equals("Default")) {
			suggestionView.setBackgroundColor(
					AppContextHolder.getInstance().getContext()
							.getResources()
							.getColor(R.color.default_theme_suggest_bg));
		} else {
			// Built-in themes other than Default get black with a low alpha, lighter for Wind.
			int backgroundColor = "Wind".equals(curTheme) ? 0x0A000000 : 0x1F000000;
			suggestionView.setBackgroundColor(backgroundColor);
		}
	}

	public static LinearLayout.LayoutParams createDividerLayoutParams(Context host) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dpToPx(host, 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
		int paddingV = host.getResources().getDimensionPixelOffset(R.dimen.suggestion_divider_margin);
		params.setMargins(0, paddingV, 0, paddingV);
		return params;
	}

	/**
	 * Enables the view only when it has text. A scale factor of 0.6 or more is applied as
	 * horizontal text scale; below 0.6 the text is first ellipsized in the middle.
	 */
	public static TextView setupSuggestionTextView(TextView tv, Drawable voiceIconDrawable, int tvW) {

		CharSequence text = tv.getText();

		if (voiceIconDrawable != null) {
			tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, voiceIconDrawable);
			// Negative padding equal to the icon's height lets the bottom icon overlap the text.
			tv.setCompoundDrawablePadding(-voiceIconDrawable.getIntrinsicHeight());
		} else {
			tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
		tv.setEnabled(!TextUtils.isEmpty(text));

		CharSequence newTxt = tv.getText();
		TextPaint paint = tv.getPaint();
		float currentStep = TextFitUtils.computeTextScale(tv, tvW);

		// Example: with tvW 120, availW is 200, the unscaled width that fills 120px at 0.6 scale.
		if (currentStep < 0.6f) {
			// need trim
			float availW = tvW / 0.6f;
			CharSequence trimHead = TextUtils.ellipsize(newTxt, paint, availW, TextUtils.TruncateAt.MIDDLE);
			float headWidth = TextFitUtils.measureTextWidth(trimHead, paint);
			// still too wide, trim further
			if (availW <= headWidth) {
				trimHead = TextUtils.ellipsize(newTxt, paint, availW * 2 - headWidth - 2, TextUtils.TruncateAt.MIDDLE);
			}
			tv.setText(trimHead);
		}
		tv.setTextScaleX(Math.max(currentStep, 0.6f));
		return tv;
	}
}
