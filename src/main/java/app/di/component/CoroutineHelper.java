package app.di.component;

import androidx.compose.ui.platform.u0_2;

import kotlin.jvm.functions.Function1;

public abstract class CoroutineHelper {
   /**
    * Returns whatever o0.z0_2.c returns for block and completion. The looked-up context value is
    * only passed to b_2.a.
    */
   public static final Object withCoroutineContext(Function1 block, sd.b_2 $completion) {
      // Reads the context element keyed by u0_2.U before delegating the block.
      android.support.v4.media.session.b_2.a($completion.getContext().e(u0_2.U));
      return o0.z0_2.c(block, $completion);
   }
}
