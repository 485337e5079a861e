// Stand-in for Kotlin's NoWhenBranchMatchedException as the shrinker renamed it.
package G0

class c_2 : RuntimeException()
