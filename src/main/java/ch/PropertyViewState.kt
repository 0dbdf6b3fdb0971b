/*
 * Immutable data for one settings row: id, title, fallback summary and visibility.
 */
package ch

class PropertyViewState(val id: Int, val title: String, val fallbackSummary: String, val visible: Boolean)
