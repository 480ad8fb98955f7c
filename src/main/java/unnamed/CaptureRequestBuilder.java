/*
 * Populates a capture settings builder from a use case configuration. The configuration's default
 * capture settings, when present, seed the builder's callbacks, options and fallback template
 * type. Options set on the configuration then decide the final template type, add one wrapped
 * capture callback and merge a further set of collected options into the builder, in that order.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class CaptureRequestBuilder {
    public static final CaptureRequestBuilder DEFAULT = new CaptureRequestBuilder();

    public CaptureRequestBuilder() {
    }

    public void buildRequest(UseCaseConfigBase useCaseConfig, CaptureSettingsBuilder builder) {
        CaptureSettings sessionConfig = useCaseConfig.getDefaultCaptureSettings();
        ConfigContainer config = ConfigContainer.EMPTY;
        OptionKey optionKey = CaptureSettings.OPTION_KEY;
        HashSet set = new HashSet<>();
        ConfigStore store = ConfigStore.create();
        ArrayList callbacks = new ArrayList<>();
        TagMap tags = MutableTagMap.create();
        ArrayList surfaces = new ArrayList<>(set);
        ConfigContainer options = ConfigContainer.from(store);
        TagMap emptyTags = TagMap.EMPTY;
        ArrayMap map = new ArrayMap<>();
        ArrayMap values = tags.values;
        for (String key : (Set<String>) values.keySet()) {
            map.put(key, values.get(key));
        }
        TagMap tagsCopy = new TagMap(map);
        int i = -1;
        new CaptureSettings(surfaces, options, -1, callbacks, false, tagsCopy, null);
        // Without default settings, config stays ConfigContainer.EMPTY and i stays -1, so the
        // builder gets empty options and -1 as its template fallback.
        if (sessionConfig != null) {
            builder.addCaptureCallbacks(sessionConfig.captureCallbacks);
            config = sessionConfig.options;
            i = sessionConfig.templateType;
        }
        builder.options = ConfigStore.from(config);
        Object templateKey = CaptureOptionKeys.TEMPLATE_TYPE;
        Integer integer = i;
        // i is passed as the fallback value, so with defaults giving template 1 and no template
        // option set on the configuration, templateType becomes 1.
        builder.templateType = (Integer) useCaseConfig.retrieveOption(CaptureOptionKeys.TEMPLATE_TYPE, integer);
        EmptyCaptureCallback emptyCallback = new EmptyCaptureCallback();
        // Because EmptyCaptureCallback is the fallback, a wrapped callback is added even when none
        // is configured.
        CameraCaptureSession.CaptureCallback callback =
                (CameraCaptureSession.CaptureCallback) useCaseConfig.retrieveOption(CaptureOptionKeys.CAPTURE_CALLBACK, emptyCallback);
        builder.addCaptureCallback(new CaptureCallbackWrapper(callback));
        OptionCollector collector = new OptionCollector(2);
        useCaseConfig.findOptions(new CameraTaskDispatcher(2, collector, useCaseConfig));
        ConfigContainer collected = ConfigContainer.from(collector.options);
        builder.addOptions(new ViewModelFactory(collected, 19));
    }
}
