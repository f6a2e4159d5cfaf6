/*
 * Binds a RecyclerView list of keyboard sounds: entries of type 100 become an "add sound" tile
 * that opens the store, and all others become sound cards. setSounds replaces the list under a
 * lock and calls refreshSelection, which matches the stored sound setting against each sound's
 * name or package name to pick the selected card. onBindDataViewHolder then draws each card's icon
 * by sound type, the selection mark, the download progress and the delete button. It routes clicks
 * to the listener, which the click handlers cast to SoundListFragment. While editMode is set, item
 * taps are ignored and type 3 sounds show a delete button.
 */
package app.sound;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.bralerix.event.app.EventLogger;
import com.bralerix.plugin.manager.App;
import com.bralerix.widget.AutoMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.sound2.SoundListFragment;
import app.listeners.SettingService;
import appcontext.AppContextHolder;
import sound.SoundManager;
import themecard.ThemeCardViewHolder;
import theme3.BaseTheme;
import theme3.ThemeManager;
import util.PackageChecker;

public final class LocalSoundAdapter
        extends AutoMoreRecyclerView.LoadMoreAdapter {

    /**
     * Marks the click target; the click handlers cast it to SoundListFragment, so any other
     * implementation fails when a card is tapped.
     */
    public interface SoundActionListener {

    }

    /**
     * setSounds clears and refills this list rather than replacing it, and bound positions index
     * into it directly.
     */
    public ArrayList<Sound> sounds;
    /**
     * Only setSounds holds this lock, around clearing and refilling the list.
     */
    public final Object lock = new Object();

    public SoundActionListener listener;
    // The currently selected sound and the key it was matched by.
    public Sound selectedSound;
    /**
     * Holds the matched sound's name or its package name, whichever matched in refreshSelection;
     * setSounds blanks it so the next refresh does not return early.
     */
    public String selectedName;
    // Whether the list is in edit mode.
    public boolean editMode = false;

    public LocalSoundAdapter() {
        super();
        sounds = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 100 maps to view type 0, the add tile; everything else, including null entries,
        // maps to 1. An empty list also answers 1, but getDataItemCount then reports 0, so nothing
        // is bound.
        int type = 1;
        if (sounds != null && !sounds.isEmpty()) {
            Sound sound = sounds.get(position);
            if (sound != null && sound.type == 100) {
                type = 0;
            }
        }
        return type;
    }

    @Override
    public int getDataItemCount() {
        return sounds == null ? 0 : sounds.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // getItemViewType only produces 0 or 1, so it never leads to the null return.
        switch (viewType) {
            case 0 : {
                View itemView = inflater.inflate(R.layout.item_fragment_add_sound, parent, false);
                return new AddSoundViewHolder(itemView);
            }

            case 1 : {
                View itemView = inflater.inflate(R.layout.sound_fragment_local_item, parent, false);
                return new ThemeCardViewHolder(itemView);
            }
            default: break;
        }
        return null;
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddSoundViewHolder) {
            // The add tile carries no data and only gets the store-opening click handler.
            holder.itemView.setOnClickListener(new StoreOpenListener());
        } else if (holder instanceof ThemeCardViewHolder) {
            // Guards against a stale position after the list has shrunk.
            if (sounds == null || position >= sounds.size()) {
                return;
            }
            Sound sound = sounds.get(position);
            ThemeCardViewHolder viewHolder = (ThemeCardViewHolder) holder;

            // Apk sounds are named after the label of their package
            if (sound.type == 3) {
                // The package label is written back into sound.name on every bind; if the lookup
                // fails, the exception is printed and the previous name stays.
                PackageManager packageManager = viewHolder.imageView.getContext().getPackageManager();
                try {
                    sound.name = (String) packageManager.getApplicationLabel(
                            packageManager.getApplicationInfo(sound.pkgName, 0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            int type = sound.type;
            // Type 4 shows the current theme's cached drawable and falls back to ic_icon when
            // there is no theme or no cached drawable. It is the only type that shows the
            // super-theme badge.
            if (type == 4) {
                Drawable drawable = null;
                BaseTheme theme = ThemeManager.SingletonHolder.INSTANCE.currentTheme;
                if (theme != null) {
                    drawable = theme.getCachedDrawable();
                }
                if (drawable == null) {
                    viewHolder.imageView.setImageResource(R.drawable.ic_icon);
                } else {
                    viewHolder.imageView.setImageDrawable(drawable);
                }
                viewHolder.superThemeIcon.setVisibility(View.VISIBLE);
            } else if (type == 5) {
                Glide.with(viewHolder.imageView.getContext()).load(sound.preview)
                        .placeholder(R.color.white)
                        .error(R.color.white)
                        .into(viewHolder.imageView);
            } else {
                // Other types resolve a drawable id by name: type 3 looks up "ic_preview" in the
                // sound's own package, and the rest look up sound.icon in this app.
                Context context = viewHolder.imageView.getContext();
                Resources resources = context.getResources();
                int identifier;
                if (sound.type == 3) {
                    // The preview icon lives in the sound's own package
                    try {
                        context = viewHolder.imageView.getContext().createPackageContext(sound.pkgName,
                                Context.CONTEXT_IGNORE_SECURITY);
                        // This id belongs to the package context, so the ContextCompat call below
                        // has to use that same context.
                        identifier = context.getResources().getIdentifier("ic_preview", "drawable", sound.pkgName);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        identifier = 0;
                    }
                } else {
                    identifier = resources.getIdentifier(sound.icon, "drawable", context.getPackageName());
                }
                // Zero means the lookup failed. The context is reset to the app's own because
                // sound_item_img is an id of this app, not of the foreign package.
                if (identifier == 0) {
                    context = viewHolder.imageView.getContext();
                    identifier = R.drawable.sound_item_img;
                }
                // Loading can still throw, for example when the foreign resource is not a
                // drawable, so the catch sets the fallback image.
                try {
                    viewHolder.imageView.setImageDrawable(ContextCompat.getDrawable(context, identifier));
                } catch (Exception e) {
                    e.printStackTrace();
                    viewHolder.imageView.setImageResource(R.drawable.sound_item_img);
                }
                viewHolder.superThemeIcon.setVisibility(View.GONE);
            }

            // Only type 3 sounds, which are installed as packages, get a delete button, and only
            // in edit mode.
            if (editMode && sound.type == 3) {
                viewHolder.deleteButton.setVisibility(View.VISIBLE);
            } else {
                viewHolder.deleteButton.setVisibility(View.GONE);
            }
            // The hint and VIP views are optional in the layout, hence the null checks.
            if (viewHolder.previewHintView != null) {
                viewHolder.previewHintView.setVisibility(View.GONE);
            }
            if (viewHolder.vipView != null) {
                viewHolder.vipView.setVisibility(View.GONE);
            }

            // Set selection state for the item
            if (selectedSound != null) {
                // Sound.equals decides whether this card carries the selection mark.
                if (sound.equals(selectedSound)) {
                    viewHolder.selectedView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.selectedView.setVisibility(View.GONE);
                    viewHolder.selectedView.setBackgroundResource(R.drawable.bg_shape_f0f0f0_corners_4);
                }
            } else {
                viewHolder.selectedView.setBackgroundResource(R.drawable.bg_shape_f0f0f0_corners_4);
            }

            // for sound download state
            if (sound.type == 5
                    && !SoundManager.getInstance().hasSoundFiles(sound)) {
                // Progress shows only for a type 5 sound whose files are not yet present and that
                // is downloading; in every other case the bar is reset to 0 and hidden.
                if (sound.isDownloading) {
                    viewHolder.progressBar.setProgress(sound.progress);
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.progressBar.setVisibility(View.GONE);
                }
            } else {
                viewHolder.progressBar.setProgress(0);
                viewHolder.progressBar.setVisibility(View.GONE);
            }

            // Handlers are attached only once a listener is set, and each one captures the
            // position from bind time.
            if (listener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In edit mode a tap on the card does nothing, so only the delete button
                        // acts.
                        if (editMode) {
                            return;
                        }

                        SoundActionListener actionListener = listener;
                        ((SoundListFragment) actionListener).onSoundClicked(position);
                    }
                });

                viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundActionListener actionListener = listener;
                        SoundListFragment fragment = (SoundListFragment) actionListener;
                        // Rechecks the position against the fragment's own list, which can differ
                        // from this adapter's list after a change.
                        if (fragment.sounds == null || position >= fragment.sounds.size()) {
                            return;
                        }
                        Sound sound = (Sound) fragment.sounds.get(position);
                        // Only package sounds can be uninstalled; any other sound gets a "cannot
                        // delete" toast. The delete event is logged in both cases.
                        if (sound.type == 3) {
                            PackageChecker.uninstall(fragment.getContext(), sound.pkgName);
                        } else {
                            Toast.makeText(fragment.getContext(), R.string.can_not_delete,
                                    Toast.LENGTH_SHORT).show();
                        }

                        Bundle params = new Bundle();
                        params.putString("pkgName", App.getContext().getPackageName());
                        params.putString("themeVersion", "20180126");
                        params.putString("n", sound.name);
                        params.putString("i", String.valueOf(position));
                        fragment.getContext();
                        EventLogger.logEvent("sound_local", "sound_delete", "item", null, null);
                    }
                });
            }
        }
    }

    // Selects the sound that matches the current sound setting
    public void refreshSelection(boolean update) {
        // "Sound Off" is the value used when no sound setting is stored.
        String defaultSound = "Sound Off";
        String defaultName = "Default";

        final BaseTheme theme = ThemeManager.SingletonHolder.INSTANCE.currentTheme;
        AppContextHolder.getInstance().getContext();
        String currentSound = SettingService.getSoundName(defaultSound);
        // The "Theme.Sound" setting only applies when a current theme exists and isRounded.
        // Otherwise the stored setting becomes "Default", while this pass matches against "Sound
        // Off".
        if ((theme == null || !theme.isRounded())
                && ("Theme.Sound".equals(currentSound))) {
            currentSound = defaultSound;
            AppContextHolder.getInstance().getContext();
            SettingService.setSoundName(defaultName);
        }

        // Skips the scan when the last match key equals the whole setting, which happens only when
        // the setting is exactly a sound's name or package name.
        if (!TextUtils.isEmpty(selectedName) && selectedName.equals(currentSound)) {
            return;
        }
        // Matching is by suffix, on the name first and then on the package name, and the loop has
        // no break, so a later match replaces an earlier one. For example, with the setting "Sound
        // Off" and sounds named "Off" then "Sound Off", the second one ends up selected. With
        // update true, each match calls notifyDataSetChanged.
        for (Sound sound : sounds) {
            if (!TextUtils.isEmpty(sound.name) && currentSound.endsWith(sound.name)) {
                selectedSound = sound;
                selectedName = sound.name;
                if (update) {
                    notifyDataSetChanged();
                }
            } else if (!TextUtils.isEmpty(sound.pkgName) && currentSound.endsWith(sound.pkgName)) {
                selectedSound = sound;
                selectedName = sound.pkgName;
                if (update) {
                    notifyDataSetChanged();
                }
            }
        }
    }

    public void setSounds(List<Sound> sounds) {
        // A null list is treated as empty, which clears the adapter.
        if (sounds == null) {
            sounds = new ArrayList<>();
        }
        synchronized (lock) {
            this.sounds.clear();
            this.sounds.addAll(sounds);
            // Blanking the key forces refreshSelection to rescan the new list. It runs with update
            // false because a single notify follows.
            selectedName = "";
            refreshSelection(false);
            notifyDataSetChanged();
        }
    }


    /**
     * Holder for the add tile; it keeps no view references.
     */
    public final class AddSoundViewHolder extends RecyclerView.ViewHolder {
        public AddSoundViewHolder(View itemView) {
            super(itemView);
        }
    }
}
