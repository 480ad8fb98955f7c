/*
 * Helpers for image requests: choosing the drawable for a failed load and deciding whether a
 * hardware bitmap config may be used. Each instance picks its bitmap strategy from the SDK level
 * and a platform flag.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import java.util.WeakHashMap;

public final class ImageRequestUtils {

	/**
	 * From API 26 the allowed configs also include RGBA_F16; below that, only ARGB_8888.
	 */
	public static final Bitmap.Config[] VALID_HARDWARE_CONFIGS = Build.VERSION.SDK_INT >= 26
			? new Bitmap.Config[]{Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16}
			: new Bitmap.Config[]{Bitmap.Config.ARGB_8888};

	public final TypefaceCallbackBase bitmapStrategy;

	{
		// At API 26 or later with PlatformSupport.hardwareEnabled false, API 26 and 27 share
		// StrategyHolder.instance, and later levels get a new ConfigStrategy(true). Below 26, or
		// when the flag is set, the strategy is ConfigStrategy(false).
		if (Build.VERSION.SDK_INT >= 26
				&& !PlatformSupport.hardwareEnabled) {
			if (Build.VERSION.SDK_INT != 26
					&& Build.VERSION.SDK_INT != 27) {
				bitmapStrategy = new ConfigStrategy(true);
			} else {
				bitmapStrategy = StrategyHolder.instance;
			}
		} else {
			bitmapStrategy = new ConfigStrategy(false);
		}
	}

	public static ErrorResult createErrorResult(SuspendRequest request, Throwable throwable) {
		Drawable createDrawable;

		Intrinsics.checkNotNullParameter(request, "request");

		// An ImageLoadException gets the request's error drawable and error sizes; any other
		// throwable gets the placeholder drawable and placeholder sizes.
		if (throwable instanceof ImageLoadException) {
			createDrawable = ArrayBinarySearch.createDrawable(request, request.errorWidth, request.errorHeight, request.defaults.errorDrawable);
		} else {
			createDrawable = ArrayBinarySearch.createDrawable(request, request.placeholderWidth, request.placeholderHeight, request.defaults.placeholderDrawable);
		}

		return new ErrorResult(createDrawable, request, throwable);
	}

	public static boolean isConfigAllowed(SuspendRequest request, Bitmap.Config requestedConfig) {
		Intrinsics.checkNotNullParameter(request, "request");
		Intrinsics.checkNotNullParameter(requestedConfig, "requestedConfig");

		boolean result = true;
		// A config that is not a hardware config is always allowed. A hardware config needs
		// allowHardware, and then a view target must be detached from its window or hardware
		// accelerated; a null target passes.
		if (CoroutineLauncher.isHardwareConfig(requestedConfig)) {
			if (!request.allowHardware) {
				result = false;
			} else {
				ViewTarget target = request.target;

				if (target instanceof ViewTarget) {
					View view = target.view;
					WeakHashMap cache = ViewRegistry.cache;

					return !view.isAttachedToWindow() || view.isHardwareAccelerated();
				}
			}
		}

		return result;
	}
}
