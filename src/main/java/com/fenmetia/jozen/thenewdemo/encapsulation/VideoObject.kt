/*
 * Abstract camera base: keeps videoFlag as a property, while videoSn is not stored.
 */
package com.fenmetia.jozen.thenewdemo.encapsulation

abstract class VideoObject(videoSn: String, var videoFlag: Int) : IVideoOperator
