/*
 * Suspends the calling coroutine and rethrows the receiver exception from a task posted to
 * Dispatchers.Default, resuming through the coroutine's own interceptor instead of throwing
 * inline.
 */
package app.coroutines

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException

suspend fun <T> Exception.suspendAndThrow(): T = suspendCoroutineUninterceptedOrReturn {
    Dispatchers.Default.dispatch(it.context, Runnable { it.intercepted().resumeWithException(this) })
    COROUTINE_SUSPENDED
}
