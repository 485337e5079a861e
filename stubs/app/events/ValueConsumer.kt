// Stand-in for a one-value consumer interface that SharedHelpers implements.
package app.events

interface ValueConsumer {
    fun accept(value: Any?)
}
