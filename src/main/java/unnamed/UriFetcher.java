/*
 * Fetches image data for one of three inputs, fixed by kind. Kind 0 reads Android asset files
 * named by file URIs, kind 1 reads content URIs through the content resolver, and kind 2 passes
 * drawables through, rasterizing vector ones. handles tests whether the data fits, key returns the
 * URI's string form or null, and fetch returns a SourceResult with a buffered stream and mime
 * type, or a DrawableResult. context holds a Context for kinds 0 and 1 and a DrawableConverter for
 * kind 2, and every method casts it and the data to match kind.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import coil.size.Size;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.RandomAccess;

public final class UriFetcher implements Fetcher {

    /**
     * Selects the branch taken in handles, key and fetch; any value other than 0 or 1 takes the
     * drawable branch.
     */
    public final int kind;
    public final Object context;

    /**
     * Both cases null-check and store the context in the same way, so kind matters only in the
     * methods below.
     */
    public UriFetcher(Context context, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                Intrinsics.checkNotNullParameter(context, "context");
                this.context = context;
                return;
            default:
                Intrinsics.checkNotNullParameter(context, "context");
                this.context = context;
                return;
        }
    }

    /**
     * Kind 2 is fixed here, so this converter is what fetch uses to rasterize vector drawables.
     */
    public UriFetcher(DrawableConverter converter) {
        this.kind = 2;
        this.context = converter;
    }

    @Override
    public final boolean handles(Object data) {
        switch (this.kind) {
            case 0: {
                Uri uri = (Uri) data;
                if (Intrinsics.areEqual(uri.getScheme(), "file")) {
                    ImageDefaults defaults = ImageUtils.defaults;
                    if (Intrinsics.areEqual(CollectionUtils.firstOrNull(uri.getPathSegments()), "android_asset")) {
                        return true;
                    }
                }
                return false;
            }
            case 1:
                return Intrinsics.areEqual(((Uri) data).getScheme(), "content");
            default:
                Drawable drawable = (Drawable) data;
                // Any Drawable is accepted; the cast throws for anything else.
                return true;
        }
    }

    @Override
    public final String key(Object data) {
        switch (this.kind) {
            case 0: {
                Uri uri = (Uri) data;
                return uri.toString();
            }
            case 1: {
                Uri uri = (Uri) data;
                return uri.toString();
            }
            default: {
                Drawable drawable = (Drawable) data;
                // Drawables get no key string; the cast still rejects data that is not a Drawable.
                return null;
            }
        }
    }

    @Override
    public final Object fetch(RequestChain chain, Object data, Size size, Options options, Continuation continuation) {
        try {
            switch (this.kind) {
                case 0: {
                    Uri uri = (Uri) data;
                    Object context = this.context;
                    Iterable pathSegments = uri.getPathSegments();
                    // All path segments except the leading "android_asset" one.
                    List remainingSegments;
                    // Each way out of this block assigns remainingSegments and jumps past it. The
                    // empty, single and List cases leave with a break; the generic loop case falls
                    // off the end.
                    dropFirst:
                    {
                        ArrayList list;
                        if (pathSegments instanceof Collection) {
                            Collection collection = (Collection) pathSegments;
                            // One less than the segment count, since the first segment is dropped;
                            // for [android_asset] it is 0 and the result is empty.
                            int remaining = collection.size() - 1;
                            if (remaining <= 0) {
                                remainingSegments = EmptyList.INSTANCE;
                                break dropFirst;
                            }
                            // With one segment left, that segment is the last one, returned as a
                            // single-element list without copying anything else.
                            if (remaining == 1) {
                                Object last;
                                if (pathSegments instanceof List) {
                                    last = CollectionUtils.last((List) pathSegments);
                                } else {
                                    Iterator iterator = pathSegments.iterator();
                                    if (!iterator.hasNext()) {
                                        throw new NoSuchElementException("Collection is empty.");
                                    }
                                    last = iterator.next();
                                    while (iterator.hasNext()) {
                                        last = iterator.next();
                                    }
                                }
                                remainingSegments = Collections.singletonList(last);
                                break dropFirst;
                            }
                            list = new ArrayList(remaining);
                            if (pathSegments instanceof List) {
                                // RandomAccess lists are copied by index from 1, and other lists
                                // by an iterator starting at 1, which avoids repeated positional
                                // lookups.
                                if (pathSegments instanceof RandomAccess) {
                                    int count = collection.size();
                                    for (int index = 1; index < count; index++) {
                                        list.add(((List) pathSegments).get(index));
                                    }
                                } else {
                                    Iterator iterator = ((List) pathSegments).listIterator(1);
                                    while (iterator.hasNext()) {
                                        list.add(iterator.next());
                                    }
                                }
                                remainingSegments = list;
                                break dropFirst;
                            }
                        } else {
                            list = new ArrayList();
                        }
                        // Reached for a Collection that is not a List, and for a plain Iterable.
                        // skipped passes over the first element, every later element is appended,
                        // and the copy is then made read-only.
                        int skipped = 0;
                        for (Object segment : pathSegments) {
                            if (skipped >= 1) {
                                list.add(segment);
                                continue;
                            }
                            skipped++;
                        }
                        remainingSegments = ListUtils.toReadOnlyList(list);
                    }
                    // Rejoining gives the asset path, so [android_asset, img, a.png] becomes
                    // img/a.png. That path is opened from the app's assets and is also used to
                    // look up the mime type.
                    String path = CollectionUtils.joinToString(remainingSegments, "/", null, null, null, 62);
                    InputStream open = ((Context) context).getAssets().open(path);
                    BufferedInput source = ArrayBinarySearch.buffer(ArrayBinarySearch.source(open));
                    String mimeType = ImageUtils.getMimeTypeFromUrl(MimeTypeMap.getSingleton(), path);
                    return new SourceResult(source, mimeType, 3);
                }
                case 1: {
                    Uri uri = (Uri) data;
                    Object context = this.context;
                    InputStream inputStream = null;
                    // Contact display photos are opened through an asset file descriptor, and
                    // other URIs as plain input streams. Either way, a null stream ends fetch with
                    // an IllegalStateException naming the URI.
                    if (Intrinsics.areEqual(uri.getAuthority(), "com.android.contacts") && Intrinsics.areEqual(uri.getLastPathSegment(), "display_photo")) {
                        AssetFileDescriptor openAssetFileDescriptor = ((Context) context).getContentResolver().openAssetFileDescriptor(uri, "r");
                        if (openAssetFileDescriptor != null) {
                            inputStream = openAssetFileDescriptor.createInputStream();
                        }
                        if (inputStream == null) {
                            throw new IllegalStateException(("Unable to find a contact photo associated with '" + uri + "'.").toString());
                        }
                    } else {
                        inputStream = ((Context) context).getContentResolver().openInputStream(uri);
                        if (inputStream == null) {
                            throw new IllegalStateException(("Unable to open '" + uri + "'.").toString());
                        }
                    }
                    BufferedInput source2 = ArrayBinarySearch.buffer(ArrayBinarySearch.source(inputStream));
                    // The mime type comes from the content resolver and is null when the resolver
                    // reports none.
                    String type = ((Context) context).getContentResolver().getType(uri);
                    return new SourceResult(source2, type, 3);
                }
                default: {
                    Drawable drawable = (Drawable) data;
                    ImageDefaults defaults = ImageUtils.defaults;
                    // Only vector drawables, compat or platform, are rasterized by the converter,
                    // using the requested config, size, scale and inexact-size setting. The bitmap
                    // is then wrapped with the request context's resources; other drawables are
                    // returned as given.
                    boolean isInstance = drawable instanceof CompatVectorDrawable || drawable instanceof VectorDrawable;
                    if (isInstance) {
                        Bitmap bitmap = ((DrawableConverter) this.context).convert(drawable, options.config, size, options.scale, options.allowInexactSize);
                        Resources resources = options.context.getResources();
                        drawable = new BitmapDrawable(resources, bitmap);
                    }
                    // isInstance tells the result whether the drawable was converted.
                    return new DrawableResult(drawable, isInstance, 2);
                }
            }
        } catch (Throwable throwable) {
            // Any failure, checked or not, leaves fetch as the same unwrapped throwable, including
            // the IllegalStateExceptions thrown above.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as IOException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
