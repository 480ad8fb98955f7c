/*
 * Wraps a gesture whose action list holds the same parameter object twice, writes it through an
 * Android Parcel with Parceler and reads it back. It then checks that the shared child comes back
 * as one instance rather than two equal copies.
 */
package com.zalvolia.my.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelableRoundTripTest {

    @Test
    public void sharedChildComesBackAsOneInstance() {
        FaceControlActionParam param = new FaceControlActionParam("Blur", "0.5");
        FaceControlGesture gesture = new FaceControlGesture();
        gesture.name = "Blink";
        // Both list slots point at one object; assertSame below fails if unwrapping builds each
        // slot separately.
        gesture.actionParams = Arrays.asList(param, param);

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(Parcels.wrap(gesture), 0);
        // Reading starts at the current position, which after the write is the end, so the parcel
        // is rewound first.
        parcel.setDataPosition(0);
        Parcelable read = parcel.readParcelable(getClass().getClassLoader(), Parcelable.class);
        parcel.recycle();

        FaceControlGesture copy = Parcels.unwrap(read);
        assertEquals("Blink", copy.name);
        assertEquals(2, copy.actionParams.size());
        assertSame(copy.actionParams.get(0), copy.actionParams.get(1));
        assertEquals("0.5", copy.actionParams.get(0).value);
    }
}
