package app.dispatch

/** A view and the action its click runs; [kind] says which pair it is (19: a card's delete). */
class ViewCallbackPair(val kind: Int, val first: Any?, val second: Any?)
