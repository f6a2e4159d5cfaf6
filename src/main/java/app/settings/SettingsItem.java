/*
 * Holds one settings row: a type code, an optional icon and a label, with value equality over all
 * three fields.
 */
package app.settings;

import android.graphics.drawable.Drawable;

import com.bralerix.data.model.Multiple;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsItem implements Multiple {
    public final int type;
    public final Drawable iconDrawable;
    public final CharSequence iconText;

    public SettingsItem(int i, Drawable drawable, CharSequence charSequence) {
        this.type = i;
        this.iconDrawable = drawable;
        this.iconText = charSequence;
    }

    public String toString() {
        return "SettingsItem(type=" + this.type + ", iconDrawable=" + this.iconDrawable + ", iconText=" + this.iconText + ')';
    }

    @Override // com.bralerix.data.model.Multiple
    public int getViewType() {
        // Always 1, whatever type holds.
        return 1;
    }

    public int hashCode() {
        // Example: type 1, a null drawable and a label hash h give (1*31 + 0)*31 + h = 961 + h.
        // iconText is dereferenced here, so it must be non-null for hashing, while equals accepts
        // null.
        int i = this.type * 31;
        Drawable drawable = this.iconDrawable;
        return ((i + (drawable == null ? 0 : drawable.hashCode())) * 31) + this.iconText.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SettingsItem)) {
            return false;
        }
        SettingsItem settingsItem = (SettingsItem) obj;
        return this.type == settingsItem.type && Intrinsics.areEqual(this.iconDrawable, settingsItem.iconDrawable) && Intrinsics.areEqual(this.iconText, settingsItem.iconText);
    }
}
