package com.bralerix.zallerio;

import android.view.LayoutInflater;
import android.view.View;

import com.bralerix.event.app.EventLogger;
import com.bralerix.plugin.DataBinderMapperImpl;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;
import com.bralerix.zallerio.model.ZalleRioResouce;
import com.ikeyboard.theme.crystal.diamonds.R;

import ad.loader2.AdLoaderRegistry;
import ad.loader2.AdWrapper;
import app.observer.ZalleRioManager;
import app.ui.binding.PanelDataBinding;
import base.BindingActivity;

/**
 * The preview of one cool font (opened from the cool-font store with the font under "key_resource"): its name and
 * letters, and "Apply", which adds the font to my fonts, applies it, opens the try-out keyboard and shows the
 * "apply" ad on the way out.
 */
public class ZalleRioContentActivity extends BindingActivity<PanelDataBinding> implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;
    public static final String EXTRA_RESOURCE = "key_resource";

    /** Which branch of the button-state observer (SwitchActivityObserver kind 0) each state takes. */
    public static final class EnumSwitchMapping {
        public static final int[] $SwitchMap$app$zallerio$preview$ButtonState = new int[app.zallerio.preview.ButtonState.values().length];

        static {
            $SwitchMap$app$zallerio$preview$ButtonState[app.zallerio.preview.ButtonState.DOWNLOADING.ordinal()] = 1;
            $SwitchMap$app$zallerio$preview$ButtonState[app.zallerio.preview.ButtonState.ADD.ordinal()] = 2;
            $SwitchMap$app$zallerio$preview$ButtonState[app.zallerio.preview.ButtonState.APPLY.ordinal()] = 3;
            $SwitchMap$app$zallerio$preview$ButtonState[app.zallerio.preview.ButtonState.APPLIED.ordinal()] = 4;
        }
    }

    public ZalleRioResouce resource;

    @Override
    public PanelDataBinding inflateBinding() {
        View root = LayoutInflater.from(this).inflate(R.layout.activity_cool_font_content, null, false);
        return (PanelDataBinding) new DataBinderMapperImpl().getDataBinder(null, root, R.layout.activity_cool_font_content);
    }

    @Override
    public void initData() {
        resource = (ZalleRioResouce) getIntent().getSerializableExtra(EXTRA_RESOURCE);
        if (resource == null) {
            finish();
        }
    }

    @Override
    public void initView() {
        if (resource == null) {
            return;
        }
        PanelDataBinding binding = getBinding();
        binding.setClickListener(this);
        binding.titleText.setText(resource.getID());
        binding.detailText.setText(resource.getID());
        binding.countText.setText(resource.getPreview());
        binding.actionText.setText(R.string.zallerio_action_apply);
        EventLogger.EventParams params = new EventLogger.EventParams();
        params.put("n", resource.getPreview());
        EventLogger.logEvent("cool_font_detail", "show", "page", params);
    }

    @Override
    public void onClick(View view) {
        PanelDataBinding binding = getBinding();
        if (view == binding.iconStart) {
            finish();
        } else if (view == binding.actionText || view == binding.subtitleText) {
            apply();
        }
    }

    public final void apply() {
        ZalleRioManager manager = ZalleRioManager.getInstance();
        resource.setAdded(true);
        manager.addRecentFont(resource);
        manager.applyFont(this, resource);
        EventLogger.EventParams params = new EventLogger.EventParams();
        params.put("n", resource.getPreview());
        EventLogger.logEvent("cool_font_detail", "apply", "click", params);
        startActivity(TryoutKeyboardActivity.intentBuilder.buildIntent(this, "", null));
        AdWrapper wrapper = AdLoaderRegistry.instance.findConfig("apply");
        if (wrapper != null) {
            wrapper.show(this);
        }
        finish();
    }
}
