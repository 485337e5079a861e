/*
 * Every value is ignored; only being attached as an observer matters.
 */
package app.results

/**
 * Observes a one-shot result only to keep it running: a `liveData {}` block runs while it has an
 * observer. [kind] 1: the delete of a product card, whose outcome the list itself shows.
 */
class ResultHolder(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {}
}
