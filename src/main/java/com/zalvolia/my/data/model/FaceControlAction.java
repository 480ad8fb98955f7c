/*
 * Maps integer ids to face-control prompts. get scans every constant and falls back to Unknown, so
 * get(3) gives Blink and get(42) gives Unknown.
 */
package com.zalvolia.my.data.model;

public enum FaceControlAction {

    Selfi(0),
    TurnYourHeadToTheLeft(1),
    TurnYourHeadToTheRight(2),
    Blink(3),
    OpenYourMouth(4),
    ShowMeNo(5),
    ShowMeYes(6),
    CloseLeftEye(7),
    CloseRightEye(8),
    Smile(9),
    Unknown(-1);


    public final int id;

    private FaceControlAction(int id) {
        this.id = id;
    }

    public static FaceControlAction get(int id) {
        for (FaceControlAction value : FaceControlAction.values()) {
            if (value.id==id) return value;
        }
        return FaceControlAction.Unknown;
    }
}
