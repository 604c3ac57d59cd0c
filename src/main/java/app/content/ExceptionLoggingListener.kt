/*
 * Task failure listener that logs the exception to Crashlytics, then runs the given callback.
 */
package app.content

import com.crashlytics.android.Crashlytics
import com.google.android.gms.tasks.OnFailureListener

class ExceptionLoggingListener(private val callback: () -> Unit) : OnFailureListener {
    override fun onFailure(e: Exception) {
        Crashlytics.logException(e)

        callback()
    }
}
