/*
 * Location name and country, with an optional station that may be null.
 */
package yg

import re.StationInfo

class LocationInfo(val name: String, val country: String, val stationInfo: StationInfo?)
