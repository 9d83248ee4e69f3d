// Stand-in for the HiChip SDK's video view com.hichip.control.HiGLMonitor (an OpenGL view in the vendor jar):
// a plain view that keeps the camera whose live picture it shows.
package com.hichip.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class HiGLMonitor extends View {

    private HiCamera mCamera;

    public HiGLMonitor(Context context) {
        super(context);
    }

    public HiGLMonitor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCamera(HiCamera camera) {
        mCamera = camera;
    }

    public HiCamera getCamera() {
        return mCamera;
    }
}
