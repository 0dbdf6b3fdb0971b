/*
 * Carries the request code that selectProperty emits for opening a sub-screen.
 */
package te

class ActivityTransitionState(val requestCode: Int)
