/*
 * Provider list screen that stores the tapped provider as AppHost's current provider.
 */
package yo.weather.ui.mp

import y8.AppHost
import yo.host.ui.options.ProviderListActivity

class CurrentWeatherSettingsActivity : ProviderListActivity(AppHost.instance::currentProvider)
