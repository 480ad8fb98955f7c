package com.zalvolia.wmcamkit.activities.faceverification;

import com.zalvolia.my.data.model.FaceControlGesture;

import org.parceler.Parcel;

import java.util.List;

/**
 * The gestures of one face control, in the order they are to be shown: the "FaceControlGestures"
 * extra, wrapped by FaceControlGesturesPack$$Parcelable.
 */
@Parcel
public class FaceControlGesturesPack {
    public List<FaceControlGesture> gestures;
}
