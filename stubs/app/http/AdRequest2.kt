// Stand-in for an HTTP response with an optional body and its builder, as SharedHelpers strips
// the body.
package app.http

class AdRequest2(@JvmField val body: Any?) {
    fun newBuilder(): Builder = Builder(body)

    class Builder(@JvmField var body: Any?) {
        fun build(): AdRequest2 = AdRequest2(body)
    }
}
