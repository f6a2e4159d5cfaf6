/*
 * Carries an event as an int type code plus an untyped payload, and nests EventParams, a plain
 * holder of size, key, id, count and flag values whose two constructors each set fixed starting
 * values.
 */
package app.event;

/**
 * 一个event消息封装类，可以携带多种数据类型
 */
public final class EventMsg {
    public int type;
    public Object obj;

    public EventMsg(int type, Object obj) {
        this.type = type;
        this.obj = obj;
    }

    @Override
    public final String toString() {
        return "EventMsg{" +
                "type=" + type +
                ", obj=" + obj +
                '}';
    }

    public static final class EventParams {
        public boolean enabled;
        public int width;
        public int height;
        public String key;
        public int id;
        public int count;
        public boolean flag;

        /**
         * Only id, count and flag are set here; width and height stay 0, key stays null and
         * enabled stays false by Java defaults.
         */
        public EventParams() {
            id = 0;
            count = 0;
            flag = true;
        }

        // the arguments are not stored; every field gets its reset value
        public EventParams(int id, String key, int width, int height, boolean enabled) {
            this.id = -1;
            this.key = null;
            this.width = -1;
            this.height = -1;
            this.enabled = false;
        }
    }
}
