// Gson's ObjectConstructor under the name MultiCallbackHolder imports.
package json

typealias ObjectConstructor = com.google.gson.internal.ObjectConstructor<Any?>
