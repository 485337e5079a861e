// Stand-ins for Material date picker internals (package-private in the served Material; no public
// equivalent): the text watcher's fields and the UTC "today" calendar.
package com.google.android.material.datepicker

import com.google.android.material.textfield.TextInputLayout
import java.text.DateFormat
import java.util.Calendar
import java.util.TimeZone

abstract class h(@JvmField val b: TextInputLayout, @JvmField val d: DateFormat) {
    abstract fun a()
}

object G_2 {
    /**
     * This keeps the clock time, while Material's today calendar is set to midnight.
     */
    @JvmStatic
    fun h(): Calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
}
