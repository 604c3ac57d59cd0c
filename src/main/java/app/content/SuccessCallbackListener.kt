/*
 * Task success listener that ignores the result and only runs the callback.
 */
package app.content

import com.google.android.gms.tasks.OnSuccessListener

class SuccessCallbackListener<TResult>(private val callback: () -> Unit) : OnSuccessListener<TResult> {
    override fun onSuccess(value: TResult) {
        callback()
    }
}
