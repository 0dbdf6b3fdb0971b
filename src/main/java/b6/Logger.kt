/*
 * Writes a debug message under the given tag to Android's log.
 */
package b6

import android.util.Log

object Logger {
    fun log(tag: String, message: String) = Log.d(tag, message)
}
