// Stand-in for the layout library's parsing histogram reporter.
package histogram

interface ParsingHistogramReporter
