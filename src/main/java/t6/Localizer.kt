/*
 * Returns the given text unchanged, so callers' strings appear exactly as they are written.
 */
package t6

object Localizer {
    fun get(text: String) = text
}
