/*
 * Shows the host's provider names in a plain list. Tapping one writes it into the bound property,
 * reports RESULT_OK and closes the screen. Each subclass chooses which AppHost property is bound,
 * so the caller reads the new value from AppHost once the result arrives.
 */
package yo.host.ui.options

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import bb.BaseActivity
import kotlin.reflect.KMutableProperty0
import y8.AppHost

/** Lists the weather providers; the one tapped is stored in [provider]. */
abstract class ProviderListActivity(private val provider: KMutableProperty0<String>) :
    BaseActivity<Fragment>(AppHost.instance.contentLayout) {
    override fun doCreate(savedInstanceState: Bundle?) {
        val providers = AppHost.instance.providers
        val list = ListView(this)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, providers)
        list.setOnItemClickListener { _, _, position, _ ->
            provider.set(providers[position])
            setResult(RESULT_OK)
            finish()
        }
        setContentView(list)
    }
}
