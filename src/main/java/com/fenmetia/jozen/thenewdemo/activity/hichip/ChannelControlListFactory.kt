/*
 * Supplies a new, empty Items list each time it is invoked.
 */
package com.fenmetia.jozen.thenewdemo.activity.hichip

import me.drakeet.multitype.Items

internal object ChannelControlListFactory : () -> Items {
    override fun invoke(): Items {
        return Items()
    }
}
