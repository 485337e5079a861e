/*
 * Holds one optional value and a set of listeners. Setting the value replaces it and calls a on
 * every listener in the caller's thread. hasValue turns false again once null is set.
 */
package com.yandex.mobile.ads.impl

import shared.SharedValue

class SharedValueHolder {
    private var value: SharedValue?=null
    private val listeners = LinkedHashSet<l91>()

    fun getValue():SharedValue?{
        return value
    }

    fun hasValue():Boolean {
        return value!=null
    }

    /**
     * Stores the value, then notifies every listener in insertion order, null included.
     */
    fun setValue(value: SharedValue?){
        this.value = value
        listeners.forEach {
            it.a(value)
        }

    }

    /**
     * Being a set, a listener added twice is notified only once.
     */
    fun addListener(listener: l91){
        listeners.add(listener)
    }
}
