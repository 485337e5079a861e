// Stand-in for an SDK class under the shrinker's name (not served) that ViewAnimationListener kind 1
// tells, with o(), that its animation ended.
package I0

interface o_2 {
    fun o()
}
