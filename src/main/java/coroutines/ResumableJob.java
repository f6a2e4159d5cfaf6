package coroutines;

/** A job whose state a conditional add compares against the state it expects. */
public interface ResumableJob {
    Object currentState();
}
