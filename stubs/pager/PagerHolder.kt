// Stand-in for ViewPager2's accessibility provider's reference to its pager (private there): the
// pager view.
package pager

class PagerHolder(@JvmField val view: Any?)
