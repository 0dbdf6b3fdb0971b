/*
 * Shows a view, or removes it from the layout, by setting its visibility.
 */
package j5

import android.view.View

object ViewStates {
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
