/*
 * Shows frames in a SurfaceView that is built anew on each surface request. onSurfaceRequested
 * records the requested resolution and the ClosableResource, and replaces the parent FrameLayout's
 * children with a view of that size. It attaches the shared holder callback, listens on the
 * request's future through the view's main executor, and posts a RunnableAction to the view.
 * getBitmap passes a new bitmap to PixelCopies.request for the surface and returns it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Size;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class SurfaceViewImplementation extends SurfaceViewBase {
    public SurfaceView surfaceView;
    public final SurfaceViewImpl surfaceHolderCallback = new SurfaceViewImpl(this);
    public ClosableResource callback;

    public SurfaceViewImplementation(FrameLayout parent, PreviewParams previewTransform) {
        super(parent, previewTransform);
    }

    @Override
    public final void onDetached() {
    }

    @Override
    public final void onAttached() {
    }

    @Override
    public final ListenableFuture nextFrame() {
        return FutureUtils.EMPTY;
    }

    @Override
    public final View getView() {
        return surfaceView;
    }

    @Override
    public final void onSurfaceRequested(FutureHolder futureHolder, ClosableResource futureResult) {
        resolution = (Size) futureHolder.resolution;
        callback = futureResult;

        FrameLayout parent = this.parent;
        // Both the parent and the resolution just stored must be non-null, else a
        // NullPointerException is thrown before any view exists.
        Objects.requireNonNull(parent);
        Objects.requireNonNull(this.resolution);
        surfaceView = new SurfaceView(parent.getContext());
        surfaceView.setLayoutParams(
                new FrameLayout.LayoutParams(resolution.getWidth(), resolution.getHeight()));
        // Clearing the parent first leaves the new view as its only child.
        parent.removeAllViews();
        parent.addView(surfaceView);
        surfaceView.getHolder().addCallback(surfaceHolderCallback);
        final Executor executor = ContextColors.getMainExecutor(surfaceView.getContext());
        DispatchRunnable listener = new DispatchRunnable(this, 13);
        ListenableFuture listenableFuture = ((ResultListener) futureHolder.resultListener).future;
        // A request whose listener has no future never gets the DispatchRunnable.
        if (listenableFuture != null)
            listenableFuture.addListener(listener, executor);
        surfaceView.post(new RunnableAction(21, this, futureHolder));
    }

    @Override
    public final Bitmap getBitmap() {

        // Without a view or a valid surface there is nothing to copy, so null is returned.
        if (surfaceView != null
                && surfaceView.getHolder().getSurface() != null
                && surfaceView.getHolder().getSurface().isValid()) {
            // The bitmap takes the view's laid-out width and height, not the requested resolution.
            final Bitmap mBitmap = Bitmap.createBitmap(
                    surfaceView.getWidth(),
                    surfaceView.getHeight(),
                    Bitmap.Config.ARGB_8888);
            final SurfaceView surfaceView = this.surfaceView;
            PixelCopies.request(
                    surfaceView, mBitmap, new PixelCopyListener(), surfaceView.getHandler());
            return mBitmap;
        }
        return null;
    }
}
