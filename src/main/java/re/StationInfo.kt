/*
 * Plain holder for a station's id and display name.
 */
package re

class StationInfo(val id: String, val name: String)
