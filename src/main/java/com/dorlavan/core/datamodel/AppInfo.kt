package com.dorlavan.core.datamodel

import android.content.Context

/** The app's own identity for store links: its package name comes from [context]. */
class AppInfo(val context: Context)
