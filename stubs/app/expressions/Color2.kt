// Stand-in for the layout library's indicator colors value (DivKit, not served).
package app.expressions

class Color2
