/*
 * Holds a lazily created LoopTask queue and a use counter. runNextTask removes and runs the head
 * task, returning false when there is no queue or it is empty. Each acquire and release adds or
 * subtracts 2^32 when allowShutdown is true and 1 otherwise. Once the count falls to zero or
 * below, release calls shutdown if shutdownWhenDone is set.
 */
package coroutines

import structures.ArrayQueue

abstract class TaskLoop : EntryContainer() {
    @JvmField
    var taskLoop: ArrayQueue<LoopTask<*>>? = null
    @JvmField
    var useCount = 0L
    @JvmField
    var shutdownWhenDone = false
    open fun shutdown() {}
    fun runNextTask(): Boolean {
        val queue = taskLoop ?: return false
        val head = queue.head
        if (head == queue.tail) return false
        val elements = queue.elements
        val task = elements[head]
        elements[head] = null
        // the capacity is a power of two, so the mask wraps the index around
        queue.head = (head + 1) and (elements.size - 1)
        (task as LoopTask<*>).run()
        return true
    }

    fun enqueue(task: LoopTask<*>) {
        val queue = taskLoop ?: ArrayQueue<LoopTask<*>>().also {taskLoop = it}
        queue.addLast(task)
    }
    /**
     * True only while at least one 2^32 unit is held, e.g. a count of 2^32+1 is used, but a count
     * of 5 is not.
     */
    fun isUsed(): Boolean = useCount >= unitFor(true)

    fun unitFor(allowShutdown: Boolean) = if (allowShutdown) (1L shl 32) else 1L

    fun release(allowShutdown: Boolean = true) {
        useCount -= unitFor(allowShutdown)
        if (useCount > 0) return
        if (shutdownWhenDone) shutdown()
    }

    fun acquire(allowShutdown: Boolean) {
        useCount += unitFor(allowShutdown)
        if (!allowShutdown) shutdownWhenDone = true
    }
}
