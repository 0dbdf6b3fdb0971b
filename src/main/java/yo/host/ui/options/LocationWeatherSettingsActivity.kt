package yo.host.ui.options

import y8.AppHost

/** The weather settings of the location: picks its forecast provider. */
class LocationWeatherSettingsActivity : ProviderListActivity(AppHost.instance::forecastProvider)
