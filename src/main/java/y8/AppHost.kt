package y8

import yg.LocationInfo

class AppHost {
    val contentLayout = android.R.id.content

    /**
     * ProviderListActivity shows the providers in this order, and a tapped position indexes this
     * list.
     */
    val providers = listOf("yr.no", "Foreca", "Open-Meteo")

    var currentProvider = "yr.no"

    var forecastProvider = "yr.no"

    var locationInfo = LocationInfo("London", "United Kingdom", null)

    /** By switch id: 2 water temperature, 3 UV index, 4 chance of rain. */
    val switches = mutableMapOf(2 to false, 3 to true, 4 to true)

    companion object {
        val instance = AppHost()
    }
}
