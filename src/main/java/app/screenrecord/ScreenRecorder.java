/*
 * Static entry point for recording. startRecord turns the projection permission result into a
 * MediaProjection, measures the real display size and starts a RecordTask built from it and the
 * static scale, frameRate and progressListener; stopRecord writes the outcome into recordState,
 * publishes it through stateLiveData and releases the task. Because these statics are shared
 * process-wide, scale, frameRate, progressListener and recordState.filePath must be set before
 * startRecord reads them. isRecording treats status 1 to 3 as recording; this class writes 4 for a
 * normal stop and 5 with an errCode for a failure.
 */
package app.screenrecord;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.view.WindowManager;

import androidx.lifecycle.MutableLiveData;

import com.rensavex.screenrecord.record.ScreenRecordService;

import app.analytics.EventReporter;
import app.core.Logger;
import app.state.RecordState;

public class ScreenRecorder {
    public static RecordTask recordTask;
    public static RecordState recordState = new RecordState();
    public static MutableLiveData<RecordState> stateLiveData = new MutableLiveData<>();
    public static double scale;
    public static int frameRate;
    public static EncoderCallback progressListener;

    /**
     * Early failures call back synchronously; otherwise it returns right after starting the thread
     * and the outcome arrives later on the record thread.
     */
    public static void startRecord(Context context, int resultCode, Intent data, ResultCallback callback) {
        MediaProjectionManager mpm = (MediaProjectionManager) context.getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (null == mpm) {
            Logger.info("ScreenRecorder", "mpm=null");
            callback.onResult(false, "get media projection manager failed");
            return;
        }
        MediaProjection mp = mpm.getMediaProjection(resultCode, data);
        if (null == mp) {
            Logger.info("ScreenRecorder", "mp=null");
            callback.onResult(false, "create media projection failed");
            return;
        }
        Point size = new Point();

        WindowManager display = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The real size includes the system bars.
        display.getDefaultDisplay().getRealSize(size);

        Logger.debug("ScreenRecorder", "display size:" + size);

        // The fifth argument, frameRate, is what ScreenConfig keeps in its bitrate field;
        // densityDpi becomes the virtual display dpi and density divides the size in
        // calcSizeAndBitrate.
        RecordTask.ScreenConfig screenConfig = new RecordTask.ScreenConfig(
                false,
                size.x,
                size.y,
                size.x * size.y,
                frameRate,
                scale,
                context.getResources().getDisplayMetrics().densityDpi,
                context.getResources().getDisplayMetrics().density,
                recordState.filePath
        );
        RecordTask task = new RecordTask(mp, screenConfig, (success, msg) ->
                onRecordTaskResult(callback, success, msg), progressListener);
        task.start();
        recordTask = task;
        EventReporter.reporter.trackEvent(context, "startBroadcastCallback", null);
        Logger.info("ScreenRecorder", "startRecord success");
    }

    /**
     * Called from RecordTask.run on the record thread, so the failure state is posted with
     * postValue, since setValue is only allowed on the main thread; success leaves recordState
     * unchanged.
     */
    public static void onRecordTaskResult(ResultCallback callback, boolean success, String message) {
        Logger.debug("ScreenRecorder", "record task callback:" + success + "," + message);
        if (!success) {
            RecordState recordStatus = recordState;
            recordStatus.recordStatus = 5;
            recordStatus.errCode = 4;
            recordStatus.errMsg = message;
            stateLiveData.postValue(recordStatus);
        }
        callback.onResult(success, message);
    }

    public static boolean isRecording() {
        int recordStatus = recordState.recordStatus;
        return recordStatus >= 1 && recordStatus <= 3;
    }

    /**
     * Returns false only when not recording, and true even when no task exists. errCode 0 marks a
     * normal finish and -61446 resets the state as a user exit; any other code records status 5.
     * setValue below means this must run on the main thread.
     */
    public static boolean stopRecord(Context context, int errCode, String errMsg) {
        if (!isRecording()) {
            Logger.info("ScreenRecorder", "record has already stop");
            return false;
        }
        Logger.debug("ScreenRecorder", "stopRecord:" + errCode + "," + errMsg);
        RecordTask recordTask = ScreenRecorder.recordTask;
        if (recordTask != null) {
            if (errCode == 0) {
                recordState.recordStatus = 4;
                recordState.errCode = 0;
                recordState.errMsg = "ok";
                EventReporter.reportFinish(context, "success");
            } else if (errCode == -61446) {
                recordState.reset();
                EventReporter.reportFinish(context, "userExit");
            } else {
                recordState.recordStatus = 5;
                recordState.errCode = errCode;
                recordState.errMsg = errMsg;
                EventReporter.reportFinish(context, "fail" + ":" + errCode + "," + errMsg);
            }
            stateLiveData.setValue(recordState);
            // A running record thread leaves its render loop and tears down on its own thread.
            recordTask.release();
            ScreenRecorder.recordTask = null;
            progressListener = null;
            context.stopService(new Intent(context, ScreenRecordService.class));
        } else {
            Logger.warn("ScreenRecorder", "stopRecord but recordTask is null");
        }
        return true;
    }

}
