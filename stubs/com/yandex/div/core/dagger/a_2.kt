// Stand-in for the layout library's DI module that wraps the parsing histogram reporter.
package com.yandex.div.core.dagger

import histogram.ParsingHistogramReporter

class a_2(@JvmField val reporter: ParsingHistogramReporter)
