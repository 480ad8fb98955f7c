/*
 * Face verification screen that turns on the preview image and sensor view before base setup runs.
 */
package com.zalvolia.wmcamkit.activities.faceverification;

import android.os.Bundle;

public final class FaceControlActivity extends FaceVerificationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showPreviewImage = true;
        showSensorView = true;
        super.onCreate(savedInstanceState);
    }
}
