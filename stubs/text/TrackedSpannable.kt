// Stand-in for a tracked spannable text type (unidentified SDK internal, not served).
package text

import android.text.SpannableString

class TrackedSpannable(source: CharSequence) : SpannableString(source)
