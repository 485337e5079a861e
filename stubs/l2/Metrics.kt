// Stand-ins for Firebase transport's client metrics (a_2: dropped counts per log source) and the
// reason an event was dropped (c_2); not served.
package l2

class a_2(@JvmField val droppedBySource: Map<Any?, Any?>)

enum class c_2 { REASON_UNKNOWN, MESSAGE_TOO_OLD, CACHE_FULL, PAYLOAD_TOO_BIG, MAX_RETRIES_REACHED, INVALID_PAYLOD, SERVER_ERROR }
