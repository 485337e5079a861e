// kotlinx.coroutines' CoroutineScope under the obfuscated name DataStoreDelegate uses.
package K9

typealias D_2 = kotlinx.coroutines.CoroutineScope
