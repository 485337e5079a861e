// Stand-in for the code scanner's delegate activity (the scanner needs a camera and Play services).
package com.google.mlkit.vision.codescanner.internal

import android.app.Activity

open class GmsBarcodeScanningDelegateActivity : Activity()
