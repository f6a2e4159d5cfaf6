package com.bralerix.plugin.keyboard;

/** The keyboard a theme plugin draws: its keys, each at a row and column and typing a code. */
public final class PluginKeyboard {

    /** One key of a plugin keyboard; row -1 or column 0 is a key outside the typing grid. */
    public static final class PluginKey {
        public final int code;
        public final int row;
        public final int column;

        public PluginKey(int code, int row, int column) {
            this.code = code;
            this.row = row;
            this.column = column;
        }
    }
}
