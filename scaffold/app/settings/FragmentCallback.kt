package app.settings

import androidx.preference.Preference

// Temporary, settings branch only: kind 0 of src/main/java/app/settings/FragmentCallback.kt (the
// lead's, which does not compile here yet), with its line 34 mended. Drop this file at the merge.
class FragmentCallback(
    private val target: Any,
    private val kind: Int
) : (Any?) -> Any {
    override fun invoke(o: Any?): Any {
        when (kind) {
            0 -> {
                val preference = o as Preference
                (preference).onPreferenceChangeListener = target as AboutPreferenceFragment
                return Unit
            }
            else -> throw UnsupportedOperationException("kind $kind")
        }
    }
}
