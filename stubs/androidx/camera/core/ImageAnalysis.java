package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.Size;

import java.util.concurrent.Executor;

/**
 * Stand-in for CameraX's ImageAnalysis (see StandInCamera). Frames that come while the analyzer
 * still holds one (until it closes it) are dropped: the keep-only-latest strategy.
 */
public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;

    private final int targetRotation;
    private Executor executor;
    private Analyzer analyzer;
    private boolean busy;
    private volatile Size resolution;

    ImageAnalysis(int targetRotation) {
        this.targetRotation = targetRotation;
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public synchronized void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public synchronized void clearAnalyzer() {
        this.executor = null;
        this.analyzer = null;
    }

    public int getTargetRotation() {
        return targetRotation;
    }

    /** Null until the first frame of a bound camera. */
    public ResolutionInfo getResolutionInfo() {
        Size size = resolution;
        return size == null ? null : new ResolutionInfo(size, new Rect(0, 0, size.getWidth(), size.getHeight()), 0);
    }

    @Override
    void onFrame(Bitmap frame) {
        resolution = new Size(frame.getWidth(), frame.getHeight());
        Executor target;
        Analyzer current;
        synchronized (this) {
            if (analyzer == null || busy) return;
            busy = true;
            target = executor;
            current = analyzer;
        }
        ImageProxy proxy = new FrameProxy(frame, SystemClock.elapsedRealtimeNanos(), () -> {
            synchronized (this) {
                busy = false;
            }
        });
        try {
            target.execute(() -> current.analyze(proxy));
        } catch (RuntimeException rejected) {
            proxy.close();
        }
    }

    public static final class Builder {
        private int targetRotation;

        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            targetRotation = rotation;
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis(targetRotation);
        }
    }
}
