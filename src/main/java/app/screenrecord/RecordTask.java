/*
 * Runs one screen recording on its own thread. The media projection feeds a virtual display that
 * draws into the renderer's surface, the renderer is built on the encoder's input surface, and
 * each renderer frame callback drains encoded output to the EncoderCallback. The constructor fixes
 * size, bitrate and frame rate from a ScreenConfig; run then sets up encoder, renderer and virtual
 * display, reports through ResultCallback and blocks in the render loop. release is the one
 * teardown path, reached from run, from the projection's onStop on the main thread, or from
 * outside callers.
 */
package app.screenrecord;

import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.projection.MediaProjection;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;

import app.core.Logger;
import app.render.EglRenderer;

public class RecordTask extends Thread {

    /**
     * Receives encoded frames; run hands it to the encoder and release clears it.
     */
    public EncoderCallback progressDialog;
    public VideoEncoder videoEncoder = new VideoEncoder();
    public EglRenderer renderer;
    public String outputPath;

    public int width;
    public int height;
    public int dpi;
    public boolean recording;
    public ResultCallback resultCallback;
    public MediaProjection mediaProjection;
    /**
     * Pixel count of the encoded size, set by calcSizeAndBitrate.
     */
    public int bitrate;
    /**
     * Read from ScreenConfig.bitrate, which holds the scaledFPS constructor argument.
     */
    public int frameRate;
    public VirtualDisplay virtualDisplay;

    /**
     * Registered in run with a main-looper handler, so this fires on the main thread and release
     * takes the hand-off path while the record thread is alive.
     */
    public MediaProjection.Callback mProjectionCallback = new MediaProjection.Callback() {
        @Override
        public void onStop() {
            super.onStop();
            Logger.info("MediaRecordService", "mMediaProjection onStop");
            release();
        }
    };
    /**
     * Each rendered frame pulls whatever encoded output the codec has ready and passes it on to
     * encoderCallback.
     */
    public EglRenderer.FrameListener rendererCallback = new EglRenderer.FrameListener() {
        @Override
        public void onFrame() {
            videoEncoder.drainEncoder();
        }
    };

