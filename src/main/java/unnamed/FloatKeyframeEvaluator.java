/*
 * Evaluates float keyframe animations. interpolateValue blends a keyframe's start and end floats
 * by progress with MiscUtils.lerp, unless a value callback is set, in which case the callback's
 * resolved value is returned. The unboxed floats are cached on the keyframe, so later frames for
 * the same keyframe reuse them. Once cached, they are not re-read from startValue or endValue.
 */
package unnamed;

import java.util.List;

public final class FloatKeyframeEvaluator extends TextPaintEvaluator {
   @Override
   public final Object getValue(Keyframe keyframe, float progress) {
      return this.interpolateValue(keyframe, progress);
   }

   public final float getInitialValue() {
      // Evaluates the current keyframe at the current interpolated progress.
      return this.interpolateValue(this.getCurrentKeyframe(), this.getInterpolatedProgress());
   }

   public final float interpolateValue(Keyframe keyframe, float progress) {
      Object startValue = keyframe.startValue;
      // Both start and end values are required; a missing one throws IllegalStateException.
      if (startValue != null && keyframe.endValue != null) {
         ValueCallback valueCallback = this.valueCallback;
         if (valueCallback != null) {
            // On this path the interpolator must be non-null, or getClass throws
            // NullPointerException.
            keyframe.interpolator.getClass();
            Object endValue = keyframe.endValue;
            this.getLinearProgress();
            return (Float)valueCallback.resolve(keyframe.startValue, endValue);
         } else {
            // -3.9876458E6F marks a float value that has not been cached yet
            float start;
            if (keyframe.startFloatValue == -3.9876458E6F) {
               start = (Float)startValue;
               keyframe.startFloatValue = start;
            } else {
               start = keyframe.startFloatValue;
            }

            if (keyframe.endFloatValue == -3.9876458E6F) {
               keyframe.endFloatValue = (Float)keyframe.endValue;
            }

            return MiscUtils.lerp(start, keyframe.endFloatValue, progress);
         }
      } else {
         throw new IllegalStateException("Missing values for keyframe.");
      }
   }

   public FloatKeyframeEvaluator(List keyframes) {
      super(keyframes);
   }
}
