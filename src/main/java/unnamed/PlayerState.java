package unnamed;

/** A video player's state as VideoPlayerView reports it. */
public enum PlayerState {
    Empty, Buffering, ReadyToPlay, Ended, Unknown
}
