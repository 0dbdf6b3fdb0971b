/*
 * Builds an intent that opens the system location source settings, with an optional data uri.
 */
package se

import android.content.Intent
import android.net.Uri
import android.provider.Settings

object SettingsIntents {
    fun create(uri: Uri?) = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS, uri)
}
