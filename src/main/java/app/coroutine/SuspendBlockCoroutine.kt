@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Runs a suspending block on a receiver as the body of a coroutine
internal class SuspendBlockCoroutine : ContinuationImpl {
    val receiver: Any?
    val block: (suspend Any?.() -> Any?)? // Holder for lambda
    var state = 0
    /**
     * The completion is handed to ContinuationImpl, which resumes it with whatever invokeSuspend
     * finally returns.
     */
    constructor(rec: Any?, completion: Continuation<Any?>?,
                block: (suspend Any?.() -> Any?)?) : super(completion as Continuation<Any?>) {
        receiver = rec
        this.block = block
    }


    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (state) {
            0 -> {
                //first run: mark the block as started
                state = 1
                // A failure passed in on the first resume is rethrown here, so the block never
                // starts.
                result.getOrThrow()
                //call lambda with this receiver and continuation
                return (block as Function2<Any?, Continuation<Any?>, Any?>).invoke(receiver, this)
            }
            1 -> {
                state = 2
                //resumed after the block suspended: pass its result on
                return result.getOrThrow()
            }
            else -> {
                // A third resume is rejected because the block's result has already been
                // delivered.
                throw IllegalStateException("This coroutine had already completed")
            }
        }
    }
}
