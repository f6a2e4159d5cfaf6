package structures;

/** A node of a circular doubly linked list; the list's head is a node that links to itself when the list is empty. */
public class LinkedNode {
    public LinkedNode next = this;
    public LinkedNode prev = this;

    /** A condition checked right before a node is added: null lets it in, anything else keeps it out. */
    public abstract static class ConditionalOp {
        public final LinkedNode node;

        public ConditionalOp(LinkedNode node) {
            this.node = node;
        }

        public abstract Object evaluate(Object affected);
    }

    /** Adds {@code op.node} at the end of this list if {@code op} lets it in; returns whether it was added. */
    public final synchronized boolean addLastIf(ConditionalOp op) {
        LinkedNode last = prev;
        if (op.evaluate(last) != null) {
            return false;
        }
        LinkedNode node = op.node;
        node.prev = last;
        node.next = this;
        last.next = node;
        prev = node;
        return true;
    }

    public final synchronized void remove() {
        prev.next = next;
        next.prev = prev;
        next = this;
        prev = this;
    }
}
