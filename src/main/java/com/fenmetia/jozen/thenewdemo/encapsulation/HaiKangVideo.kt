/*
 * Plays and steers a camera through EZOpenSDK. Construction creates an EZPlayer for videoSn, gives
 * it the verify code, the caller's Handler and the SurfaceHolder to render into, and startPlay,
 * stopPlay and getPic forward to that player. Each turn and zoom method maps to one controlPTZ
 * command with a START or STOP action, and all of them go through ptzOption, which runs them off
 * the main thread. startSpin sends the same command as turnLeftStart. doRelease cancels the latest
 * PTZ work, then stops and releases the player.
 */
package com.fenmetia.jozen.thenewdemo.encapsulation

import android.graphics.Bitmap
import android.os.Handler
import android.view.SurfaceHolder

import com.fenmetia.jozen.thenewdemo.MyApplication
import com.fenmetia.jozen.thenewdemo.Utils.CLog
import com.videogo.exception.BaseException
import com.videogo.openapi.EZConstants
import com.videogo.openapi.EZOpenSDK
import com.videogo.openapi.EZPlayer

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class HaiKangVideo(
    var videoSn: String,
    videoFlag: Int,
    videoKey: String,
    handler: Handler,
    surfaceHolder: SurfaceHolder
) : VideoObject(videoSn, videoFlag), IVideoOperator {
    /**
     * Built in the property initializer, so the SDK from MyApplication must be ready before this
     * constructor runs.
     */
    var ezPlayer: EZPlayer = MyApplication.getEzOpenSDK()
        .createPlayer(videoSn, 1).apply {
            this.setPlayVerifyCode(videoKey)
            this.setHandler(handler)
            this.setSurfaceHold(surfaceHolder)
        }
    /**
     * Refers only to the latest command's subscription, so doRelease can cancel just that one.
     */
    var pztDisposable: Disposable? = null
    // action of the last PTZ command, so that a queued STOP is never disposed
    private var pztAction: EZConstants.EZPTZAction? = null

    override fun startSpin() {
        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandLeft, EZConstants.EZPTZAction.EZPTZActionSTART)
    }

    override fun startPlay() {
        ezPlayer.startRealPlay()
    }

    override fun stopPlay() {
        ezPlayer.stopRealPlay()
    }

    override fun turnLeftStart() {
        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandLeft, EZConstants.EZPTZAction.EZPTZActionSTART)
    }

    override fun turnRightStart() {
        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandRight, EZConstants.EZPTZAction.EZPTZActionSTART)
    }

    override fun turnUpStart() {
        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandUp, EZConstants.EZPTZAction.EZPTZActionSTART)
    }

    override fun turnDownStart() {
        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandDown, EZConstants.EZPTZAction.EZPTZActionSTART)
    }

    override fun zoomInStart() {
        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandZoomIn, EZConstants.EZPTZAction.EZPTZActionSTART)
    }

    override fun zoomOutStart() {
        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandZoomOut, EZConstants.EZPTZAction.EZPTZActionSTART)
    }

    override fun turnLeftStop() {
        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandLeft, EZConstants.EZPTZAction.EZPTZActionSTOP)
    }

    override fun turnRightStop() {
        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandRight, EZConstants.EZPTZAction.EZPTZActionSTOP)
    }

    override fun turnUpStop() {
        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandUp, EZConstants.EZPTZAction.EZPTZActionSTOP)
    }

    override fun turnDownStop() {
        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandDown, EZConstants.EZPTZAction.EZPTZActionSTOP)
    }

    override fun zoomInStop() {
        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandZoomIn, EZConstants.EZPTZAction.EZPTZActionSTOP)
    }

    override fun zoomOutStop() {
        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandZoomOut, EZConstants.EZPTZAction.EZPTZActionSTOP)
    }

    override fun getPic(): Bitmap {
        return ezPlayer.capturePicture()
    }

    /**
     * Disposes the pending PTZ command before the player is stopped and released, so a command not
     * yet started is dropped.
     */
    override fun doRelease() {
        pztDisposable?.dispose()
        ezPlayer.stopRealPlay()
        ezPlayer.release()
    }

    /**
     * Commands run one at a time on the single scheduler, in the order they were issued. Each
     * command disposes the previous subscription unless that was a STOP, so a queued STOP is
     * always sent. A call already running is not undone.
     */
    private fun ptzOption(command: EZConstants.EZPTZCommand, action: EZConstants.EZPTZAction) {
        // Example: turnLeftStart, then turnLeftStop, then turnUpStart: the up start leaves the
        // queued stop alone. By contrast, two quick START calls in a row drop the first one if it
        // has not begun yet. On the very first call pztAction is null, so there is nothing to
        // dispose.
        if (pztAction != EZConstants.EZPTZAction.EZPTZActionSTOP) {
            pztDisposable?.dispose()
        }
        pztDisposable = null
        pztAction = action
        // controlPTZ blocks, so it runs inside the Observable. A BaseException is printed and the
        // stream completes without a value, so nothing gets logged for that command.
        pztDisposable = Observable.create(ObservableOnSubscribe<Boolean> {
            try {
                val result = EZOpenSDK.getInstance().controlPTZ(
                    videoSn, 1, command, action, 1
                )
                it.onNext(result)
            } catch (e: BaseException) {
                e.printStackTrace()
                it.onComplete()
            }
        }).subscribeOn(Schedulers.single())
            .unsubscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(Consumer {
                // Logs the boolean that controlPTZ returned for this command.
                CLog.e(javaClass.name, "controlPTZ ptzCtrl result: " + it)
            })
    }

}
