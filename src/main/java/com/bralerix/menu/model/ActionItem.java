package com.bralerix.menu.model;

import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import app.theme.ui.ThemeCardViewHolder;

/** A card of the keyboard's theme rows that is not a theme ("customize", "add", "more", the store): it runs its action. */
public final class ActionItem implements Item {
    @DrawableRes
    public final int bgResId;
    public final boolean bgIsColor;
    @DrawableRes
    public final int iconResId;
    public final Runnable action;

    public ActionItem(@DrawableRes int bgResId, boolean bgIsColor, @DrawableRes int iconResId, Runnable action) {
        this.bgResId = bgResId;
        this.bgIsColor = bgIsColor;
        this.iconResId = iconResId;
        this.action = action;
    }

    public void bind(@NonNull ThemeCardViewHolder holder) {
        if (bgIsColor) {
            holder.cardImage.setImageResource(bgResId);
        } else {
            Glide.with(holder.cardImage.getContext()).load(bgResId).into(holder.cardImage);
        }
        holder.actionIcon.setImageResource(iconResId);
        holder.actionIcon.setVisibility(View.VISIBLE);
        holder.selectedView.setVisibility(View.GONE);
        holder.adView.setVisibility(View.GONE);
    }

    public void onClick() {
        if (action != null) {
            action.run();
        }
    }
}
