/*
 * Sets the recents-screen task description to the activity title whenever a subclass is created:
 * from API 28 through TaskDescriptionHelper, and before that with the launcher icon decoded into a
 * bitmap. A failure in either path is logged and swallowed, so activity creation goes on.
 */
package com.zalvolia.geo.ui;

import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.TaskDescriptionHelper;

public abstract class BaseActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once so both branches label the task with the same title.
        String title=getTitle().toString();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P) {
            try {
                ActivityManager.TaskDescription descr=TaskDescriptionHelper.create(title);
                setTaskDescription(descr);
            } catch(Throwable t) {
                Log.e(BaseActivity.class.getSimpleName(),"set task description error",t);
            }
        } else {
            try {
                Bitmap bitmap;
                bitmap=BitmapFactory.decodeResource(getResources(),com.zalvolia.geo.R.mipmap.ic_launcher);
                setTaskDescription(new ActivityManager.TaskDescription(title,bitmap));
                bitmap.recycle();
            }
            catch(Throwable t) {
                Log.e(BaseActivity.class.getSimpleName(),"set task description error",t);
            }
        }
    }
}
