package job;

/** A state value kept inside a wrapper; AgentHelper.unboxState takes it out. */
public final class ValueWrapper {
    public final Object value;

    public ValueWrapper(Object value) {
        this.value = value;
    }
}
