package coroutines;

/** A piece of work a TaskLoop runs in turn, carrying the value type of the coroutine it resumes. */
public abstract class LoopTask<T> implements Runnable {
}
