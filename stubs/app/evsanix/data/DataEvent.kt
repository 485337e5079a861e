// Stand-in for the layout library's data event handed to a callback slot.
package app.evsanix.data

class DataEvent(@JvmField val payload: Any?)
