/*
 * Shows the keyboard's sounds in two expandable groups: sounds restored from saved keys, and local
 * plus theme sounds. It marks the sound that matches the current sound setting. reloadSounds
 * rebuilds both lists, lets applySelection pick the selected sound and drop sounds not yet owned,
 * records each non-empty group in childCounts, then refreshes and expands the groups.
 * getChildCount and onBindChildViewHolder read the value getChildCountAt gives for a group: 0
 * means the purchased list and 1 the local list. purchasedNames is shared by the constructor,
 * reloadSounds and filterSounds, and filterSounds writes it back to preferences each time it adds
 * a key.
 */
package app.sound;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.kika.kikaguide.moduleBussiness.sound.SoundService;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.kika.modulesystem.SystemContext;


import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.listeners.SettingService;

import app.common.FileUtils;
import app.util.Logger;
import util.Prefs;

import app.theme.local.ThemeGroupAdapter;
import app.theme.ui.ThemeGroupHeaderHolder;
import themecard.ThemeCardWithPaddingHolder;
import themecard.DrawableLoadListener;
import theme3.BaseTheme;
import theme3.ThemeManager;
import r8.ViewHolderBase;
import sound.SoundManager;
import appcontext.AppContextHolder;

public final class LocalSoundAdapter2 extends ThemeGroupAdapter<ThemeGroupHeaderHolder, ViewHolderBase> {
    /**
     * Local and theme sounds built by reloadSounds; each one's vip_status is set by comparing its
     * index against the lock count.
     */
    public ArrayList<Sound> localSounds = new ArrayList<>();
    /**
     * Sounds parsed from saved sound keys; one with vip_status 1 is kept only when its key is in
     * purchasedNames.
     */
    public ArrayList<Sound> purchasedSounds = new ArrayList<>();
    /**
     * Owned keys: a sound's name, or its package name when the name is empty; reloadSounds also
     * looks up saved sound keys here. Stored in the pref_local_bought_sounds preference as a JSON
     * string list.
     */
    public final HashSet<String> purchasedNames = new HashSet<>();
    /**
     * While true, no card shows the selected mark and only type 5 sounds show the delete button.
     */
    public boolean isPlaying;
    /**
     * Set by filterSounds to the sound whose name or package name ends the current sound setting;
     * compared with equals when binding.
     */
    public Sound selectedSound;
    public final RecyclerViewExpandableItemManager expandableManager;
    /**
     * Only tested for null in this class: when it is null, onBindChildViewHolder sets no click
     * listeners.
     */
    public SoundItemListener listener;

    public interface SoundItemListener {
    }

    public LocalSoundAdapter2(String[] strArr, RecyclerViewExpandableItemManager recyclerViewExpandableItemManager) {
        super(strArr);
        this.expandableManager = recyclerViewExpandableItemManager;
        setHasStableIds(true);
        // Restores the keys saved by filterSounds. The set is replaced only when the parsed list
        // has entries, and an IOException from parsing is printed, leaving the set empty.
        String readString = Prefs.getString("pref_local_bought_sounds", "");
        try {
            List parseList = LoganSquare.parseList(readString, String.class);
            if (parseList != null && (!parseList.isEmpty())) {
                this.purchasedNames.clear();
                this.purchasedNames.addAll(parseList);
            }
        } catch (IOException iOException) {
            iOException.printStackTrace();
        }
    }

