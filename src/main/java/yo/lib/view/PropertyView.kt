/*
 * A row view that stacks a larger title above a summary. The summary is public, so callers and
 * tests can read its text directly.
 */
package yo.lib.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

class PropertyView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val title = TextView(context)

    val summary = TextView(context)

    init {
        orientation = VERTICAL
        title.textSize = 18f
        addView(title)
        addView(summary)
    }

    fun setTitle(text: CharSequence) = title.setText(text)

    fun setSummary(text: CharSequence) = summary.setText(text)
}
