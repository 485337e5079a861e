// Stand-in for the layout library's bounded store with its capacity.
package store

class BoundedStore(@JvmField val capacity: Int)
