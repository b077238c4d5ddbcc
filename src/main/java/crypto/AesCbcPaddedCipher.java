/*
 * Wraps AES-CBC with block padding for streaming. update is called for each chunk and finish once
 * at the end, which flushes the buffered tail and adds or strips the padding.
 */
package crypto;

import org.spongycastle.crypto.engines.AESFastEngine;
import org.spongycastle.crypto.modes.CBCBlockCipher;
import org.spongycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.spongycastle.crypto.params.KeyParameter;
import org.spongycastle.crypto.params.ParametersWithIV;

public final class AesCbcPaddedCipher {

  public PaddedBufferedBlockCipher cipher;

  public AesCbcPaddedCipher(boolean encrypt, byte[] key, byte[] iv) {
    final AESFastEngine _engine = new AESFastEngine();
    final CBCBlockCipher _blockCipher = new CBCBlockCipher(_engine);

    cipher = new PaddedBufferedBlockCipher(_blockCipher);

    final KeyParameter _keyParam = new KeyParameter(key);
    final ParametersWithIV _paramsWithIV = new ParametersWithIV(_keyParam, iv);

    cipher.init(encrypt, _paramsWithIV);
  }

  public final byte[] update(int offset, int len, byte[] input) {
    int _outLen = cipher.getUpdateOutputSize(len);
    byte[] _buffer = null;

    // The library may buffer input without emitting anything, and then update returns null instead
    // of an empty array.
    if(_outLen > 0) {
      _buffer = new byte[_outLen];
    }

    cipher.processBytes(input, offset, len, _buffer, 0);
    return _buffer;
  }

  public final byte[] finish() {
    // getOutputSize is an upper bound. When decrypting, stripping padding makes doFinal write
    // less: a 16-byte last block with 4 padding bytes yields 12, so the result is trimmed.
    final int _outSize = cipher.getOutputSize(0 /* input size */);
    byte[] _buffer = new byte[_outSize];
    int _outLen;

    try {
      _outLen = cipher.doFinal(_buffer, 0);
      if(_outLen == _outSize) {
        return _buffer;
      }
    } catch(Exception e) {
      // Failures in doFinal, such as malformed padding, surface unchecked.
      throw new IllegalStateException("Cipher finalisation failed", e);
    }

    byte[] _finalOut = new byte[_outLen];
    System.arraycopy(_buffer, 0, _finalOut, 0, _outLen);

    return _finalOut;
  }
}
