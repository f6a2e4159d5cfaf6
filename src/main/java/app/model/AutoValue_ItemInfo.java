package app.model;

import androidx.annotation.Nullable;

/** The value class of {@link ItemInfo} (what AutoValue generates for it). */
final class AutoValue_ItemInfo extends ItemInfo {

    @Nullable
    private final String label;
    private final int type;
    private final long timestamp;

    AutoValue_ItemInfo(@Nullable String label, int type, long timestamp) {
        this.label = label;
        this.type = type;
        this.timestamp = timestamp;
    }

    @Nullable
    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "ItemInfo{label=" + label + ", type=" + type + ", timestamp=" + timestamp + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ItemInfo)) {
            return false;
        }
        ItemInfo that = (ItemInfo) o;
        return (label == null ? that.getLabel() == null : label.equals(that.getLabel()))
                && type == that.getType()
                && timestamp == that.getTimestamp();
    }

    @Override
    public int hashCode() {
        int h = 1000003;
        h ^= label == null ? 0 : label.hashCode();
        h *= 1000003;
        h ^= type;
        h *= 1000003;
        h ^= (int) ((timestamp >>> 32) ^ timestamp);
        return h;
    }

    static final class Builder extends ItemInfo.Builder {
        private String label;
        private int type;
        private Long timestamp;

        Builder() {
        }

        @Override
        public ItemInfo.Builder setTimestamp(long value) {
            this.timestamp = value;
            return this;
        }

        @Override
        public ItemInfo build() {
            if (timestamp == null) {
                throw new IllegalStateException("Missing required properties: timestamp");
            }
            return new AutoValue_ItemInfo(label, type, timestamp);
        }
    }
}
