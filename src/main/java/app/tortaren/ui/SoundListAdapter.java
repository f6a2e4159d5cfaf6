/*
 * Shows the keyboard sounds in a RecyclerView and marks the row whose name equals selectedName.
 * Each row's icon comes from the current theme, a remote preview or a bundled drawable, depending
 * on the sound's type. Each row gets a SoundClickListener holding the selection state computed in
 * that bind, so the marked row and the click behaviour match until the next rebind.
 */
package app.tortaren.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ikeyboard.theme.crystal.diamonds.R;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;

import app.theme.custom.EffectViewHolder;

import java.util.ArrayList;
import java.util.List;

import theme3.BaseTheme;
import theme3.ThemeManager;

public final class SoundListAdapter extends RecyclerView.Adapter {
    public OnSoundSelectedListener listener;
    public List<Sound> sounds = new ArrayList<>();
    /**
     * Name of the selected sound. When it is null or empty, the first row's name is adopted as
     * that row binds.
     */
    public String selectedName;

    public interface OnSoundSelectedListener {
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EffectViewHolder vHollder = (EffectViewHolder) holder;
        final Sound sound = this.sounds.get(position);
        // Binding position 0 fills selectedName, which the equals check below depends on. Example:
        // with a null name and sounds A and B, A becomes selected.
        if (TextUtils.isEmpty(this.selectedName) && position == 0) {
            this.selectedName = sound.name;
        }
        boolean selected = this.selectedName.equals(sound.name);
        if (selected) {
            vHollder.selectedIndicator.setVisibility(View.VISIBLE);
        } else {
            vHollder.selectedIndicator.setVisibility(View.GONE);
        }
        vHollder.itemImage.setPadding(0, 0, 0, 0);
        int it = sound.type;
        // Type 4 shows the current theme's cached drawable, or the app icon when there is no theme
        // or nothing is cached.
        if (it == 4) {
            Drawable cachedDrawable = null;

            BaseTheme theme = ThemeManager.SingletonHolder.INSTANCE.currentTheme;
            if (theme != null) {
                cachedDrawable = theme.getCachedDrawable();
            }
            if (cachedDrawable == null) {
                vHollder.itemImage.setImageResource(R.drawable.ic_icon);
            } else {
                vHollder.itemImage.setImageDrawable(cachedDrawable);
            }
        } else if (it == 5) {
            Glide.with(vHollder.itemImage.getContext()).load(sound.preview).into(vHollder.itemImage);

        } else {
            int identifier;
            Context obj;
            Context appCtx = vHollder.itemImage.getContext();
            Resources resources = appCtx.getResources();
            String iconName = sound.icon;
            // getIdentifier returns 0 when no drawable with that name exists in the package, so
            // the generic sound image is used instead.
            identifier = resources.getIdentifier(iconName, "drawable", appCtx.getPackageName());
            if (identifier == 0) {
                obj = vHollder.itemImage.getContext();
                identifier = R.drawable.sound_item_img;
            } else {
                obj = appCtx;
            }

            // Any exception while loading the drawable also falls back to the generic sound image.
            try {
                vHollder.itemImage.setImageDrawable(ContextCompat.getDrawable(obj, identifier));
            } catch (Exception e) {
                e.printStackTrace();
                vHollder.itemImage.setImageResource(R.drawable.sound_item_img);
            }
        }
        vHollder.itemView.setOnClickListener(new SoundClickListener(this, selected, sound, vHollder, position));
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EffectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_custom_theme_sound_item, parent, false));
    }

    @Override
    public final int getItemCount() {
        return this.sounds.size();
    }

    public SoundListAdapter(String name) {
        this.selectedName = name;
    }
}
