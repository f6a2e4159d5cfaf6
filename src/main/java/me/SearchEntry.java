/*
 * Binds the toolbar search entry. On bind it places a 34 dp background view behind the entry,
 * tinted with the theme's suggestion color at low alpha, routes the image button's clicks to
 * itself and subscribes to EventBus. A click logs to the event logger and to Firebase Analytics,
 * dismisses the font selector bar and posts event 4. While subscribed, type 13 events that carry
 * an EditorInfo hide the entry for numeric password fields and show it for other fields.
 */
package me;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ikeyboard.theme.crystal.diamonds.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.event.EventMsg;
import app.keyboard.ui.PanelAccess;
import app.startup.SdkStartup;
import text.TextBuilder;
import com.bralerix.event.app.EventLogger;
import setup.SetupState;
import theme3.ThemeManager;
import util.DensityUtils;
import view.binding.ItemBinding;

public final class SearchEntry extends ItemBinding
        implements View.OnClickListener {
    public ImageView searchButton;

    public SearchEntry() {
    }

    @Override
    public final void onBind(final Object data) {
        // The same pixel size is used for width and height, giving a square background view.
        int size = DensityUtils.dpToPx(itemView.getContext(), 34f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ImageView graffitiPresenter = new ImageView(itemView.getContext());
        graffitiPresenter.setScaleType(ImageView.ScaleType.CENTER);
        graffitiPresenter.setLayoutParams(params);
        graffitiPresenter.setBackgroundResource(R.drawable.fun_entry_search_presenter_bg);
        // Tinting applies only when the background resource inflates to a GradientDrawable; any
        // other drawable keeps its own colors.
        if (graffitiPresenter.getBackground() instanceof GradientDrawable) {
            int suggest
                    = ThemeManager.SingletonHolder.INSTANCE.getIntResource("colorSuggested", 0);
            GradientDrawable drawable = (GradientDrawable) graffitiPresenter.getBackground();
            drawable.setColor(suggest);
            // An alpha of 51 out of 255 is about 20 percent opacity.
            drawable.setAlpha(51);
        }
        View view1 = this.holder.currentView;
        // Index 0 puts the background first, so the entry's other children draw over it.
        if (view1 instanceof ViewGroup) {
            ((ViewGroup) view1).addView(graffitiPresenter, 0);
        }
        searchButton
                = (ImageView) holder.childAt(R.id.entry_image_button).currentView;
        searchButton.setOnClickListener(this);
        holder.setVisibility(View.VISIBLE);
        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public final void onClick(View v) {
        // Nothing happens while setup is disabled or while the current input is a special type.
        if (SetupState.disabled) {
            return;
        }
        if (PanelAccess.isSpecialInputType()) {
            return;
        }
        searchButton.getContext();
        EventLogger.logEvent("keyboard_toolbar", "search_box_clk", "click", null);
        // The same click is logged twice: once through EventLogger and once as a Firebase event
        // with layout, item and operate_type parameters.
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(searchButton.getContext());
        Bundle bundle = new Bundle();
        bundle.putString("layout", "keyboard_toolbar");
        bundle.putString("item", "search_box_clk");
        bundle.putString("operate_type", "click");
        instance.logEvent("search_box_clk", bundle);

        SdkStartup.dismissFontSelectorBarIfShown();
        // Event type 4 is posted on the default bus through TextBuilder, after the font bar has
        // been dismissed.
        TextBuilder.postEvent(4, null, EventBus.getDefault());
    }

    @Override
    public final void onUnbind() {
        // Unregisters only when registered, so unbinding twice is harmless.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onMessageEvent(EventMsg event) {
        // Only type 13 events with an EditorInfo payload change visibility. The inputType must
        // equal 18 exactly (number class 2 plus password variation 16), so a numeric password
        // field with extra flags set stays visible.
        if (event.type == 13) {
            if (event.obj instanceof EditorInfo) {
                EditorInfo info = (EditorInfo) event.obj;
                // hidden while a numeric password field is being edited
                if (info.inputType == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)) {
                    holder.setVisibility(View.GONE);
                } else {
                    holder.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
