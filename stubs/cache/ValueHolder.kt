// Stand-in for the lazily filled holder DivComponentFactory reads its cached component from.
package cache

class ValueHolder(@JvmField var value: Any?)
