/*
 * Returns a fresh, empty Items list for the preset points on every call.
 */
package com.fenmetia.jozen.thenewdemo.activity.hichip

import me.drakeet.multitype.Items

internal object PresetPointListFactory : () -> Items {
    override fun invoke(): Items {
        return Items()
    }
}
