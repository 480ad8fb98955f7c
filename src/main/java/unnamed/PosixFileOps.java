/*
 * Static wrappers over android.system.Os that close, duplicate and reposition file descriptors,
 * passing arguments unchanged and letting ErrnoException propagate.
 */
package unnamed;

import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;

public abstract class PosixFileOps {
	public static void close(FileDescriptor fileDescriptor) throws ErrnoException {
		Os.close(fileDescriptor);
	}

	public static FileDescriptor duplicate(FileDescriptor fileDescriptor) throws ErrnoException {
		return Os.dup(fileDescriptor);
	}

	/**
	 * Returns the resulting offset reported by lseek.
	 */
	public static long seek(FileDescriptor fileDescriptor, long offset, int whence) throws ErrnoException {
		return Os.lseek(fileDescriptor, offset, whence);
	}

}
