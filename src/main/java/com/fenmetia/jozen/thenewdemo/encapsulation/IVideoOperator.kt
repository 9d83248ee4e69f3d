/*
 * Common camera control surface: play control, paired Start/Stop calls for each pan, tilt and zoom
 * direction, snapshot and release.
 */
package com.fenmetia.jozen.thenewdemo.encapsulation

import android.graphics.Bitmap

interface IVideoOperator {
    fun startSpin()

    fun startPlay()

    fun stopPlay()

    fun turnLeftStart()

    fun turnRightStart()

    fun turnUpStart()

    fun turnDownStart()

    fun zoomInStart()

    fun zoomOutStart()

    fun turnLeftStop()

    fun turnRightStop()

    fun turnUpStop()

    fun turnDownStop()

    fun zoomInStop()

    fun zoomOutStop()

    fun getPic(): Bitmap

    fun doRelease()
}