    /**
     * i is the group position and i1 the child position. The sound comes from purchasedSounds for
     * group kind 0 and from localSounds for kind 1; for any other kind nothing is bound.
     */
    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int i, int i1) {
        ThemeCardWithPaddingHolder cardHolder = (ThemeCardWithPaddingHolder) holder;
        int groupType = getChildCountAt(i);
        View.OnClickListener clickListener = null;
        Sound sound = null;
        if (groupType == 0) {
            sound = this.purchasedSounds.get(i1);
        }
        if (groupType == 1) {
            sound = this.localSounds.get(i1);
        }
        if (sound == null) {
            return;
        }
        // Odd positions get the start and end margins swapped
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cardHolder.cardView.getLayoutParams();
        // Even children get largePadding at the start and smallPadding at the end, so child 0 has
        // its wide side at the start and child 1 the reverse. Params are only reassigned when they
        // differ, so a recycled card that already fits is left untouched.
        if (i1 % 2 == 0) {
            if (layoutParams.getMarginStart() != cardHolder.largePadding || layoutParams.getMarginEnd() != cardHolder.smallPadding) {
                layoutParams.setMarginStart(cardHolder.largePadding);
                layoutParams.setMarginEnd(cardHolder.smallPadding);
                cardHolder.cardView.setLayoutParams(layoutParams);
            }
        } else {
            if (layoutParams.getMarginStart() != cardHolder.smallPadding || layoutParams.getMarginEnd() != cardHolder.largePadding) {
                layoutParams.setMarginStart(cardHolder.smallPadding);
                layoutParams.setMarginEnd(cardHolder.largePadding);
                cardHolder.cardView.setLayoutParams(layoutParams);
            }
        }
        // Type 3 sounds belong to another installed package, and that package's application label
        // replaces the stored name. If the lookup fails, the error is printed and the name stays
        // as it was.
        if (sound.type == 3) {
            PackageManager packageManager = cardHolder.imageView.getContext().getPackageManager();
            try {
                sound.name = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(sound.pkgName, 0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Type 4 shows the current theme's cached drawable, or ic_icon when there is no theme or
        // no cached drawable. It is the only type that shows the superThemeIcon badge.
        if (sound.type == 4) {
            BaseTheme currentTheme = ThemeManager.SingletonHolder.INSTANCE.currentTheme;
            Drawable drawable = currentTheme != null ? currentTheme.getCachedDrawable() : null;
            if (drawable == null) {
                cardHolder.imageView.setImageResource(R.drawable.ic_icon);
            } else {
                cardHolder.imageView.setImageDrawable(drawable);
            }
            cardHolder.superThemeIcon.setVisibility(View.VISIBLE);
        } else {
            cardHolder.superThemeIcon.setVisibility(View.GONE);
            if (sound.type == 5) {
                Glide.with(cardHolder.imageView.getContext()).load(sound.preview).listener(new DrawableLoadListener()).into(cardHolder.imageView);
            } else {
                Context context = cardHolder.imageView.getContext();
                Resources resources = context.getResources();
                int identifier;
                // Type 3 reads the drawable named ic_preview from the sound's own package through
                // a package context. Other types resolve sound.icon by name among this app's
                // drawables, and either lookup yields 0 when nothing is found.
                if (sound.type == 3) {
                    try {
                        context = cardHolder.imageView.getContext().createPackageContext(sound.pkgName, Context.CONTEXT_IGNORE_SECURITY);
                        identifier = context.getResources().getIdentifier("ic_preview", "drawable", sound.pkgName);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        identifier = 0;
                    }
                } else {
                    identifier = resources.getIdentifier(sound.icon, "drawable", context.getPackageName());
                }
                // The context is reset to the view's own because sound_item_img is this app's
                // resource and must not be resolved against another package's context.
                if (identifier == 0) {
                    context = cardHolder.imageView.getContext();
                    identifier = R.drawable.sound_item_img;
                }
                // Any exception while loading the drawable falls back to the same default image.
                try {
                    cardHolder.imageView.setImageDrawable(ContextCompat.getDrawable(context, identifier));
                } catch (Exception e) {
                    e.printStackTrace();
                    cardHolder.imageView.setImageResource(R.drawable.sound_item_img);
                }
            }
        }
        if (this.isPlaying && sound.type == 5) {
            cardHolder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            cardHolder.deleteButton.setVisibility(View.GONE);
        }
        // The preview hint is hidden on every card that has one.
        ImageView badgeView = cardHolder.previewHintView;
        if (badgeView != null) {
            badgeView.setVisibility(View.GONE);
        }
        // The selected mark shows only when a selection exists, isPlaying is false and this sound
        // equals it; otherwise it is hidden, which also resets recycled cards.
        boolean selected = false;
        Sound current = this.selectedSound;
        if (current != null && !this.isPlaying) {
            if (sound.equals(current)) {
                cardHolder.selectedView.setVisibility(View.VISIBLE);
                selected = true;
            } else {
                cardHolder.selectedView.setVisibility(View.GONE);
            }
        } else {
            cardHolder.selectedView.setVisibility(View.GONE);
        }
        // For the selected card clickListener stays null, so setOnClickListener clears any
        // listener left from a recycled view; other cards get a SoundSelectNotifyListener. The
        // delete button gets a SoundDeleteListener even when it is hidden.
        if (this.listener != null) {
            View itemView = cardHolder.itemView;
            if (selected) {
                if (!selected) {
                    clickListener = new SoundSelectListener(this, sound, i, i1);
                }
            } else {
                clickListener = new SoundSelectNotifyListener(this, sound, i, i1);
            }
            itemView.setOnClickListener(clickListener);
            cardHolder.deleteButton.setOnClickListener(new SoundDeleteListener(this, sound, i, i1));
        }
    }

    /**
     * Every child is a ThemeCardWithPaddingHolder inflated from sound_local_item, which the cast
     * in onBindChildViewHolder depends on.
     */
    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup viewGroup) {
        View inflate = android.support.v4.media.d_2.a(viewGroup, R.layout.sound_local_item, viewGroup, false);
        return new ThemeCardWithPaddingHolder(inflate);
    }

    /**
     * Group kind 0 counts purchasedSounds, kind 1 counts localSounds, and any other kind has no
     * children.
     */
    @Override 
    public int getChildCount(int i) {
        int childCountAt = getChildCountAt(i);
        if (childCountAt == 0) {
            return this.purchasedSounds.size();
        }
        if (childCountAt != 1) {
            return 0;
        }
        return this.localSounds.size();
    }

    public final void reloadSounds() {
        this.childCounts.clear();
        this.purchasedSounds.clear();
        this.localSounds.clear();
        // Local sounds from the kika_sound service come first, then theme sounds. The first
        // computeLockCount entries get vip_status 0 and the rest get 1: with five sounds and a
        // lock count of 3, indices 0 to 2 get 0 and indices 3 and 4 get 1.
        SoundService soundService = (SoundService) SystemContext.getInstance().getSystemService("kika_sound");
        ArrayList<Sound> querySoundsFromLocal = soundService.querySoundsFromLocal();
        querySoundsFromLocal.addAll(SoundManager.getInstance().getThemeSounds());
        if (!querySoundsFromLocal.isEmpty()) {
            int computeLockCount = SoundManager.getInstance().computeLockCount(querySoundsFromLocal);
            int i = 0;
            int size = querySoundsFromLocal.size();
            while (i < size) {
                Sound sound = querySoundsFromLocal.get(i);
                if (i < computeLockCount) {
                    sound.vip_status = 0;
                    this.localSounds.add(sound);
                } else {
                    sound.vip_status = 1;
                    this.localSounds.add(querySoundsFromLocal.get(i));
                }
                i++;
            }
        }
        // Each saved key names a text file that holds a Sound as JSON; if reading or parsing
        // fails, the error is logged and that key is skipped.
        ArrayList<String> loadSoundKeys = SoundManager.getInstance().loadSoundKeys();
        if (loadSoundKeys != null && !loadSoundKeys.isEmpty()) {
            for (String str : loadSoundKeys) {
                Sound sound2 = null;
                try {
                    String x = FileUtils.readText(AppContextHolder.getInstance().getContext(), str);
                    if (!TextUtils.isEmpty(x)) {
                        try {
                            sound2 = new Gson().fromJson(x, Sound.class);
                        } catch (Exception e) {
                            Logger.logError(e);
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                if (sound2 != null) {
                    if (!(sound2.vip_status == 1 && !this.purchasedNames.contains(str))) {
                        this.purchasedSounds.add(sound2);
                    }
                }
            }
        }
        // Filtering runs before the group kinds are recorded, so a list that filterSounds empties
        // gets no group. Purchased is added first, so when both lists exist it is group 0.
        applySelection();
        if (this.purchasedSounds.size() > 0) {
            this.childCounts.add(0);
        }
        if (this.localSounds.size() > 0) {
            this.childCounts.add(1);
        }
        notifyDataSetChanged();
        // Every group index from 0 up to the group count minus one is expanded after the refresh,
        // so each shown list opens expanded.
        int size2 = this.childCounts.size();
        for (int i2 = 0; i2 < size2; i2++) {
            this.expandableManager.expandGroup(i2);
        }
    }

    /**
     * str is the current sound setting. A sound whose non-empty name or package name is a suffix
     * of str becomes selectedSound, and a later match replaces an earlier one; with no match the
     * old selection stays. For example, a setting ending in "Rain" selects a sound named "Rain".
     * Sounds named "Sound Off" or "Default", and sounds whose key is owned, are always kept.
     */
    public final void filterSounds(ArrayList<Sound> arrayList, String str) {
        ArrayList<Sound> arrayList2 = new ArrayList<>();
        for (Sound sound : arrayList) {
            String str2;
            if ((!TextUtils.isEmpty(sound.name) && str.endsWith(sound.name)) || (!TextUtils.isEmpty(sound.pkgName) && str.endsWith(sound.pkgName))) {
                this.selectedSound = sound;
            }
            if (TextUtils.isEmpty(sound.name)) {
                str2 = sound.pkgName;
            } else {
                str2 = sound.name;
            }
            if (!"Sound Off".equals(sound.name) && !"Default".equals(sound.name) && !this.purchasedNames.contains(str2)) {
                // A sound that is not yet owned is kept only when it is the selected one
                if (sound != this.selectedSound && !sound.equals(this.selectedSound)) {
                    continue;
                }
                arrayList2.add(sound);
                // Keeping the selected sound marks it owned and saves the whole set. A
                // serialization IOException is ignored, so only the in-memory set is updated.
                this.purchasedNames.add(str2);
                try {
                    Prefs.putString("pref_local_bought_sounds", LoganSquare.serialize(new ArrayList(this.purchasedNames)));
                } catch (IOException unused) {
                }
                continue;
            }
            arrayList2.add(sound);
        }
        // The list passed in is refilled in place, so the adapter's own list changes.
        arrayList.clear();
        arrayList.addAll(arrayList2);
    }

    /**
     * Reads the setting through SettingService.getSoundName with "Sound Off" as its argument. With
     * no current theme, or when isRounded() is false, "Theme.Sound" is treated as "Sound Off" for
     * selection and the stored setting becomes "Default". Local sounds are filtered before
     * purchased ones, so a match among purchased sounds wins.
     */
    public final void applySelection() {
        String[] strArr = {"Sound Off", "Default"};
        BaseTheme currentTheme = ThemeManager.SingletonHolder.INSTANCE.currentTheme;
        AppContextHolder.getInstance().getContext();
        String W = SettingService.getSoundName(strArr[0]);
        if ((currentTheme == null || !currentTheme.isRounded()) && "Theme.Sound".equals(W)) {
            W = strArr[0];
            AppContextHolder.getInstance().getContext();
            SettingService.setSoundName("Default");
        }
        filterSounds(this.localSounds, W);
        filterSounds(this.purchasedSounds, W);
    }
}
