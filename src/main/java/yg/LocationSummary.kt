/*
 * Formats a location as its name, a comma and its country, for example London, United Kingdom.
 */
package yg

class LocationSummary(private val info: LocationInfo) {
    fun format() = "${info.name}, ${info.country}"
}
