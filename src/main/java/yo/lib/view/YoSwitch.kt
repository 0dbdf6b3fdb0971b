/*
 * SwitchCompat subclass that adds no behavior and can be inflated from XML attributes.
 */
package yo.lib.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

class YoSwitch(context: Context, attrs: AttributeSet?) : SwitchCompat(context, attrs)
