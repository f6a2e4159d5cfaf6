/*
 * LinkedNode condition that returns null while the job's current state is the very expected
 * object, and conditionFalseToken otherwise.
 */
package coroutines

import app.util.InputStatsUtils
import structures.LinkedNode

class ConditionalSelect(
    node: LinkedNode, private val job: ResumableJob, private val expected: Any?
) : LinkedNode.ConditionalOp(node) {
    override fun evaluate(affected: Any?): Any? {
        return if (job.currentState() === expected) null else InputStatsUtils.conditionFalseToken
    }
}
