/*
 * Writes the remaining bytes of a ByteBuffer to an OutputStream and leaves the buffer's position
 * where it was. write picks one of three paths. A buffer backed by an array hands that array
 * straight to the stream. Otherwise, if the stream is a FileOutputStream, the bytes go to its
 * internal channel, which is read through a field offset worked out once when the class loads.
 * Otherwise the bytes are copied through a scratch array kept per thread behind a soft reference,
 * so one thread reuses it across calls but the GC may reclaim it.
 */
package com.google.protobuf;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

final class ByteBufferStreamWriter {
  private static final ThreadLocal<SoftReference<byte[]>> BUFFER = new ThreadLocal<>();
  private static final Class<?> FILE_OUTPUT_STREAM_CLASS = safeGetClass("java.io.FileOutputStream");
  /**
   * A value of -1 turns off the channel path for the life of the class, because writeToChannel
   * checks it first.
   */
  private static final long CHANNEL_FIELD_OFFSET = getChannelFieldOffset(FILE_OUTPUT_STREAM_CLASS);

  private static boolean writeToChannel(ByteBuffer bs, OutputStream os) throws IOException {
    // The isInstance check must come before the raw field read, since the offset is only valid for
    // FileOutputStream objects.
    if (CHANNEL_FIELD_OFFSET < 0 || !FILE_OUTPUT_STREAM_CLASS.isInstance(os)) {
      return false;
    }
    WritableByteChannel channel = null;
    try {
        channel = (WritableByteChannel) UnsafeUtil.getObject(os, CHANNEL_FIELD_OFFSET);
    } catch (ClassCastException e) {
      // Not a channel; the caller falls back to copying through a byte array.
    }
    if (channel != null) {
      channel.write(bs);
      return true;
    }
    return false;
  }

  static void write(ByteBuffer bs, OutputStream os) throws IOException {
    // The channel path and the copy loop both advance the position. The finally block restores it
    // so the caller sees the buffer unchanged, even if a write throws.
    final int originalPosition = bs.position();
    try {
      if (bs.hasArray()) {
        os.write(bs.array(), bs.arrayOffset() + bs.position(), bs.remaining());
      } else if (!writeToChannel(bs, os)) {
        byte[] temp = getOrCreateBuffer(bs.remaining());
        while (bs.hasRemaining()) {
          // The scratch array can be shorter than the data. For example, a cached 16384-byte array
          // is reused for 20000 bytes, and the loop writes 16384 and then 3616.
          int length = Math.min(bs.remaining(), temp.length);
          bs.get(temp, 0, length);
          os.write(temp, 0, length);
        }
      }
    } finally {
      ((Buffer) bs).position(originalPosition);
    }
  }

  private static void setBuffer(byte[] buffer) {
    BUFFER.set(new SoftReference<>(buffer));
  }

  private static Class<?> safeGetClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // Returning null disables the channel-based write path.
    }
    return null;
  }

  private static byte[] getOrCreateBuffer(int capacity) {
    final int MIN_CACHED_BUFFER_SIZE = 1024;
    final int MAX_CACHED_BUFFER_SIZE = 16 * 1024;
    // With a 1024-byte floor, small writes still create an array worth caching.
    capacity = Math.max(capacity, MIN_CACHED_BUFFER_SIZE);
    byte[] result = getBuffer();
    if (result == null || needToReallocate(capacity, result.length)) {
      result = new byte[capacity];
      // Only cache this buffer if it's not too big. if it is, it'll just be GC'ed later.
      if (capacity <= MAX_CACHED_BUFFER_SIZE) {
        setBuffer(result);
      }
    }
    return result;
  }

  private static byte[] getBuffer() {
    SoftReference<byte[]> ref = BUFFER.get();
    return ref == null ? null : ref.get();
  }

  private static long getChannelFieldOffset(Class<?> fileOutputStreamClass) {
    try {
      if (fileOutputStreamClass != null && UnsafeUtil.hasUnsafeArrayOperations()) {
        // We found FileOutputStream, so look for the channel field.
        Field field = fileOutputStreamClass.getDeclaredField("channel");
        return UnsafeUtil.objectFieldOffset(field);
      }
    } catch (Throwable e) {
    }
    // The Field object was not found or not usable. Return -1.
    return -1;
  }

  private static boolean needToReallocate(int capacity, int length) {
    // The array is replaced only when it is smaller than half the request. A 16384-byte array
    // serves a 20000-byte write, but a 4096-byte array does not.
    return length < capacity && length < (capacity * 0.5f);
  }
}
