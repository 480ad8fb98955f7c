/*
 * Routes Handler messages by a fixed mode. Mode 0 forwards dialog button clicks and dismiss
 * requests. Mode 1 drives a Camera2 preview on a controller: open, stop, touch focus, torch toggle
 * and continuous focus. Mode 2 turns media browser client requests into runnables, and mode 3, or
 * any other value, binds a preference group to a list view. In mode 2, sendMessageAtTime writes
 * the caller's uid and pid into the bundle when the message is queued, so handleMessage can read
 * them after the binder call has returned; the shared target field holds each mode's object and is
 * set to null when the camera stops.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import androidx.media.MediaBrowserServiceCompat;
import androidx.preference.PreferenceGroup;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;

public final class MultiModeHandler extends Handler {

    /**
     * Set once per instance and fixed for its lifetime; handleMessage and sendMessageAtTime both
     * branch on it, so a message's meaning depends on which mode it is sent to.
     */
    public final int mode;

    /**
     * Its type depends on mode: a WeakReference to a dialog in mode 0, a CameraController in mode
     * 1, a ClientHolder in mode 2 and a PreferenceHolder in mode 3. The camera stop message sets
     * it to null, and the later camera messages then do nothing.
     */
    public Object target;

    /**
     * Created lazily by the first start-preview message and reused after that, so camera open
     * callbacks run off this handler's thread; stop quits it and sets it to null, so the next
     * start creates a new one.
     */
    private HandlerThread openThread;

    /**
     * Leaves target null. The no-argument Handler constructor binds to the calling thread's Looper
     * and throws if that thread has none.
     */
    public MultiModeHandler(int mode) {
        this.mode = mode;
    }

    public MultiModeHandler(MediaBrowserServiceCompat target) {
        super();
        this.mode = 2;
        // The service is wrapped once here; in handleMessage each mode 2 branch reads it back from
        // the holder's service field.
        this.target = new ClientHolder(target);
    }

    /**
     * Executes the specified task on the handler thread. If the current thread is the handler thread, the
     * task is executed immediately. Otherwise, the task is added to the handler's message queue.
     *
     * @param task The task to execute.
     */
    public void runOnHandlerThread(Runnable task) {
        // Compares threads rather than loopers, so a call made from inside this handler's own
        // callbacks runs synchronously, before control returns to the caller.
        if (Thread.currentThread() == getLooper().getThread()) {
            task.run();
        } else {
            post(task);
        }
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        // Only mode 2 changes the message; every other mode queues it unchanged.
        switch (mode) {
            case 1:
            default:
                return super.sendMessageAtTime(msg, uptimeMillis);
            case 2:
                Bundle data = msg.getData();
                // Setting the class loader before any put lets the bundle unparcel extras whose
                // classes come from this package.
                data.setClassLoader(ClientRequestBundle.class.getClassLoader());
                // This runs on the thread that received the binder call, so the calling identity
                // is still available; by the time handleMessage runs it would be gone.
                data.putInt("data_calling_uid", Binder.getCallingUid());
                int pid = Binder.getCallingPid();
                // A positive pid overwrites any value in the bundle. Otherwise a pid the caller
                // already supplied is kept, and -1 is stored only when none is present.
                if (pid > 0) {
                    data.putInt("data_calling_pid", pid);
                } else {
                    if (!data.containsKey("data_calling_pid")) {
                        data.putInt("data_calling_pid", -1);
                    }
                }
                return super.sendMessageAtTime(msg, uptimeMillis);

        }
    }

    @Override
    public final void handleMessage(Message msg) {

        switch (mode) {
            case 0:
                // Dialog button constants are negative (positive -1, negative -2, neutral -3), so
                // they cannot clash with the dismiss code 1; any other what is ignored.
                switch (msg.what) {
                    case DialogInterface.BUTTON_POSITIVE:
                    case DialogInterface.BUTTON_NEUTRAL:
                    case DialogInterface.BUTTON_NEGATIVE:
                        ((DialogInterface.OnClickListener) msg.obj).onClick((DialogInterface) ((WeakReference) target).get(), msg.what);
                        break;
                    case 1:
                        // dismiss request
                        ((DialogInterface) msg.obj).dismiss();
                        break;
                }
                break;
            case 1:
                switch (msg.what) {
                    case 1:
                        CameraController controller = (CameraController) target;
                        if (controller != null) {
                            // A negative arg1 or arg2 means no requested size, and the first size
                            // the stream map lists is used.
                            int width = msg.arg1;
                            int height = msg.arg2;
                            Log.v("CameraThread", "startPreview:");
                            CameraManager manager = controller.cameraManager;
                            if (manager != null) {
                                try {
                                    for (String cameraId : manager.getCameraIdList()) {
                                        CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
                                        CameraCharacteristics.Key<Integer> facingKey = CameraCharacteristics.LENS_FACING;
                                        // Only cameras that report both a lens facing and a sensor
                                        // orientation are considered; the first whose facing
                                        // matches the controller's facing wins, and the loop ends
                                        // after opening it.
                                        if (characteristics.get(facingKey) != null
                                                && characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) != null
                                                && characteristics.get(facingKey).intValue()
                                                == CameraFacings.toLensFacing(controller.facing)) {
                                            // The active array size is stored here so later
                                            // touch-focus messages can scale coordinates to sensor
                                            // pixels; flashAvailable gates the torch toggle.
                                            controller.activeArraySize = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
                                            controller.flashAvailable = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)
                                                    .booleanValue();
                                            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                                            if (width >= 0 && height >= 0) {
                                                // Collections.min with the comparator chooses the
                                                // SurfaceTexture output size the comparator ranks
                                                // closest to the requested width and height.
                                                controller.previewSize = Collections.min(
                                                        Arrays.asList(map.getOutputSizes(SurfaceTexture.class)),
                                                        new ClosestSizeComparator(width, height));
                                            } else {
                                                controller.previewSize = map.getOutputSizes(SurfaceTexture.class)[0];
                                            }
                                            Log.v("CameraThread", "cameraSize =" + controller.previewSize);
                                            if (openThread == null) {
                                                openThread = new HandlerThread("OpenCamera");
                                                openThread.start();
                                            }
                                            // A new Handler is built each time, but on the shared
                                            // open thread, so the device state callbacks never run
                                            // on this handler's thread.
                                            Handler openHandler = new Handler(openThread.getLooper());
                                            manager.openCamera(cameraId, controller.stateCallback, openHandler);
                                            return;
                                        }
                                    }
                                    // Returning means that when no camera matches, nothing is
                                    // opened and no error is reported.
                                    return;
                                } catch (Throwable e) {
                                    Log.e("CameraThread", "startPreview error ", e);
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    case 2:
                        controller = (CameraController) target;
                        if (controller != null) {
                            Log.v("CameraThread", "stopPreview:");
                            // The torch flag is cleared first and the request switches flash off
                            // before the device is closed, so the torch does not stay lit.
                            controller.flashOn = false;
                            if (controller.requestBuilder != null) {
                                controller.requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                                try {
                                    controller.captureSession.setRepeatingRequest(controller.requestBuilder.build(), null, null);
                                } catch (Throwable e) {
                                    Log.e("CameraThread", "stopPreview: setRepeatingRequest error", e);
                                }
                            }
                            try {
                                controller.cameraDevice.close();
                                Log.v("CameraThread", "stopPreview: cameraDevice.close()");
                            } catch (Throwable e) {
                                Log.e("CameraThread", "stopPreview: cameraDevice.close()", e);
                            }
                        }
                        // Wakes any thread waiting on this handler's monitor, for example one
                        // waiting for stop to finish, once the device has been closed.
                        synchronized (MultiModeHandler.this) {
                            notifyAll();
                        }
                        try {
                            // This quits the Looper of the thread running the message, which is
                            // this handler's thread, so no later messages are delivered to it.
                            Looper.myLooper().quit();
                            if (openThread != null) {
                                openThread.quitSafely();
                                openThread = null;
                            }
                            // Pending camera messages 1 to 5 and posts of the controller runnable
                            // are dropped, so nothing queued can touch the closed device.
                            removeCallbacks((CameraController) target);
                            removeMessages(1);
                            removeMessages(2);
                            removeMessages(3);
                            removeMessages(4);
                            removeMessages(5);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        this.target = null;
                        break;
                    case 3:
                        controller = (CameraController) target;
                        if (controller != null) {
                            float x = 0;
                            float y = 0;
                            // 高宽反的
                            int realWidth = (int) (y * controller.activeArraySize.height());
                            // Each normalized coordinate is scaled by the opposite axis of the
                            // active array; for example, x = 0.5 on a 4000-wide array gives
                            // realHeight 2000.
                            int realHeight = (int) (x * controller.activeArraySize.width());
                            int halfTouchWidth = 400;
                            int halfTouchHeight = 400;
                            // The region is an 800 by 800 square centred on the point, with the
                            // left and top edges clamped at 0; for example, with both coordinates
                            // 0 it starts at (0, 0). The weight is one below the maximum.
                            MeteringRectangle focusAreaTouch = new MeteringRectangle(
                                    Math.max(realHeight - halfTouchWidth, 0),
                                    Math.max(realWidth - halfTouchHeight, 0),
                                    halfTouchWidth * 2,
                                    halfTouchHeight * 2,
                                    MeteringRectangle.METERING_WEIGHT_MAX - 1);
                            // The focus region is sent alone first; the auto mode and focus
                            // trigger follow in a second request.
                            controller.requestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[]{focusAreaTouch});
                            try {
                                controller.captureSession.setRepeatingRequest(controller.requestBuilder.build(), null, null);
                            } catch (Throwable e) {
                                Log.e("CameraThread", "changeManualFocusPoint: setRepeatingRequest error ", e);
                            }
                            controller.requestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
                            controller.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_AUTO);
                            // The START trigger stays in the builder, so later repeating requests
                            // carry it until the continuous-focus message sets CANCEL.
                            controller.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
                            try {
                                controller.captureSession.setRepeatingRequest(controller.requestBuilder.build(), null, null);
                            } catch (Throwable e) {
                                Log.e("CameraThread", "changeManualFocusPoint: setRepeatingRequest error", e);
                            }
                        }
                        break;
                    case 4:
                        controller = (CameraController) target;
                        // Does nothing unless the selected camera reported a flash while the
                        // preview was starting.
                        if (controller != null && controller.flashAvailable) {
                            try {

                                // flashOn mirrors the last flash mode sent, so each message
                                // switches between the torch and off.
                                if (controller.flashOn) {
                                    controller.flashOn = false;
                                    controller.requestBuilder.set(CaptureRequest.FLASH_MODE,
                                            CaptureRequest.FLASH_MODE_OFF);
                                } else {
                                    controller.flashOn = true;
                                    controller.requestBuilder.set(CaptureRequest.FLASH_MODE,
                                            CaptureRequest.FLASH_MODE_TORCH);
                                }
                                controller.captureSession.setRepeatingRequest(controller.requestBuilder.build(), null, null);
                            } catch (Throwable e) {
                                Log.e("CameraThread", "switchFlashMode error", e);
                            }
                        }
                        break;
                    case 5:
                        controller = (CameraController) target;
                        if (controller != null) {
                            // Switching to continuous video focus and cancelling the trigger
                            // undoes the touch-focus state left by the focus-point message.
                            controller.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
                            controller.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER,
                                    CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
                            try {
                                controller.captureSession.setRepeatingRequest(controller.requestBuilder.build(), null, null);
                            } catch (Throwable e) {
                                Log.e("CameraThread", "changeAutoFocus: setRepeatingRequest error", e);
                            }
                        }
                        break;
                    default:
                        // An unknown code in camera mode throws on the handler thread rather than
                        // being ignored.
                        throw new RuntimeException("unknown message:what=" + msg.what);
                }
                break;
            case 2:
                Bundle data = msg.getData();
                // Each branch wraps msg.replyTo in a new ClientHolder and hands the work to a
                // runnable, run through the service's runOnHandlerThread.
                ClientHolder ch = (ClientHolder) target;
                switch (msg.what) {
                    case 1: {
                        Bundle rootHints = data.getBundle("data_root_hints");
                        CacheProvider.prepareBundle(rootHints);
                        String pkgName = data.getString("data_package_name");
                        // These values were written by sendMessageAtTime when the message was
                        // queued.
                        int pid = data.getInt("data_calling_pid");
                        int callingUid = data.getInt("data_calling_uid");
                        ClientHolder callbacks = new ClientHolder(msg.replyTo);
                        MediaBrowserServiceCompat service = (MediaBrowserServiceCompat) ch.service;
                        if (pkgName != null) {
                            // The connect request goes ahead only if the claimed package is one of
                            // those registered for the caller's uid.
                            String[] packages = service.getPackageManager().getPackagesForUid(callingUid);
                            for (String packageName : packages) {
                                if (packageName.equals(pkgName)) {
                                    ConnectRunnable cr = new ConnectRunnable(ch, callbacks, pkgName, pid, callingUid, rootHints);
                                    service.G.runOnHandlerThread(cr);
                                    return;
                                }
                            }
                        }
                        // Reached when the package name is null or does not belong to the uid; the
                        // exception leaves handleMessage.
                        throw new IllegalArgumentException("Package/uid mismatch: uid=" + callingUid + " package="
                                + pkgName);
                    }
                    case 2: {
                        ClientHolder callbacks = new ClientHolder(msg.replyTo);
                        ((MediaBrowserServiceCompat) ch.service).G.runOnHandlerThread(
                                new ClientUnregisterRunnable(ch, callbacks, 10, false));
                        break;
                    }
                    case 3: {
                        Bundle options = data.getBundle("data_options");
                        CacheProvider.prepareBundle(options);
                        String mediaId = data.getString("data_media_item_id");
                        IBinder callbackToken = data.getBinder("data_callback_token");
                        ClientHolder callbacks = new ClientHolder(msg.replyTo);
                        ((MediaBrowserServiceCompat) ch.service).G.runOnHandlerThread(
                                new ForegroundRunnable(ch, callbacks, mediaId, callbackToken, options, 0));
                        break;
                    }
                    case 4: {
                        String mediaId = data.getString("data_media_item_id");
                        IBinder callbackToken = data.getBinder("data_callback_token");
                        ClientHolder callbacks = new ClientHolder(msg.replyTo);
                        ((MediaBrowserServiceCompat) ch.service).G.runOnHandlerThread(
                                new UnsubscribeRunnable(ch, callbacks, mediaId, callbackToken, 1));
                        break;
                    }
                    case 5: {
                        String mediaId = data.getString("data_media_item_id");
                        ResultReceiver resultReceiver = (ResultReceiver) data.getParcelable("data_result_receiver");
                        ClientHolder callbacks = new ClientHolder(msg.replyTo);
                        // A request with an empty media id or no result receiver is dropped
                        // without a reply.
                        if (!TextUtils.isEmpty(mediaId) && resultReceiver != null) {
                            ((MediaBrowserServiceCompat) ch.service).G.runOnHandlerThread(
                                    new ItemQueryRunnable(ch, callbacks, mediaId, resultReceiver));
                        }
                        break;
                    }
                    case 6: {
                        Bundle rootHints = data.getBundle("data_root_hints");
                        CacheProvider.prepareBundle(rootHints);
                        ClientHolder callbacks = new ClientHolder(msg.replyTo);
                        String pkgName = data.getString("data_package_name");
                        int pid = data.getInt("data_calling_pid");
                        int callingUid = data.getInt("data_calling_uid");
                        ((MediaBrowserServiceCompat) ch.service).G.runOnHandlerThread(
                                new ConnectRunnable(ch, callbacks, callingUid, pkgName, pid, rootHints));
                        break;
                    }
                    case 7: {
                        ClientHolder callbacks = new ClientHolder(msg.replyTo);
                        ((MediaBrowserServiceCompat) ch.service).G.runOnHandlerThread(
                                new CallbacksRemovalRunnable(ch, callbacks, 8, false));
                        break;
                    }
                    case 8: {
                        Bundle searchExtras = data.getBundle("data_search_extras");
                        CacheProvider.prepareBundle(searchExtras);
                        String query = data.getString("data_search_query");
                        ResultReceiver resultReceiver = (ResultReceiver) data.getParcelable("data_result_receiver");
                        ClientHolder callbacks = new ClientHolder(msg.replyTo);
                        // Searches need a non-empty query and a receiver; otherwise nothing is
                        // sent back.
                        if (!TextUtils.isEmpty(query) && resultReceiver != null) {
                            ((MediaBrowserServiceCompat) ch.service).G.runOnHandlerThread(
                                    new ItemQueryRunnable(ch, callbacks, query, searchExtras, resultReceiver));
                        }
                        break;
                    }
                    case 9: {
                        Bundle actionExtras = data.getBundle("data_custom_action_extras");
                        CacheProvider.prepareBundle(actionExtras);
                        String customAction = data.getString("data_custom_action");
                        ResultReceiver resultReceiver = (ResultReceiver) data.getParcelable("data_result_receiver");
                        ClientHolder callbacks = new ClientHolder(msg.replyTo);
                        // Custom actions need a non-empty action name and a receiver, or they are
                        // dropped without a reply.
                        if (!TextUtils.isEmpty(customAction) && resultReceiver != null) {
                            ((MediaBrowserServiceCompat) ch.service).G.runOnHandlerThread(
                                    new ForegroundRunnable(ch, callbacks, customAction, actionExtras, resultReceiver));
                        }
                        break;
                    }
                    default:
                        // arg1 is reported as the client's protocol version, to help match service
                        // and client builds.
                        Log.w("MBServiceCompat", "Unhandled message: " + msg + "\n  Service version: 2\n  Client version: "
                                + msg.arg1);
                        break;
                }
                break;
            default:
                // Mode 3 and any unknown mode end up here; only what 1 does anything, and a null
                // preference group skips the binding.
                if (msg.what == 1) {
                    PreferenceHolder holder = (PreferenceHolder) target;
                    PreferenceGroup group = holder.preferenceManager.preferenceGroup;
                    if (group != null) {
                        // A new adapter is made for the current group on every message, so sending
                        // it again rebinds the list to the latest group.
                        PreferenceAdapter adapter = new PreferenceAdapter(group);
                        holder.listView.setAdapter(adapter);
                        group.j();
                    }
                }
                break;
        }
    }

    public MultiModeHandler(PreferenceHolder bindPreferencesHandler, Looper bindPreferencesLooper) {
        // The given Looper decides which thread runs the preference binding, unlike the other
        // constructors, which use the calling thread's Looper.
        super(bindPreferencesLooper);
        this.mode = 3;
        this.target = bindPreferencesHandler;
    }
}
