// Stand-in for the mediation SDK's test ad source (the SDK is not served).
package testing

class TestAdSource(val adTypes: Int)
