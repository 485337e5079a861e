package b0

typealias d_2 = androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences>
