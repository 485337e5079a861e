// androidx.datastore's preferences DataStore under the obfuscated name DataStoreDelegate uses.
package b0

typealias d_2 = androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences>
