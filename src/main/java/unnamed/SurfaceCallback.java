/*
 * Consumer whose behavior depends on kind. Kind 0 treats the target as a SurfaceViewImpl and
 * releases its pending callback resource when a frame result arrives. Any other kind forwards the
 * FrameInfo to a ResultListener target.
 */
package unnamed;

public final class SurfaceCallback implements ValueConsumer {
   public final int kind;
   public final Object target;

   @Override
   public final void accept(Object value) {
      switch (this.kind) {
         case 0:
            FrameInfo frameInfo = (FrameInfo)value;
            SurfaceViewImpl impl = (SurfaceViewImpl)this.target;
            // Acts as a null check on the target.
            impl.getClass();
            CoroutineLauncher.debug("SurfaceViewImpl", "Safe to release surface.");
            F30 requestCallback = impl.requestCallback;
            ClosableResource resource = requestCallback.callback;
            // The resource is cleared after release, so a later call finds null and does nothing;
            // each set resource is released at most once.
            if (resource != null) {
               resource.release();
               requestCallback.callback = null;
               return;
            }

            return;
         default:
            FrameInfo result = (FrameInfo)value;
            ResultListener listener = (ResultListener)this.target;
            listener.onResult(result);
      }
   }

   public SurfaceCallback(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }
}
