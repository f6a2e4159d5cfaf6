package coroutines;

import kotlinx.coroutines.CoroutineDispatcher;

/** The dispatcher a task loop is: coroutines dispatched to it run on the loop's thread. */
public abstract class EntryContainer extends CoroutineDispatcher {
}
