/*
 * Holds a shared array of nine platform color constants, reached through the companion object
 * without creating an instance.
 */
package com.fenmetia.jozen.thenewdemo.Config

import android.graphics.Color

class Constant {
    companion object {
        val COLORS = intArrayOf(Color.BLUE, Color.RED, Color.GREEN, Color.YELLOW, Color.GRAY, Color.BLACK, Color.CYAN, Color.DKGRAY, Color.MAGENTA)
    }
}
