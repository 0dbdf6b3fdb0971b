/*
 * Minimal event dispatcher: dispatch synchronously calls every added listener, in the order they
 * were added.
 */
package rs.lib.mp.event

class Signal<T> {
    private val listeners = mutableListOf<EventListener<T>>()

    fun add(listener: EventListener<T>) = listeners.add(listener)

    fun remove(listener: EventListener<T>) = listeners.remove(listener)

    fun dispatch(e: T) = listeners.forEach { it.onEvent(e) }
}
