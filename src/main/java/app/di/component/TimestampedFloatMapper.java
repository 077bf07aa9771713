/*
 * Maps a float in two steps that implementers supply: encodeTimestamp folds the input and its
 * range into a long, then evaluateFloat computes the result from that long plus the same three
 * arguments.
 */
package app.di.component;

public interface TimestampedFloatMapper extends ComponentCreator {
   @Override
   default DefaultScopedComponent create(ComponentContext context) {
      return new DefaultScopedComponent(this);
   }

   default float mapFloat(float input, float inMin, float inMax) {
      return evaluateFloat(encodeTimestamp(input, inMin, inMax), input, inMin, inMax);
   }

   long encodeTimestamp(float input, float inputMin, float inputMax);

   float sampleFloat(long encodedTimestamp, float start, float end, float fraction);

   float evaluateFloat(long encodedTimestamp, float input, float inputMin, float inputMax);
}
