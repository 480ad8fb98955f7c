/*
 * Runnable that calls one of two static FirebaseMessaging methods on the held instance: taskId 0
 * calls c, and any other taskId calls i.
 */
package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

public final class FirebaseMessagingTask implements Runnable {
    public final int taskId;
    public final FirebaseMessaging messaging;

    public FirebaseMessagingTask(FirebaseMessaging messaging, int taskId) {
        this.taskId = taskId;
        this.messaging = messaging;
    }

    @Override
    public final void run() {
        FirebaseMessaging messaging = this.messaging;
        switch(this.taskId) {
            case 0:
                FirebaseMessaging.c(messaging);
                break;
            default:
                FirebaseMessaging.i(messaging);
        }

    }
}
