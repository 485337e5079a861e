// Stand-in for Firebase transport's transport context (not served): the backend it sends to.
package i2

data class i_2(val backendName: String)
