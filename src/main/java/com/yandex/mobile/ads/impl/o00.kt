package com.yandex.mobile.ads.impl

import shared.SharedValue

class o00 {
    private var b: SharedValue?=null
    private val a = LinkedHashSet<l91>()

    fun a():SharedValue?{
        return b
    }

    fun b():Boolean {
        return b!=null
    }

    /**
     * Stores the value, then notifies every listener in insertion order, null included.
     */
    fun a(b: SharedValue?){
        this.b = b
        a.forEach {
            it.a(b)
        }

    }

    /**
     * Being a set, a listener added twice is notified only once.
     */
    fun a(listener: l91){
        a.add(listener)
    }
}