    /**
     * Can be reached from the main thread through onStop or from the record thread. Called on
     * another thread while the record thread runs, it only ends the render loop, and the record
     * thread then tears down what it uses itself. Each field is cleared after its release, so a
     * second call skips what is already gone. Teardown order is:
     * virtual display first, then GL objects, then EGL surfaces, then contexts, then terminate,
     * then the encoder, and the projection last.
     */
    public void release() {
        Logger.debug("MediaRecordService", "media record task release");
        recording = false;
        // The hand-off needs a renderer: before run has built one, or once the thread has ended,
        // teardown runs right here on the calling thread.
        if (renderer != null && isAlive() && Thread.currentThread() != this) {
            renderer.running = false;
            return;
        }
        // The display draws into renderer.surface, so it goes before that surface is released.
        if (virtualDisplay != null) {
            try {
                virtualDisplay.release();
            } catch (Exception e) {
                Logger.info("MediaRecordService", "release virtualDisplay exception:" + e);
            }
            virtualDisplay = null;
        }
        if (renderer != null) {
            renderer.running = false;
            // Dropping the listener stops further drains into the codec that is stopped below.
            renderer.listener = null;
            Logger.info("EGLRender", "start release");
            if (renderer.program != null) {
                int textureId = renderer.program.textureId;
                // Setting textureId to -1 and programId to 0 makes a repeat call skip the deletes.
                if (textureId > 0) {
                    int[] deleteTextures = new int[]{textureId};
                    GLES20.glDeleteTextures(1, deleteTextures, 0);
                    renderer.program.textureId = -1;
                }
                int programId = renderer.program.programId;
                if (programId > 0) {
                    GLES20.glDeleteProgram(programId);
                    renderer.program.programId = 0;
                }
                renderer.program = null;
            }
            Logger.debug("EGLRender", "releaseGLResource");

            if (renderer.surfaceTexture != null) {
                renderer.surfaceTexture.release();
                renderer.surfaceTexture = null;
            }
            Logger.debug("EGLRender", "releaseSurfaceTexture");
            if (renderer.surface != null) {
                renderer.surface.release();
                renderer.surface = null;
            }
            Logger.debug("EGLRender", "releaseSurface");
            // The handles are set to EGL_NO_* rather than null, so on a repeat call these guards
            // skip only because display is already EGL_NO_DISPLAY.
            if (renderer.pbufferSurface != null && renderer.display != EGL14.EGL_NO_DISPLAY) {
                EGL14.eglDestroySurface(renderer.display, renderer.pbufferSurface);
                renderer.pbufferSurface = EGL14.EGL_NO_SURFACE;
            }
            if (renderer.windowSurface != null && renderer.display != EGL14.EGL_NO_DISPLAY) {
                EGL14.eglDestroySurface(renderer.display, renderer.windowSurface);
                renderer.windowSurface = EGL14.EGL_NO_SURFACE;
            }

            if (renderer.rootContext != null && renderer.display != EGL14.EGL_NO_DISPLAY) {
                // glFinish waits for pending GL commands before their context is destroyed.
                GLES20.glFinish();
                EGL14.eglDestroyContext(renderer.display, renderer.rootContext);
                renderer.rootContext = EGL14.EGL_NO_CONTEXT;
            }
            if (renderer.context != null && renderer.display != EGL14.EGL_NO_DISPLAY) {
                GLES20.glFinish();
                EGL14.eglDestroyContext(renderer.display, renderer.context);
                renderer.context = EGL14.EGL_NO_CONTEXT;
            }
            // Terminating comes after surfaces and contexts, which all belong to this display.
            if (renderer.display != EGL14.EGL_NO_DISPLAY) {
                EGL14.eglTerminate(renderer.display);
                renderer.display = EGL14.EGL_NO_DISPLAY;
            }
            Logger.debug("EGLRender", "releaseEGL");

            if (renderer.executor != null) {
                renderer.executor.shutdown();
                renderer.executor = null;
            }
            Logger.debug("EGLRender", "releaseExecutor");
            if (renderer.handler != null) {
                // Passing null removes every pending callback and message on the handler.
                renderer.handler.removeCallbacksAndMessages(null);
                renderer.handler = null;
            }
            Logger.debug("EGLRender", "releaseHandler");
        }
        Logger.debug("SRVideoFactory", "stop mp4 codec");
        MediaCodec codec = videoEncoder.codec;
        // release runs even when stop throws, and the field is nulled in the innermost finally, so
        // drainEncoder sees no codec and a repeat call skips this block.
        if (codec != null) {
            try {
                codec.stop();
            } catch (Exception e) {
                Logger.warn("SRVideoFactory", "videoEncoder stop failed: " + e.toString());
            } finally {
                try {
                    codec.release();
                } catch (Exception e) {
                    Logger.warn("SRVideoFactory", "videoEncoder release failed: " + e.toString());
                } finally {
                    videoEncoder.codec = null;
                }
            }
        }
        if (videoEncoder.inputSurface != null) {
            try {
                videoEncoder.inputSurface.release();
            } catch (Exception e) {
                Logger.warn("SRVideoFactory", "videoInputSurface release failed: " + e.toString());
            }
            videoEncoder.inputSurface = null;
        }
        // With no callback left, drainEncoder delivers nothing more.
        videoEncoder.encoderCallback = null;
        // Stopping the projection may fire onStop and so call release again; by then the fields
        // are cleared and that call finds little left to do.
        if (mediaProjection != null) {
            try {
                mediaProjection.stop();
            } catch (Exception e) {
                Logger.info("MediaRecordService", "stop mediaProjection exception:" + e);
            }
            try {
                mediaProjection.unregisterCallback(mProjectionCallback);
            } catch (Exception e) {
                Logger.info("MediaRecordService", "mMediaProjection.unregisterCallback exception:" + e);
            }
            mediaProjection = null;
        }
        progressDialog = null;
    }

    /**
     * Reports success once, just before entering the blocking render loop, and releases the task
     * once the loop ends. If renderLoop throws, a second onResult(false) follows and the task
     * releases itself.
     */
    @Override
    public void run() {
        try {
            boolean initEncoder = videoEncoder.initEncoder(outputPath, width, height, bitrate, frameRate);
            // Set even when init failed; the release that follows clears it again.
            videoEncoder.encoderCallback = progressDialog;
            if (initEncoder) {
                // The renderer draws into the encoder's input surface and offers its own surface
                // as the virtual display's target.
                renderer = new EglRenderer(videoEncoder.inputSurface, width, height, frameRate);
                renderer.listener = rendererCallback;
                Logger.debug("SRVideoFactory", "start media codec");
                if (videoEncoder.inputSurface == null) {
                    Logger.error("SRVideoFactory", "surface is null");
                } else {
                    videoEncoder.codec.start();
                    Logger.debug("SRVideoFactory", "start media codec done");
                }
                // Registering on the main looper keeps onStop off the record thread, which is busy
                // in renderLoop.
                mediaProjection.registerCallback(mProjectionCallback, new Handler(Looper.getMainLooper()));
                virtualDisplay = mediaProjection.createVirtualDisplay("MediaRecordService-display", width, height, dpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, renderer.surface, null, null);
                Logger.info("MediaRecordService", "created virtual display: " + (virtualDisplay != null));
                resultCallback.onResult(true, "ok");
                renderer.renderLoop();
                release();
            } else {
                resultCallback.onResult(false, "init media recorder failed");
                release();
            }
        } catch (Exception e) {
            Logger.error("MediaRecordService", "error when start screen record:" + e);
            e.printStackTrace();
            resultCallback.onResult(false, "create virtual display failed:" + e.toString());
            release();
        }
    }

