// Stand-in for the layout library's constant expression (DivKit, not served).
package expression

class Constant<T>(value: T) : Expression<T>(value)
