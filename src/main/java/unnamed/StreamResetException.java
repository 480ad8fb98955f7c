package unnamed;

import java.io.IOException;

public final class StreamResetException extends IOException {
   public final CancelReason errorCode;

   /**
    * The message embeds the reset reason, and errorCode keeps it for callers.
    */
   public StreamResetException(CancelReason errorCode) {
      super("stream was reset: " + errorCode);
      this.errorCode = errorCode;
   }
}