    /**
     * logBitrateAndSize only computes and logs an alternative size and sets no field;
     * calcSizeAndBitrate fills width, height and bitrate, which the final debug line prints.
     */
    public RecordTask(MediaProjection mediaProjection, ScreenConfig config, ResultCallback resultCallback, EncoderCallback progressDialog) {
        this.mediaProjection = mediaProjection;
        logBitrateAndSize(config);
        calcSizeAndBitrate(config);
        this.frameRate = config.bitrate;
        this.dpi = config.dpi;
        this.outputPath = config.outputPath;
        this.resultCallback = resultCallback;
        this.progressDialog = progressDialog;
        Logger.debug("MediaRecordService", String.format("media record config:width= %d,height:%d,bitrate=%d,dpi=%d,frameRate=%d,path=%s", width, height, bitrate, dpi, frameRate, outputPath));
    }

    /**
     * Scales the real pixel size down by density and then by scale, truncates, rounds each side up
     * to even and uses the pixel count as bitrate. Example: 1080 x 2340, density 2.0, scale 0.5
     * gives 270 x 585, height becomes 586, bitrate 270 * 586 = 158220.
     */
    public final void calcSizeAndBitrate(ScreenConfig config) {
        Logger.debug("MediaRecordService", "calSizeAndBitrate:w=" + config.width + ",h=" + config.height + ",density=" + config.density + ",scale=" + config.scale);
        int w = (int) ((config.width / config.density) * config.scale);
        int h = (int) ((config.height / config.density) * config.scale);
        Logger.debug("MediaRecordService", "after:w=" + w + ",h=" + h);
        // H.264 with 4:2:0 chroma needs even dimensions, so odd sides grow by one.
        if (w % 2 != 0) {
            w++;
        }
        if (h % 2 != 0) {
            h++;
        }
        width = w;
        height = h;
        // One bit per pixel per second of the encoded size.
        bitrate = w * h;
        Logger.debug("MediaRecordService", "set default size:" + width + "*" + height + ",bitRate=" + bitrate);
    }

    /**
     * Computes a divisor-based size and bitrate and only logs them. Widths of 1440 or more use 3
     * when divisible by 3, else 4 when divisible by 4 and the quarter is at least 480, else 2.
     * Example: 1440 gives ratio 3, w = 480 and doubled bitrate; 1080 x 2400 takes the fixed
     * branch, w = 480, h = 1066, real ratio 2.25; 1600 stays at ratio 2 since 400 < 480, giving w
     * = 800.
     */
    public final void logBitrateAndSize(ScreenConfig config) {
        int ratio = 2;
        float realRatio = 2f;
        if (config.width >= 1440) {
            if (config.width % 3 == 0) {
                ratio = 3;
            } else if (config.width % 4 == 0 && config.width / 4 >= 480) {
                ratio = 4;
            }
        }
        int w, h;
        if (ratio == 2 && config.width <= 1200) {
            w = 480;
            h = (int) ((float) config.height / config.width * w);
            realRatio = (float) config.width / 480;
        } else {
            w = config.width / ratio;
            h = config.height / ratio;
            realRatio = (float) ratio;
        }
        int bitrate = w * h;
        if (ratio >= 3) {
            bitrate = bitrate * 2;
        }
        Logger.debug("MediaRecordService", "calcBitrateAndSize final real ratio:" + realRatio + "；w=" + w + "；h=" + h + "；bitrate=" + bitrate);

    }


    /**
     * Holds the display measurements; the constructor stores scaledFPS in the field named bitrate,
     * which RecordTask reads as its frame rate.
     */
    public static class ScreenConfig {
        public int width;
        public int height;
        public int bitrate;
        public double scale;
        public int dpi;
        public float density;
        public String outputPath;

        public ScreenConfig(boolean landscape, int width, int height, int bitrate, int scaledFPS, double scale, int dpi, float density, String outputPath) {
            this.width = width;
            this.height = height;
            this.bitrate = scaledFPS;
            this.scale = scale;
            this.dpi = dpi;
            this.density = density;
            this.outputPath = outputPath;
        }
    }
}
