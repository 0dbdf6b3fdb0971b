/*
 * Formats a station as its name followed by its id in parentheses, for example Heathrow (EGLL).
 */
package re

object StationNames {
    fun format(info: StationInfo) = "${info.name} (${info.id})"
}
