package unnamed;

import androidx.camera.core.ImageProxy;

import com.google.mlkit.vision.face.Face;

import java.util.List;

/** One analyzed frame of the face control and the faces the detector found in it (null if none). */
public final class FrameAnalysis {
    public final List<Face> faces;
    public final ImageProxy frame;

    public FrameAnalysis(List<Face> faces, ImageProxy frame) {
        this.faces = faces;
        this.frame = frame;
    }
}
