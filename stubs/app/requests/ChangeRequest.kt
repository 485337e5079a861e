// Stand-in for the request DispatchRunnable kind 1 hands to a change handler: its code and item.
package app.requests

class ChangeRequest(@JvmField val code: Int, @JvmField val item: Any?)
