/*
 * A function that passes its argument to a static call and then returns ComponentResults.of(null),
 * whatever the input was.
 */
package app.di.component;

import kotlin.jvm.functions.Function1;

public final class ResultHandler implements Function1 {
   @Override
   public final Object invoke(Object result) {
      android.support.v4.media.session.b_2.a(result);
      return ComponentResults.of(null);
   }
}
