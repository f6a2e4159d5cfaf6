/*
 * Serial task runner: enqueue and enqueuePriority wrap each task so that runNext runs when it
 * finishes or throws, taking from the priority queue before the normal one. current is non-null
 * while a task is in flight, and a new task starts immediately only when current is null.
 */
package ime.util;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskQueue {
    public final ConcurrentLinkedQueue<Runnable> priorityQueue;
    public final ConcurrentLinkedQueue<Runnable> queue;

    public final Object lock = new Object();

    public final ThreadPoolExecutor executor;
    public Runnable current;

    public TaskQueue() {
        this.queue = new ConcurrentLinkedQueue<>();
        this.priorityQueue = new ConcurrentLinkedQueue<>();
        // One thread with a one-slot queue: when a finishing task calls runNext, its thread is
        // still busy, so the next task waits in that slot, and current gating keeps at most one
        // waiting.
        this.executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new ArrayBlockingQueue<>(1));
    }

    // Priority tasks are taken before normal ones; one task runs at a time.
    public final void runNext(){
        synchronized(lock) {
            // current becomes null once both queues are empty, which lets the next enqueue start
            // work directly.
            Runnable taskToExecute = (this.current = (Runnable)priorityQueue.poll());
            if(taskToExecute == null){
                taskToExecute = (this.current = (Runnable)queue.poll());
            }

            if( taskToExecute != null ) {
                executor.execute(taskToExecute);
            }
        }
    }

    public final void enqueue(final Runnable task){
        synchronized(lock) {
        this.queue.offer(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                }
                finally {
                    // finally keeps the chain going even when a task throws.
                    runNext();
                }
            }
        });

        if( this.current == null ){
            runNext();
        }
        }
    }

    public final void enqueuePriority(final Runnable task){
        synchronized(lock) {
        this.priorityQueue.offer(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                }
                finally {
                    runNext();
                }
            }
        });
        if( this.current == null ){
            runNext();
        }
        }
    }
}
