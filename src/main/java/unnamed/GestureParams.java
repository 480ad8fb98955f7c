package unnamed;

import com.zalvolia.my.data.model.FaceControlActionParam;

import java.util.List;

/** A gesture's parameters by name (FaceControlActionParam name/value); a missing or unreadable one gives the default. */
public final class GestureParams {
    private GestureParams() {
    }

    private static String value(List<FaceControlActionParam> params, String key) {
        if (params == null) return null;
        for (FaceControlActionParam param : params) {
            if (key.equals(param.name)) return param.value == null ? null : param.value.trim();
        }
        return null;
    }

    public static int getIntParam(int defaultValue, String key, List<FaceControlActionParam> params) {
        try {
            return Integer.parseInt(value(params, key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static float getFloatParam(List<FaceControlActionParam> params, String key, float defaultValue) {
        return (float) getDoubleParam(params, key, defaultValue);
    }

    public static double getDoubleParam(List<FaceControlActionParam> params, String key, double defaultValue) {
        String value = value(params, key);
        try {
            return value == null ? defaultValue : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
