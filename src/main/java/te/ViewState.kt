/*
 * View data for a switch or button: id, text, enabled, visible and checked.
 */
package te

class ViewState(val id: Int, val text: String, val enabled: Boolean, val visible: Boolean, val checked: Boolean)
