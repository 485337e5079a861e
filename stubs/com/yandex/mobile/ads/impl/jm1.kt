// Stand-in for a Yandex Mobile Ads internal class (the SDK is not served): a handler of the
// layout library's extensions, asked per div whether it matches and then told of each bind step.
package com.yandex.mobile.ads.impl

import android.view.View
import divmodel.DivItem
import divview.DivHostView
import expressions.Resolver

interface jm1 {
    fun matches(div: DivItem): Boolean

    fun beforeBindView(divView: DivHostView, resolver: Resolver, view: View, div: DivItem) {}

    fun bindView(divView: DivHostView, resolver: Resolver, view: View, div: DivItem) {}

    fun unbindView(divView: DivHostView, resolver: Resolver, view: View, div: DivItem) {}
}
