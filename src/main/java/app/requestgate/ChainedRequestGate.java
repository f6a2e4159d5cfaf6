package app.requestgate;

public abstract class ChainedRequestGate {
    public boolean skipped;
    public ChainedRequestGate next;

    public ChainedRequestGate(ChainedRequestGate next) {
        this.next = next;
    }

    public abstract boolean isSatisfied();

    public abstract void request();

    // A satisfied gate hands over to the next one; otherwise it requests unless skipped.
    public final void run() {
        if (isSatisfied()) {
            if (next != null) {
                next.run();
            }
            return;
        }
        if (skipped) {
            return;
        }
        request();
    }
}
