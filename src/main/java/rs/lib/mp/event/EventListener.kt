/*
 * Single-method callback that receives one event value of type T.
 */
package rs.lib.mp.event

fun interface EventListener<T> {
    fun onEvent(e: T)
}
