/*
 * Base activity that hands setup and teardown to subclass hooks. doCreate runs after the platform
 * onCreate, and only then does isViewReady become true. doDestroy runs before the platform
 * onDestroy.
 */
package bb

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

abstract class BaseActivity<T : Fragment>(protected val contentLayout: Int) : AppCompatActivity() {
    var isViewReady = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        doCreate(savedInstanceState)
        isViewReady = true
    }

    protected abstract fun doCreate(savedInstanceState: Bundle?)

    override fun onDestroy() {
        doDestroy()
        super.onDestroy()
    }

    protected open fun doDestroy() {}
}
