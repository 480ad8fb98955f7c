package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the camera device behind CameraX (androidx.camera is not served; README
 * "Stand-ins"). Its frames come from the image files named by the system property
 * {@code camera.frames} (comma separated; each file gives 10 frames in turn, then the first again),
 * else from a plain grey 480x640 frame. Frames are upright (sensor rotation 0) and come 10 a second
 * while use cases are bound and their lifecycle owner is started. The back lens has a torch, the
 * front one none; focus is fixed, so a focus request succeeds for any point inside the frame.
 */
public final class StandInCamera implements Camera, CameraInfo, CameraControl, LifecycleEventObserver {
    public final int lensFacing;
    public final LifecycleOwner owner;
    private final List<Bitmap> frames = new ArrayList<>();
    private final List<UseCase> useCases = new ArrayList<>();
    private final MutableLiveData<Integer> torchState = new MutableLiveData<>(TorchState.OFF);
    private ScheduledExecutorService stream;
    private volatile Bitmap latest;
    private long count;

    public StandInCamera(int lensFacing, LifecycleOwner owner) {
        this.lensFacing = lensFacing;
        this.owner = owner;
        String names = System.getProperty("camera.frames", "");
        for (String name : names.split(",")) {
            if (name.trim().isEmpty()) continue;
            try {
                byte[] bytes = Files.readAllBytes(Paths.get(name.trim()));
                Bitmap frame = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (frame != null) frames.add(frame.copy(Bitmap.Config.ARGB_8888, false));
            } catch (IOException e) {
                Log.e("StandInCamera", "cannot read the frame " + name.trim(), e);
            }
        }
        if (frames.isEmpty()) {
            Bitmap plain = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
            plain.eraseColor(0xFF808080);
            frames.add(plain);
        }
        latest = frames.get(0);
        owner.getLifecycle().addObserver(this);
    }

    /** Binds the use cases (main thread); frames flow while the owner is started. */
    public synchronized void bind(UseCase... cases) {
        for (UseCase useCase : cases) {
            if (!useCases.contains(useCase)) {
                useCases.add(useCase);
                useCase.camera = this;
            }
        }
        if (owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) start();
    }

    public synchronized void unbindAll() {
        stop();
        for (UseCase useCase : useCases) useCase.camera = null;
        useCases.clear();
        owner.getLifecycle().removeObserver(this);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            synchronized (this) {
                if (!useCases.isEmpty()) start();
            }
        } else if (event == Lifecycle.Event.ON_STOP) {
            synchronized (this) {
                stop();
            }
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            unbindAll();
        }
    }

    private void start() {
        if (stream != null) return;
        stream = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "camera-frames");
            thread.setDaemon(true);
            return thread;
        });
        stream.scheduleAtFixedRate(this::nextFrame, 0, 100, TimeUnit.MILLISECONDS);
    }

    private void stop() {
        if (stream != null) stream.shutdownNow();
        stream = null;
    }

    private void nextFrame() {
        List<UseCase> cases;
        synchronized (this) {
            latest = frames.get((int) ((count++ / 10) % frames.size()));
            cases = new ArrayList<>(useCases);
        }
        for (UseCase useCase : cases) useCase.onFrame(latest);
    }

    /** The frame the camera shows now; a capture writes it. */
    Bitmap latestFrame() {
        return latest;
    }

    @Override
    public CameraControl getCameraControl() {
        return this;
    }

    @Override
    public CameraInfo getCameraInfo() {
        return this;
    }

    @Override
    public androidx.lifecycle.LiveData<Integer> getTorchState() {
        return torchState;
    }

    @Override
    public boolean hasFlashUnit() {
        return lensFacing == CameraSelector.LENS_FACING_BACK;
    }

    @Override
    public int getSensorRotationDegrees() {
        return 0;
    }

    @Override
    public int getSensorRotationDegrees(int relativeRotation) {
        return 0;
    }

    @Override
    public ListenableFuture<Void> enableTorch(boolean torch) {
        return CallbackToFutureAdapter.getFuture(completer -> {
            if (!hasFlashUnit()) {
                completer.setException(new IllegalStateException("No flash unit"));
            } else {
                new Handler(Looper.getMainLooper()).post(() -> torchState.setValue(torch ? TorchState.ON : TorchState.OFF));
                completer.set(null);
            }
            return "enableTorch";
        });
    }

    @Override
    public ListenableFuture<FocusMeteringResult> startFocusAndMetering(FocusMeteringAction action) {
        return CallbackToFutureAdapter.getFuture(completer -> {
            MeteringPoint point = action.point;
            completer.set(new FocusMeteringResult(point.x >= 0 && point.x <= 1 && point.y >= 0 && point.y <= 1));
            return "startFocusAndMetering";
        });
    }
}
