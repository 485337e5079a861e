// Stand-ins for the layout library's raw-JSON list state and its JSON mode, as DivCallbackAction
// kind 2 builds them.
package storage

enum class JsonMode { DEFAULT }

class RawJsonListState(@JvmField val rawData: List<*>, @JvmField val mode: JsonMode)
