package adunit;

public final class AdUnit {
    public final String id;
    public final String oid;
    public final String source;
    public final String unitId;
    public final int type;
    public final int priority;
    public final int level;
    public final boolean enabled;

    public AdUnit(String id, String oid, String source, String unitId, int type, int priority, int level, boolean enabled) {
        this.id = id;
        this.oid = oid;
        this.source = source;
        this.unitId = unitId;
        this.type = type;
        this.priority = priority;
        this.level = level;
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        return "AdUnit(id=" + id + ", oid=" + oid + ", source=" + source + ", unitId=" + unitId + ", type=" + type
                + ", priority=" + priority + ", level=" + level + ", enabled=" + enabled + ")";
    }
}
