package app.render;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.view.Surface;

import java.util.concurrent.ExecutorService;

import app.core.Logger;

/**
 * Sits between the virtual display and the encoder of a RecordTask. It gives the virtual display
 * the encoder's input surface as its surface, so the captured frames go straight to the hardware
 * encoder with no GL pass in between, and renderLoop keeps the record thread until the task is
 * released. The GL and EGL fields that RecordTask.release tears down stay unset here.
 */
public class EglRenderer {
    public volatile boolean running;
    public FrameListener listener;
    public Program program;
    public SurfaceTexture surfaceTexture;
    /** the surface the virtual display draws into */
    public Surface surface;
    public EGLSurface pbufferSurface = EGL14.EGL_NO_SURFACE;
    public EGLSurface windowSurface = EGL14.EGL_NO_SURFACE;
    public EGLContext rootContext = EGL14.EGL_NO_CONTEXT;
    public EGLContext context = EGL14.EGL_NO_CONTEXT;
    public EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    public ExecutorService executor;
    public Handler handler;

    public final int width;
    public final int height;
    public final int frameRate;

    public EglRenderer(Surface encoderSurface, int width, int height, int frameRate) {
        this.surface = encoderSurface;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.running = true;
    }

    /**
     * Blocks the calling thread until running is cleared, waking once a frame interval to tell the
     * listener.
     */
    public void renderLoop() {
        long interval = frameRate > 0 ? 1000L / frameRate : 100L;
        Logger.debug("EGLRender", "render loop start:" + width + "x" + height + "," + frameRate);
        while (running) {
            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                break;
            }
            FrameListener frameListener = listener;
            if (running && frameListener != null) {
                frameListener.onFrame();
            }
        }
        Logger.debug("EGLRender", "render loop end");
    }

    /**
     * Listens to the renderer: told once a frame interval on the record thread, when the display
     * has had the time to draw a frame into the encoder.
     */
    public interface FrameListener {
        void onFrame();
    }

    /**
     * A GL program with its texture; ids of 0 or less are not allocated.
     */
    public static class Program {
        public int textureId;
        public int programId;
    }
}
