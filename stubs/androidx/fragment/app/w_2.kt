// androidx.fragment's FragmentActivity under the shrinker's name (the integration page is one).
package androidx.fragment.app

typealias w_2 = FragmentActivity
