/*
 * One no-argument callback, so implementers get no touch position or view.
 */
package com.fenmetia.jozen.thenewdemo.Interface;

public interface ISurfaceClick {
    /**
     * 这个接口处理SurfaceView被单击后要做的事情
     */
    void doSingleClick();
}
