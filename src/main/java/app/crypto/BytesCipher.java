/*
 * Declares one operation that maps a byte array to a result array and may throw
 * GeneralSecurityException.
 */
package app.crypto;

import com.google.errorprone.annotations.Immutable;

import java.security.GeneralSecurityException;

/**
 * Transforms a byte array.
 *
 */
@Immutable
public interface BytesCipher {

  byte[] transform(byte[] data, int doFinal)
          throws GeneralSecurityException;
}
