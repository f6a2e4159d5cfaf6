package c4;

/** An animation a keyboard entry runs over its view: it keeps the entry (its owner) it was made for. */
public abstract class BaseAnimator {
    public final Object target;

    protected BaseAnimator(Object target) {
        this.target = target;
    }
}
