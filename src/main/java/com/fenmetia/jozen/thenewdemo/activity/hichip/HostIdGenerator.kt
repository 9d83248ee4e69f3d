/*
 * Produces a host id by returning UUIDUtil.generate() on every call.
 */
package com.fenmetia.jozen.thenewdemo.activity.hichip

import com.fenmetia.jozen.thenewdemo.Utils.UUIDUtil

internal object HostIdGenerator : () -> String {
    override fun invoke(): String {
        return UUIDUtil.generate()
    }
}
