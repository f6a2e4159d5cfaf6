package job;

/** A job state that only says whether the job is active (empty NEW or empty ACTIVE). */
public final class BooleanBox {
    public final boolean isActive;

    public BooleanBox(boolean isActive) {
        this.isActive = isActive;
    }

    @Override
    public String toString() {
        return "Empty{" + (isActive ? "Active" : "New") + '}';
    }
}
