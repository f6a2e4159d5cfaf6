/*
 * Abstract value type holding a label, a type and a timestamp, built through Builder with the
 * generated AutoValue_ItemInfo subclass. builder() presets the timestamp to 0, so an item built
 * without setTimestamp carries 0.
 */
package app.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ItemInfo {

    @NonNull
    public static Builder builder() {
        AutoValue_ItemInfo.Builder builder = new AutoValue_ItemInfo.Builder();
        builder.setTimestamp(0L);
        return builder;
    }

    @Nullable
    public abstract String getLabel();

    @Nullable
    public abstract int getType();

    @NonNull
    public abstract long getTimestamp();


    public abstract static class Builder {

        @NonNull
        public abstract Builder setTimestamp(long value);

        @NonNull
        public abstract ItemInfo build();
    }
}
