package unnamed;

import com.daasuu.camerarecorder.CameraRecorder;
import com.zalvolia.wmcamkit.activities.video.TakeVideoActivity;
import com.zalvolia.wmcamkit.view.WMVideoCameraView;

import java.io.File;

/**
 * TakeVideoActivity's shot: the recording into the capture file starts (the app's case 24, moved
 * from the merged RunnableAction, which stays out of the build).
 */
public final class RecordStartRunnable implements Runnable {
    public final TakeVideoActivity target;
    public final File argument;

    public RecordStartRunnable(TakeVideoActivity target, File argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        Object target = this.target;
        Object argument = this.argument;
        WMVideoCameraView videoCameraView = ((TakeVideoActivity) target).cameraView;
        if (videoCameraView != null) {
            CameraRecorder cameraRecorder = videoCameraView.recorder;
            // Recording starts only when a recorder exists and is idle.
            if (cameraRecorder != null && !cameraRecorder.isStarted()) {
                videoCameraView.outputFile = (File) argument;
                String filePath = videoCameraView.outputFile.getAbsolutePath();
                // The recorder is started at once, so a second call finds it started.
                cameraRecorder.start(filePath);
            }
        }
    }
}
