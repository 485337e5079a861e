// androidx.datastore's ReplaceFileCorruptionHandler for preferences under the obfuscated name
// DataStoreDelegate uses.
package A

typealias b_2 = androidx.datastore.core.handlers.ReplaceFileCorruptionHandler<androidx.datastore.preferences.core.Preferences>
