/*
 * Built only through the nested Builder: its constructor fixes the four strings, and only the
 * quality can change before build copies everything into final fields.
 */
package com.belvizo.camera.monitor;

/**
 * What connectCamera needs: the host id that names the session in later calls, the camera's uid, its
 * user and password, and the live quality (STANDARD unless set).
 */
public class CameraOption {

    private final String mHostId;
    private final String mCameraUid;
    private final String mUsername;
    private final String mPassword;
    private final VideoQuality mQuality;

    private CameraOption(Builder builder) {
        mHostId = builder.mHostId;
        mCameraUid = builder.mCameraUid;
        mUsername = builder.mUsername;
        mPassword = builder.mPassword;
        mQuality = builder.mQuality;
    }

    public String getHostId() {
        return mHostId;
    }

    public String getCameraUid() {
        return mCameraUid;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getPassword() {
        return mPassword;
    }

    public VideoQuality getQuality() {
        return mQuality;
    }

    public static class Builder {
        private final String mHostId;
        private final String mCameraUid;
        private final String mUsername;
        private final String mPassword;
        /**
         * This default holds when setQuality is never called; setQuality returns the builder, so
         * calls chain before build.
         */
        private VideoQuality mQuality = VideoQuality.STANDARD;

        public Builder(String hostId, String cameraUid, String username, String password) {
            mHostId = hostId;
            mCameraUid = cameraUid;
            mUsername = username;
            mPassword = password;
        }

        public Builder setQuality(VideoQuality quality) {
            mQuality = quality;
            return this;
        }

        /**
         * Each call makes a new option from the builder's current values, so one builder can
         * produce several options.
         */
        public CameraOption build() {
            return new CameraOption(this);
        }
    }
}
