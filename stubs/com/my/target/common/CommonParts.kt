// Stand-ins for myTarget's common package (myTarget is not served): its activity and a merged
// value type.
package com.my.target.common

import android.app.Activity

open class MyTargetActivity : Activity()

class d_2
