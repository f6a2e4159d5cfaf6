package com.bralerix.model.app;

import android.text.TextUtils;

/**
 * One saved clip of the keyboard's clipboard history: its text, when it was copied (or last moved) and whether it
 * is pinned to the top. Sorted pinned first, then newest first.
 */
public final class ClipBoardItem implements Comparable<ClipBoardItem> {
    public String content;
    public long timestamp;
    public boolean top;

    public ClipBoardItem() {
    }

    public ClipBoardItem(String content, long timestamp) {
        this.content = content;
        this.timestamp = timestamp;
    }

    public final String getContent() {
        return content;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final boolean isTop() {
        return top;
    }

    public final void setTop(boolean top) {
        this.top = top;
    }

    public final boolean isValid() {
        return !TextUtils.isEmpty(content);
    }

    @Override
    public int compareTo(ClipBoardItem other) {
        if (top != other.top) {
            return top ? -1 : 1;
        }
        return Long.compare(other.timestamp, timestamp);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ClipBoardItem && TextUtils.equals(content, ((ClipBoardItem) o).content);
    }

    @Override
    public int hashCode() {
        return content == null ? 0 : content.hashCode();
    }
}
