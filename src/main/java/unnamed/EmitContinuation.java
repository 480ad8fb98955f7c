/*
 * Continuation for the suspending emit of ResultUnwrapCollector: on resume it stores the result,
 * sets the sign bit of labelState and re-enters owner.emit with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class EmitContinuation extends Continuation2 {
   public final ResultUnwrapCollector owner;
   public Object result;
   public int labelState;

   public EmitContinuation(ResultUnwrapCollector owner, Continuation continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.labelState |= Integer.MIN_VALUE;
      return this.owner.emit((Object)null, (Continuation)this);
   }
}
