/*
 * Buffers written bytes and sends them as data frames on a stream, limited by its write window of
 * writeBytesMaximum minus writeBytesTotal. emitFrame blocks under the stream's lock until the
 * window opens, the sink is finished or closed, or the stream has an error code. It then reserves
 * bytes and writes them outside the lock. close drains what is left, marks the sink closed and
 * wakes waiters with notifyAll.
 */
package unnamed;

public final class FramingSink implements ByteSink {
   public final PingController stream;
   public final boolean finished;
   public final BufferRef buffer;
   public boolean closed;

   @Override
   public final void write(BufferRef source, long byteCount) {
      Logging logging = Utils.logging;
      BufferRef buffer = this.buffer;
      buffer.write(source, byteCount);

      // emit frames while at least 16 KiB are buffered
      while (buffer.size >= 16384L) {
         // Each frame carries at most the free window, so this loop may block several times before
         // fewer than 16384 bytes remain.
         this.emitFrame(false);
      }

   }

   public final void emitFrame(boolean outFinished) {
      PingController stream = this.stream;
      long toWrite;
      boolean lastFrame;
      synchronized (stream) {
         stream.writeTimeout.enter();
         try {
            // A loop rather than a single wait, so a wakeup without free window space simply waits
            // again.
            while (stream.writeBytesTotal >= stream.writeBytesMaximum && !this.finished && !this.closed && stream.getErrorCode() == null) {
               stream.waitForIo();
            }
         } finally {
            stream.writeTimeout.exit();
         }

         stream.checkWritable();
         // Example: maximum 65535, total 60000, 10000 buffered gives toWrite 5535, and total
         // becomes 65535. The reservation happens under the lock, so no two callers claim the same
         // window.
         toWrite = Math.min(stream.writeBytesMaximum - stream.writeBytesTotal, this.buffer.size);
         stream.writeBytesTotal += toWrite;
         // The end-of-stream flag goes only on the frame that empties the buffer.
         lastFrame = outFinished && toWrite == this.buffer.size;
      }

      // writeData runs outside the stream lock but still under the write timeout.
      this.stream.writeTimeout.enter();
      try {
         PingController current = this.stream;
         current.connection.writeData(current.id, lastFrame, this.buffer, toWrite);
      } finally {
         this.stream.writeTimeout.exit();
      }
   }

   @Override
   public final TimeoutConfig timeout() {
      return this.stream.writeTimeout;
   }

   @Override
   public final void close() {
      PingController stream = this.stream;
      Logging logging = Utils.logging;
      boolean noError;
      synchronized (stream) {
         // A repeated close returns here without sending or flushing again.
         if (this.closed) {
            return;
         }

         noError = stream.getErrorCode() == null;
      }

      PingController current = this.stream;
      // Nothing is sent when the stream's sink is already marked finished.
      if (!current.sink.finished) {
         if (this.buffer.size > 0L) {
            while (this.buffer.size > 0L) {
               this.emitFrame(true);
            }
         } else if (noError) {
            current.connection.writeData(current.id, true, (BufferRef)null, 0L);
         }
      }

      PingController lockTarget = this.stream;
      synchronized (lockTarget) {
         this.closed = true;
         lockTarget.notifyAll();
      }

      // The connection flush and cancelIfNecessary run after closed is set and outside the lock.
      this.stream.connection.flush();
      this.stream.cancelIfNecessary();
   }

   @Override
   public final void flush() {
      PingController stream = this.stream;
      Logging logging = Utils.logging;
      synchronized (stream) {
         stream.checkWritable();
      }

      // Each emitted frame is flushed to the connection right away.
      while (this.buffer.size > 0L) {
         this.emitFrame(false);
         this.stream.connection.flush();
      }
   }

   public FramingSink(PingController stream, boolean finished) {
      super();
      this.stream = stream;
      this.finished = finished;
      this.buffer = new BufferRef();
   }
}
