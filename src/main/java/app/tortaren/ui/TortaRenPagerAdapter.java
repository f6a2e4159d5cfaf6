/*
 * Builds the theme editor's tab pages: background, button, an optional button effect page, and
 * sound. Each page is a fragment whose arguments come from the CustomTheme2 being edited and whose
 * listener is this adapter. The adapter also receives button selections and turns them into a key
 * border style and opacity, applied through TortaRenActivity. The page list is filled in the
 * constructor, and getItem and getPageTitle read it by index.
 */
package app.tortaren.ui;

import android.os.Bundle;
import android.util.SparseIntArray;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.tortaren.BackgroundFragment;

import com.ikeyboard.theme.crystal.diamonds.R;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.bralerix.model.CustomTheme2;
import com.bralerix.tortaren.TortaRenActivity;
import com.bralerix.tortaren.model.ButtonEffectItem;
import com.bralerix.tortaren.model.ButtonInfo;
import com.bralerix.tortaren.model.ButtonItem;

import app.keyboard.ui.ButtonEffectAnimator;

import java.util.ArrayList;

import app.theme.sound.ButtonEffectFragment;
import app.theme.sound.ButtonStyleFragment;
import app.theme.sound.SoundFragment;

public final class TortaRenPagerAdapter extends FragmentPagerAdapter
        implements BackgroundFragment.BackgroundFragmentListener,
        ButtonListAdapter.OnButtonSelectedListener,
        ButtonEffectFragment.ButtonEffectCallback,
        SoundFragment.SoundSelectionCallback {

    /**
     * Maps packed color ints to alpha values. It is filled once in the static block when the class
     * loads.
     */
    public static final SparseIntArray alphaByColor = new SparseIntArray();
    /**
     * Index of the last page, shared statically. Each constructor resets it to 3 when the effect
     * page is present and to 2 without it.
     */
    public static int lastPage = 3;
    public ArrayList pages;
    public TortaRenActivity activity;
    public int containerId;
    public CustomTheme2 theme;

    @Override
    public final void onButtonSelected(ButtonItem item) {
        // Marks the theme as changed, so it counts as unsaved.
        theme.isSaved = false;
        ButtonInfo buttonInfo;
        int borderStyle = 2;
        // A null item, or one without ButtonInfo, falls back to the default info.
        if (item != null && item.getButtonInfo() != null) {
            buttonInfo = item.getButtonInfo();
        } else {
            buttonInfo = ButtonInfo.getDefault();
        }
        // Border style is 0 for the flat info, 1 for the normal info and 2 for anything else,
        // matched by id.
        if (ButtonInfo.getFlat().id.equals(buttonInfo.id)) {
            borderStyle = 0;
        } else if (ButtonInfo.getNormal().id.equals(buttonInfo.id)) {
            borderStyle = 1;
        }
        // Opacity keeps the theme's value unless the style family changes: going from a new style
        // to an old one sets 48, and from old to new sets 255. Example: the theme is on a new
        // style with opacity 120 and the user picks an old-style button, so 48 is applied; picking
        // another new style keeps 120.
        int boxAlpha = this.theme.keyBorderOpacity;
        if (buttonInfo.isOldStyle() && !this.theme.getButtonInfo().isOldStyle()) {
            boxAlpha = 48;
        } else if (!buttonInfo.isOldStyle() && this.theme.getButtonInfo().isOldStyle()) {
            boxAlpha = 255;
        }
        activity.applyKeyBorderStyle(
                borderStyle,
                buttonInfo,
                boxAlpha,
                this.theme.dividerColor);
        activity.refreshKeyboardLayout();
    }

    @Override
    public final int getCount() {

        // Creates an empty list on demand so that getCount never dereferences null.
        if (pages == null) {
            pages = new ArrayList();
        }
        return pages.size();
    }

    @Override
    public final Fragment getItem(int page) {

        ArrayList arrayList = pages;
        // Out-of-range pages return null instead of throwing.
        if (arrayList == null || page < 0 || page >= arrayList.size()) {
            return null;
        }
        return (Fragment) ((Pair) pages.get(page)).second;
    }


    /**
     * Uses the position as the id, which FragmentPagerAdapter builds into each fragment's tag.
     * getButtonFragment relies on this.
     */
    @Override
    public final long getItemId(int i) {

        return i;
    }


    @Override
    public final CharSequence getPageTitle(int i) {
        return (CharSequence) ((Pair) pages.get(i)).first;
    }

    static {
        alphaByColor.append(-57505, 100);
        alphaByColor.append(-33024, 100);
        alphaByColor.append(-16730251, 78);
        alphaByColor.append(-16747777, 100);
        alphaByColor.append(-9746439, 100);
    }

    public TortaRenPagerAdapter(
            TortaRenActivity activity, FragmentManager fm, int containerId, CustomTheme2 theme) {
        super(fm);
        Bundle args;

        this.activity = activity;
        this.containerId = containerId;
        this.theme = theme;
        boolean isButtonEffectEnabled = ButtonEffectAnimator.isEnabled();
        pages = new ArrayList();

        final String defaultImageUrl = "file:///android_asset/images/theme/custom_background_1.webp";

        // When the original image is the bundled default background, it also serves as the
        // download URL, so the background page starts from that asset.
        if (defaultImageUrl.equals(this.theme.originalImagePath)) {
            this.theme.downloadUrl = this.theme.originalImagePath;
        }

        String backgroundTitle = this.activity.getString(R.string.background);
        String downloadUrl = this.theme.downloadUrl;
        BackgroundFragment backgroundFragment = new BackgroundFragment();
        args = new Bundle();
        args.putString("download_url", downloadUrl);
        backgroundFragment.setArguments(args);
        backgroundFragment.listener = this;
        this.pages.add(new Pair(backgroundTitle, backgroundFragment));

        String buttonTitle = this.activity.getString(R.string.button);
        int keyBorderStyle = this.theme.getKeyBorderStyle();
        ButtonInfo buttonInfo = this.theme.getButtonInfo();
        ButtonStyleFragment buttonStyleFragment = new ButtonStyleFragment();
        args = new Bundle();
        args.putInt("key_border_style", keyBorderStyle);
        args.putParcelable("button_info", buttonInfo);
        buttonStyleFragment.setArguments(args);
        buttonStyleFragment.listener2 = this;
        this.pages.add(new Pair(buttonTitle, buttonStyleFragment));

        // The effect page exists only when ButtonEffectAnimator reports effects as enabled, and
        // its presence moves the sound page from index 2 to 3.
        if (isButtonEffectEnabled) {
            String effectTitle = this.activity.getString(R.string.button_effect);
            ButtonEffectItem buttonEffect = this.theme.getButtonEffect();
            ButtonEffectFragment buttonEffectFragment = new ButtonEffectFragment();
            args = new Bundle();
            args.putParcelable("key_button_effect_item", buttonEffect);
            buttonEffectFragment.setArguments(args);
            buttonEffectFragment.callback = this;
            this.pages.add(new Pair(effectTitle, buttonEffectFragment));
        }

        String soundTitle = this.activity.getString(R.string.title_sound);
        Sound sound = this.theme.getSound();
        SoundFragment soundFragment = new SoundFragment();
        args = new Bundle();
        args.putParcelable("key_sound_item", sound);
        soundFragment.setArguments(args);
        soundFragment.listener3 = this;
        this.pages.add(new Pair(soundTitle, soundFragment));

        lastPage = this.pages.size() - 1;
    }

    /**
     * Finds the fragment that FragmentPagerAdapter tagged for page 0, the background page, using
     * that class's "android:switcher:<container>:<id>" tag pattern. containerId must be the id of
     * the ViewPager hosting this adapter for the tag to match. The result is null if that page has
     * not been created yet.
     */
    public final BackgroundFragment getButtonFragment() {
        FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("android:switcher:");
        stringBuilder.append(this.containerId);
        stringBuilder.append(":");
        stringBuilder.append(0L);
        return (BackgroundFragment) supportFragmentManager.findFragmentByTag(stringBuilder.toString());
    }
}
