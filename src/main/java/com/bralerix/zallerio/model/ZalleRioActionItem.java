/*
 * A menu entry that shows an action tile and opens EntryActivity when tapped. bind fills a
 * PreviewViewHolder with background and icon and hides the text and selection mark. onClick builds
 * the launch intent, with its source tag chosen from the source field.
 */
package com.bralerix.zallerio.model;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bralerix.menu.model.Item;
import com.bralerix.ui.entry.EntryActivity;

import ui.holder.PreviewViewHolder;

public class ZalleRioActionItem implements Item {
    @DrawableRes
    private final int bgResId;
    private boolean bgIsColor;
    @DrawableRes
    private final int iconResId;
    private String source;

    public ZalleRioActionItem(@DrawableRes int bgResId, boolean bgIsColor, @DrawableRes int iconResId, String source) {
        this.bgResId = bgResId;
        this.bgIsColor = bgIsColor;
        this.iconResId = iconResId;
        this.source = source;
    }

    public void bind(@NonNull PreviewViewHolder holder) {
        // When bgIsColor is true the resource is set on the view directly; otherwise Glide loads
        // it into the same view.
        if (bgIsColor) {
            holder.actionBackground.setImageResource(bgResId);
        } else {
            Glide.with(holder.actionBackground.getContext()).load(bgResId).into(holder.actionBackground);
        }
        holder.actionIcon.setImageResource(iconResId);

        // All four visibilities are set on every bind, so a holder that earlier showed preview
        // text or a selection mark switches to the action layout.
        holder.previewText.setVisibility(View.GONE);
        holder.selectIcon.setVisibility(View.GONE);
        holder.actionIcon.setVisibility(View.VISIBLE);
        holder.actionBackground.setVisibility(View.VISIBLE);
    }

    public void onClick(Context context) {
        // A null context does nothing.
        if (context == null) {
            return;
        }
        Intent detailIntent = EntryActivity.createSourceIntent(context, "kb_cool_font_recom");
        // Only the exact string "nomal" picks the kb_cool_font_my source; any other value, null
        // included, keeps kb_cool_font_recom.
        if ("nomal".equals(source)) {
            detailIntent = EntryActivity.createSourceIntent(context, "kb_cool_font_my");
        }
        detailIntent.setClass(context, EntryActivity.class);
        detailIntent.putExtra("from_zallerio", true);
        // NEW_TASK lets a context that is not an activity start it; CLEAR_TOP brings an existing
        // EntryActivity forward and removes the activities above it.
        detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(detailIntent);
    }
}
