package unnamed;

/**
 * Steps of the face check. CameraTaskDispatcher switches on the ordinal, so the order is fixed:
 * 0 idle, 1 facing, 2 smile, 3 open mouth, 4 and 5 head up and down, 6 and 7 head left and right,
 * 8 shake, 10 blink, 13 and 14 one eye. The other states are handled before that switch.
 */
public enum ViewState {
    IDLE,
    FACING,
    SMILING,
    MOUTH,
    TURN_UP,
    TURN_DOWN,
    TURN_LEFT,
    TURN_RIGHT,
    SHAKING,
    PAUSED,
    BLINKING,
    COMPLETED,
    FINISHED,
    CLOSE_LEFT_EYE,
    CLOSE_RIGHT_EYE,
    TEMPORARY_STOP,
    CLOSE_BOTH_EYES,
    ERROR
}
