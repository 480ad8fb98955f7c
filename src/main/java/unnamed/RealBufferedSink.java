/*
 * Buffers writes in memory in front of a ByteSink. Each write method checks that the sink is open,
 * appends to buffer, then calls emitCompleteSegments, which pushes only complete segments
 * downstream and keeps the partial tail. flush sends everything and flushes the sink. close sends
 * what is left, closes the sink, and marks the object closed even when either step fails.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class RealBufferedSink implements BufferedSink {

	public final ByteSink sink;
	public final BufferRef buffer;
	public boolean closed;

	public RealBufferedSink(ByteSink sink) {
		this.sink = sink;
		Intrinsics.checkNotNullParameter(sink, "sink");
		this.buffer = new BufferRef();
	}

	@Override
    public final BufferRef getBuffer() {
		return buffer;
	}

	@Override
    public final TimeoutConfig timeout() {
		return sink.timeout();
	}

	@Override
    public final void close() {
		BufferRef buffer = this.buffer;
		ByteSink sink = this.sink;
		boolean closed = this.closed;

		// A second close does nothing.
		if (closed) {
			return;
		} else {
			// Only the first failure is kept, so a write error wins over a close error; the sink
			// is closed even when the final write failed.
			Throwable thrown = null;
			try {
				long count = buffer.size;
				if (count > 0) {
					sink.write(buffer, count);
				}
			} catch (Throwable thrown2) {
				thrown = thrown2;
			} 

			try {
				sink.close();
			} catch (Throwable thrown2) {
				if (thrown == null) thrown = thrown2;
			}
			// closed is set before any rethrow, so a failed close is not attempted again.
			this.closed = true;

			// sneakyThrow rethrows the original throwable, checked or not, without wrapping it.
			if (thrown != null) RealBufferedSink.<RuntimeException>sneakyThrow(thrown);
		}
	}

	@Override
    public final BufferedSink write(byte[] byteArray) {
		Intrinsics.checkNotNullParameter(byteArray, "source");
		if (closed) throw new IllegalStateException("closed");
		buffer.write(byteArray, 0, byteArray.length);
		emitCompleteSegments();

		return this;
	}

	@Override
	public final BufferedSink writeUtf8(String string) {
		Intrinsics.checkNotNullParameter(string, "string");

		if (closed) {
			throw new IllegalStateException("closed".toString());
		} else {
			buffer.writeUtf8(string);
			this.emitCompleteSegments();

			return this;
		}
	}

	@Override
	public final void write(BufferRef source, long byteCount) {
		Intrinsics.checkNotNullParameter(source, "source");
		
		if (closed) {
			throw new IllegalStateException("closed".toString());
		}

		buffer.write(source, byteCount);
		emitCompleteSegments();
	}

	@Override
    public final BufferedSink writeByte(int b) {
		if (closed) throw new IllegalStateException("closed");
		buffer.writeByte(b);
		emitCompleteSegments();

		return this;
	}

	@Override
	public final BufferedSink write(byte[] source, int offset, int byteCount) {
		if (closed) {
			throw new IllegalStateException("closed".toString());
		} else {
			BufferedSink result;
			buffer.write(source, offset, byteCount);
			// The result is this, as returned by emitCompleteSegments.
			result = this.emitCompleteSegments();

			return result;
		}
	}

	public final BufferedSink writeShort(int s) {
		if (closed) {
			throw new IllegalStateException("closed".toString());
		} else {
			BufferedSink result;
			buffer.writeShort(s);
			result = this.emitCompleteSegments();

			return result;
		}
	}

	@Override
	public final BufferedSink write(ByteString byteString) {
		Intrinsics.checkNotNullParameter(byteString, "byteString");

		if (closed) {
			throw new IllegalStateException("closed".toString());
		} else {
			BufferedSink result;
			buffer.writeByteString(byteString);
			result = this.emitCompleteSegments();

			return result;
		}
	}

	@Override
	public final int write(ByteBuffer source) {
		Intrinsics.checkNotNullParameter(source, "source");

		if (closed) {
			throw new IllegalStateException("closed".toString());
		} 
		
		int result = buffer.write(source);
		emitCompleteSegments();

		return result;
	}

	@Override
	public final long readAll(Source source) {
		// Reads up to 8192 bytes per pass into buffer until the source returns -1, emitting
		// complete segments after each pass, and returns the total. For example, 20000 bytes read
		// as 8192 + 8192 + 3616 return 20000. A closed sink is only detected by
		// emitCompleteSegments, after the first successful read.
		long totalBytesRead = 0;

		while (true) {
			BufferRef buf = buffer;
			// The cast requires source to be a BufferSource; any other Source fails with
			// ClassCastException.
			long readCount = ((BufferSource) source).read(buf, 8192L);
			if (readCount == -1) {
				break;
			}

			totalBytesRead += readCount;
			emitCompleteSegments();
		}

		return totalBytesRead;
	}

	@Override
	public final BufferedSink writeDecimalLong(long value) {
		if (closed) {
			throw new IllegalStateException("closed".toString());
		} else {
			BufferedSink result;
			buffer.writeDecimalLong(value);
			result = this.emitCompleteSegments();

			return result;
		}
	}

	@Override
	public final void flush() {
		if (closed) {
			throw new IllegalStateException("closed".toString());
		}

		BufferRef buffer = this.buffer;
		// Unlike emitCompleteSegments, flush also sends the partial tail before flushing the sink.
		long byteCount = buffer.size;
		ByteSink sink = this.sink;

		if (byteCount > 0) {
			sink.write(buffer, byteCount);
		}

		sink.flush();
	}

	public final BufferedSink emitCompleteSegments() {
		if (closed) {
			throw new IllegalStateException("closed");
		}

		BufferRef buffer = this.buffer;
		// Only the bytes counted by completeSegmentByteCount are sent; the remainder waits for
		// more writes, flush or close.
		long byteCount = buffer.completeSegmentByteCount();
		ByteSink sink = this.sink;

		if (byteCount > 0) {
			sink.write(buffer, byteCount);
		}

		return this;
	}

	@Override
	public final boolean isOpen() {
		return !closed;
	}

	@Override
    public final String toString() {
		return "buffer(" + sink + ")";
	}

	// Rethrows a throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> void sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
