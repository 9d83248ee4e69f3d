// Stand-in for the EZVIZ SDK's EZConstants (vendor SDK, not served here): PTZ commands and the player's message codes.
package com.videogo.openapi;

public class EZConstants {
    public enum EZPTZCommand { EZPTZCommandLeft, EZPTZCommandRight, EZPTZCommandUp, EZPTZCommandDown, EZPTZCommandZoomIn, EZPTZCommandZoomOut }

    public enum EZPTZAction { EZPTZActionSTART, EZPTZActionSTOP }

    public static class EZRealPlayConstants {
        public static final int MSG_REALPLAY_PLAY_SUCCESS = 102;
        public static final int MSG_REALPLAY_PLAY_FAIL = 103;
        public static final int MSG_PTZ_SET_SUCCESS = 123;
        public static final int MSG_REALPLAY_STOP_SUCCESS = 133;
    }

    public static class EZPlaybackConstants {
        public static final int MSG_REMOTEPLAYBACK_PLAY_FINISH = 201;
        public static final int MSG_REMOTEPLAYBACK_PLAY_SUCCUSS = 205;
        public static final int MSG_REMOTEPLAYBACK_PLAY_FAIL = 206;
        public static final int MSG_REMOTEPLAYBACK_STOP_SUCCESS = 221;
    }
}
