/*
 * Runs an OpenGL ES render loop on its own thread that draws a texture into an EGL window surface
 * and swaps buffers once per requested frame. Other threads drive it through lock by setting
 * prepareRequested, incrementing pendingFrames or setting stopRequested, then notifying; run()
 * handles these in that order. internalPrepare builds the EGL display, config and context
 * (optionally shared with sharedContext), wraps outputSurface in a window surface and creates the
 * drawer. internalRelease tears all of that down along with the three filters.
 */
package unnamed;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.util.Log;

public final class EncodeRenderThread implements Runnable {
    /**
     * Monitor guarding stopRequested, prepareRequested and pendingFrames; the render thread waits
     * on it when idle and notifies it after start, prepare and shutdown.
     */
    public final Object lock = new Object();
    public SendAllState eglCore;
    public MultiTypeHolder windowSurface;
    /**
     * Texture drawn each frame; frames are skipped while it is negative, as with its initial -1.
     */
    public int textureId = -1;
    public FilterHolder overlayFilter;
    public ColorPalette auxFilter;
    public ColorPalette mainFilter;
    /**
     * Handed to the window surface during prepare and then cleared to null, so a later prepare
     * receives whatever has been assigned here since.
     */
    public Object outputSurface;
    public GLDrawer drawer;
    public boolean useRecordable;
    public EGLContext sharedContext;
    public int pendingFrames;
    public boolean stopRequested;
    public boolean prepareRequested;
    public final float[] texMatrix = new float[16];
    public final float[] matrixMvp = new float[16];
    public final float XMatrixScale;
    public final float YMatrixScale;
    public float scale = 1.0F;

    public EncodeRenderThread(float viewAspect,
                              float cameraAspect,
                              float scaleX,
                              float scaleY,
                              boolean flag) {
        // Stretches the axis along which the camera is wider than the view: viewAspect 1.0 with
        // cameraAspect 1.5 gives X 1.0 and Y 1.5, while viewAspect 2.0 with cameraAspect 1.0 gives
        // X 2.0 and Y 1.0; equal aspects leave both at 1.0.
        if (viewAspect == cameraAspect) {
            this.XMatrixScale = 1.0F;
            this.YMatrixScale = 1.0F;
        } else if (viewAspect < cameraAspect) {
            scaleX = 1.0F;
            scaleY = cameraAspect / viewAspect;
            this.XMatrixScale = scaleX;
            this.YMatrixScale = scaleX * scaleY;
            Log.v("CameraRecorder", "cameraAspect: " + cameraAspect + " YMatrixScale :" + this.YMatrixScale);
        } else {
            scaleY = 1.0F;
            scaleX = viewAspect / cameraAspect;
            this.XMatrixScale = scaleY * scaleX;
            this.YMatrixScale = scaleY;
            Log.v("CameraRecorder", "cameraAspect: " + cameraAspect + " YMatrixScale :" + this.YMatrixScale + " XMatrixScale :" + this.XMatrixScale);
        }

    }

