package unnamed;

import android.widget.ImageView;

import java.util.Locale;

/** Shows the static map around a point (the maps service the fence list uses) in an ImageView. */
public final class StaticMapLoader {
    private StaticMapLoader() {
    }

    public static void loadMap(double lat, double lon, ImageView view) {
        if (view == null) {
            return;
        }
        int width = view.getWidth() > 0 ? view.getWidth() : 256;
        int height = view.getHeight() > 0 ? view.getHeight() : 256;
        String url = SoapCall.resolveMapUrl(String.format(Locale.US, "https://maps.example/static?zoom=%d&size=%dx%d&center=%s,%s",
                16, width, height, lat, lon));
        if (ImageLoaderHolder.instance == null) {
            ImageLoaderHolder.instance = new ImageLoaderHolder(view.getContext().getApplicationContext());
        }
        ImageLoaderHolder.instance.load(url, view, 0, 0, null);
    }
}
