// Stand-ins for the layout library's pager model under the obfuscated names PagerHelper uses:
// the orientation (o4_2), the pager (p4_2: orientation t, paddings u, item spacing p, layout mode
// r), the page-size modes (r4_2 percentage of A4_2, q4 neighbour size of B2_2) and the paddings
// (a bottom, b end, c left, d right, e start, f top).
package app.model

import U8.ValueExpression

enum class o4_2 { HORIZONTAL, VERTICAL }

class PagerPaddings(
    @JvmField val a: ValueExpression<Long?>,
    @JvmField val b: ValueExpression<Long?>?,
    @JvmField val c: ValueExpression<Long?>,
    @JvmField val d: ValueExpression<Long?>,
    @JvmField val e: ValueExpression<Long?>?,
    @JvmField val f: ValueExpression<Long?>,
)

class p4_2(
    @JvmField val t: ValueExpression<o4_2>,
    @JvmField val u: PagerPaddings?,
    @JvmField val p: B2_2,
    @JvmField val r: Any,
)

class A4_2(@JvmField val a: ValueExpression<Number>)

class B2_2(@JvmField val b: ValueExpression<Number>)

class PageSizeValue(@JvmField val b: Any)

class r4_2(@JvmField val b: PageSizeValue)

class q4(@JvmField val b: PageSizeValue)
