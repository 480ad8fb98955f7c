package unnamed;

/** TakeVideoActivity's stage: the camera before a shot, recording, or the recorded video shown. */
public enum RecordState {
    Idle, Recording, Preview
}
