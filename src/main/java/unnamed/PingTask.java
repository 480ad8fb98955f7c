/*
 * Acts as a timeout tied to a PingController. When it times out, it asks the controller to close
 * later with CANCEL. Then, under the PingState lock, it sends another ping only if every ping so
 * far has a pong, recording the count and a deadline. It schedules a PingCallback on the state's
 * task queue outside the lock. checkTimeout turns a true exit() into a SocketTimeoutException.
 */
package unnamed;

import java.net.SocketTimeoutException;

public final class PingTask extends TimeoutTask {

    public final PingController controller;

    public PingTask(PingController controller) {
        this.controller = controller;
    }

    @Override
    public final void timedOut() {
        controller.closeLater(CancelReason.CANCEL);
        PingState pingState = controller.pingState;
        synchronized (pingState) {
            if (pingState.pongsReceived < pingState.pingsSent) {
                return;
            } else {
                pingState.pingsSent += 1;
                // 1000000000 ns puts the pong deadline one second ahead.
                pingState.pongDeadline = System.nanoTime() + 1000000000;
            }
        }
        ScheduledExecutor.schedule(pingState.taskQueue, StringConcat.concat(new StringBuilder(), pingState.name, " ping"), new PingCallback(pingState, 5));
    }

    public final void checkTimeout() {
        try {
            if (exit()) {
                throw new SocketTimeoutException("timeout");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
