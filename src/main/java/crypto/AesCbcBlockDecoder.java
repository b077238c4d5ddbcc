/*
 * Decrypts whole AES blocks in CBC mode with only a key given, leaving padding to the caller. The
 * cipher is built once, so the chaining carries over between decryptBlocks calls.
 */
package crypto;

import org.spongycastle.crypto.BlockCipher;
import org.spongycastle.crypto.engines.AESFastEngine;
import org.spongycastle.crypto.modes.CBCBlockCipher;
import org.spongycastle.crypto.params.KeyParameter;

import common.ListUtils;

public final class AesCbcBlockDecoder {

  public BlockCipher cipher;

  public AesCbcBlockDecoder(byte[] key) {
    final AESFastEngine _engine = new AESFastEngine();
    cipher = new CBCBlockCipher(_engine);

    final KeyParameter _keyParam = new KeyParameter(key);
    cipher.init(false /* decrypt */, _keyParam);
  }

  public final byte[] decryptBlocks(int len, byte[] input) {
    // len must be a multiple of the 16-byte AES block. A len of 48 decrypts blocks at offsets 0,
    // 16 and 32, and input must hold at least len bytes.
    if(len % cipher.getBlockSize() != 0)
      throw new IllegalArgumentException(ListUtils.format(
              "Not multiple of block: ", len));

    int _offset = 0, _remains = len;
    byte[] _outData = new byte[len];

    while(_remains > 0) {
      cipher.processBlock(input, _offset, _outData, _offset);
      _remains -= cipher.getBlockSize();
      _offset += cipher.getBlockSize();
    }

    return _outData;
  }
}
