/*
 * Carries the message text shown by a confirm or retry dialog.
 */
package te

class DialogState(val message: String)