    /**
     * The caller must hold lock, because the closing notifyAll would otherwise throw
     * IllegalMonitorStateException; run() calls it that way. Any earlier EGL state is released
     * first, so a repeated prepare replaces that state rather than stacking a second one on it.
     * Every EGL setup failure ends in a RuntimeException.
     */
    public final void internalPrepare() {
        Log.i("CameraRecorder", "internalPrepare:");
        this.internalRelease();
        EGLContext shared = this.sharedContext;
        boolean recordable = this.useRecordable;
        SendAllState core = new SendAllState();
        core.config = null;
        core.context = EGL14.EGL_NO_CONTEXT;
        core.display = EGL14.EGL_NO_DISPLAY;
        EGLDisplay display = (EGLDisplay) core.display;
        core.defaultContext = EGL14.EGL_NO_CONTEXT;
        if (display != EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("EGL already set up");
        }
        EGLDisplay defaultDisplay = EGL14.eglGetDisplay(0);
        core.display = defaultDisplay;
        if (defaultDisplay == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("eglGetDisplay failed");
        }
        int[] version = new int[2];
        // eglInitialize writes the major version into version[0] and the minor into version[1]; on
        // failure the display reference is dropped before throwing.
        if (!EGL14.eglInitialize(defaultDisplay, version, 0, version, 1)) {
            core.display = null;
            throw new RuntimeException("eglInitialize failed");
        }
        if (shared == null) {
            shared = EGL14.EGL_NO_CONTEXT;
        }
        if ((EGLContext) core.context == EGL14.EGL_NO_CONTEXT) {
            // RGBA8888 config renderable with OpenGL ES 2, terminated by EGL_NONE (12344)
            int[] attributes = new int[17];
            attributes[0] = 12352;
            attributes[1] = 4;
            attributes[2] = 12324;
            attributes[3] = 8;
            attributes[4] = 12323;
            attributes[5] = 8;
            attributes[6] = 12322;
            attributes[7] = 8;
            attributes[8] = 12321;
            attributes[9] = 8;
            int firstFree = 10;
            attributes[10] = 12344;
            attributes[11] = 12344;
            attributes[12] = 12344;
            attributes[13] = 12344;
            attributes[14] = 12344;
            attributes[15] = 12344;
            int index = 16;
            attributes[16] = 12344;
            if (recordable) {
                // EGL_RECORDABLE_ANDROID
                attributes[10] = 12610;
                attributes[11] = 1;
                firstFree = 12;
            }
            // Refills the tail from index 16 down to firstFree with the terminator: without
            // recording that is indices 10 to 16, with recording 12 to 16, so the recordable pair
            // at 10 and 11 survives.
            for (; index >= firstFree; index--) {
                attributes[index] = 12344;
            }
            EGLConfig[] configs = new EGLConfig[1];
            int[] configCount = new int[1];
            EGLConfig config;
            // Only one matching config is requested; a false return yields a null config, which
            // aborts setup just below.
            if (!EGL14.eglChooseConfig((EGLDisplay) core.display, attributes, 0, configs, 0, 1, configCount, 0)) {
                Log.w("EGLBase", "unable to find RGBA8888 /  EGLConfig");
                config = null;
            } else {
                config = configs[0];
            }
            core.config = config;
            if (config == null) {
                throw new RuntimeException("chooseConfig failed");
            }
            // EGL_CONTEXT_CLIENT_VERSION 2
            int[] contextAttributes = {12440, 2, 12344};
            EGLContext context = EGL14.eglCreateContext((EGLDisplay) core.display, config, shared, contextAttributes, 0);
            // The error is read right after creation; any code other than 12288 aborts with that
            // code shown in hex.
            int eglError = EGL14.eglGetError();
            if (eglError != 12288) {
                String message = "eglCreateContext: EGL error: 0x" + Integer.toHexString(eglError);
                throw new RuntimeException(message);
            }
            core.context = context;
        }
        int[] clientVersion = new int[1];
        EGL14.eglQueryContext((EGLDisplay) core.display, (EGLContext) core.context, 12440, clientVersion, 0);
        core.makeDefault();
        this.eglCore = core;
        Object surface = this.outputSurface;
        // internalRelease later reads this holder's primary as the EGL core and its secondary as
        // the EGLSurface to destroy.
        MultiTypeHolder surfaceHolder = new MultiTypeHolder(core, surface);
        surfaceHolder.makeCurrent();
        this.windowSurface = surfaceHolder;
        surfaceHolder.makeCurrent();
        this.drawer = new GLDrawer();
        this.drawer.init();
        this.outputSurface = null;
        // Wakes any thread waiting on lock once the surface and drawer exist.
        this.lock.notifyAll();
    }

    /**
     * Tears down in dependency order: unbinds and destroys the window surface, destroys both
     * contexts, terminates the display and releases this thread's EGL state, then releases the
     * filters. Each stage is skipped when its object is already null, so calling it before any
     * prepare or a second time only repeats the log line.
     */
    public final void internalRelease() {
        Log.i("CameraRecorder", "internalRelease:");
        MultiTypeHolder surfaceHolder = this.windowSurface;
        if (surfaceHolder != null) {
            SendAllState surfaceCore = (SendAllState) surfaceHolder.primary;
            surfaceCore.makeDefault();
            EGLSurface surface = (EGLSurface) surfaceHolder.secondary;
            EGLSurface noSurface = EGL14.EGL_NO_SURFACE;
            // Unbinding first means the surface is no longer current when it is destroyed.
            if (surface != noSurface) {
                EGL14.eglMakeCurrent((EGLDisplay) surfaceCore.display, noSurface, noSurface, EGL14.EGL_NO_CONTEXT);
                EGL14.eglDestroySurface((EGLDisplay) surfaceCore.display, surface);
            }
            surfaceHolder.secondary = EGL14.EGL_NO_SURFACE;
            this.windowSurface = null;
        }

        SendAllState core = this.eglCore;
        if (core != null) {
            EGLDisplay display = (EGLDisplay) core.display;
            if (display != EGL14.EGL_NO_DISPLAY) {
                // A failed destroy is only logged; teardown continues so the display still gets
                // terminated.
                if (!EGL14.eglDestroyContext(display, (EGLContext) core.context)) {
                    Log.e("destroyContext", "display:" + (EGLDisplay) core.display + " context: " + (EGLContext) core.context);
                    Log.e("EGLBase", "eglDestroyContex:" + EGL14.eglGetError());
                }
                core.context = EGL14.EGL_NO_CONTEXT;
                EGLContext noContext = (EGLContext) core.context;
                EGLContext defaultContext = (EGLContext) core.defaultContext;
                if (defaultContext != noContext) {
                    if (!EGL14.eglDestroyContext((EGLDisplay) core.display, defaultContext)) {
                        Log.e("destroyContext", "display:" + (EGLDisplay) core.display + " context: " + (EGLContext) core.defaultContext);
                        Log.e("EGLBase", "eglDestroyContex:" + EGL14.eglGetError());
                    }
                    core.defaultContext = EGL14.EGL_NO_CONTEXT;
                }
                EGL14.eglTerminate((EGLDisplay) core.display);
                EGL14.eglReleaseThread();
            }
            core.display = EGL14.EGL_NO_DISPLAY;
            core.context = EGL14.EGL_NO_CONTEXT;
            this.eglCore = null;
        }

        if (this.overlayFilter != null) {
            this.overlayFilter.release();
            this.overlayFilter = null;
        }

        if (this.auxFilter != null) {
            this.auxFilter.release();
            this.auxFilter = null;
        }

        if (this.mainFilter != null) {
            this.mainFilter.release();
            this.mainFilter = null;
        }

    }

    @Override
    public final void run() {
        Log.i("CameraRecorder", "EncodeRenderHandler thread started:");
        synchronized (this.lock) {
            // Flags are reset and waiters woken before the loop starts, so a thread blocked on
            // lock can proceed once the render thread is running.
            this.stopRequested = false;
            this.prepareRequested = false;
            this.pendingFrames = 0;
            this.lock.notifyAll();
        }

        while (true) {
            Object monitor;
            boolean hasFrame;
            synchronized (this.lock) {
                // Stop takes priority over everything; prepare runs before a frame is taken, so
                // that frame already uses the new surface.
                if (this.stopRequested) {
                    break;
                }

                if (this.prepareRequested) {
                    this.prepareRequested = false;
                    this.internalPrepare();
                }

                // One frame is consumed per pass: with pendingFrames at 3, three passes each draw
                // once before the thread waits.
                hasFrame = this.pendingFrames > 0;
                if (hasFrame) {
                    --this.pendingFrames;
                }
            }

            // Drawing happens outside lock so producers can keep posting frames meanwhile. A frame
            // taken while no EGL core or texture exists is dropped, not retried.
            if (hasFrame) {
                if (this.eglCore != null && this.textureId >= 0) {
                    this.windowSurface.makeCurrent();
                    // GL_COLOR_BUFFER_BIT
                    GLES20.glClear(16384);
                    this.drawer.draw(this.textureId, this.matrixMvp, this.texMatrix, this.scale);
                    MultiTypeHolder surfaceHolder = this.windowSurface;
                    EGLSurface surface = (EGLSurface) surfaceHolder.secondary;
                    // A failed swap only reads eglGetError, which resets EGL's error state, and
                    // the loop carries on.
                    if (!EGL14.eglSwapBuffers((EGLDisplay) ((SendAllState) surfaceHolder.primary).display, surface)) {
                        EGL14.eglGetError();
                    }
                }
            } else {
                monitor = this.lock;
                synchronized (monitor) {
                    try {
                        // Conditions are checked again under lock because a request may have
                        // arrived since the earlier block; waiting without this check could sleep
                        // through that request.
                        if (!this.stopRequested && !this.prepareRequested && this.pendingFrames <= 0) {
                            this.lock.wait();
                        }
                    } catch (InterruptedException e) {
                        // Interruption ends the loop the same way a stop request does.
                        break;
                    }
                }
            }
        }

        // stopRequested stays true so other threads see the stop, and resources are released under
        // lock before waiters are woken.
        synchronized (this.lock) {
            this.stopRequested = true;
            this.internalRelease();
            this.lock.notifyAll();
        }
        Log.i("CameraRecorder", "EncodeRenderHandler thread finished:");
    }
}
