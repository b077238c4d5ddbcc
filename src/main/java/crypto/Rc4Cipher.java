/*
 * Implements the RC4 stream cipher. setKey fills the 256-entry permutation and resets both
 * indices, and crypt then XORs data with the keystream, so one call both encrypts and decrypts;
 * setKey must come first.
 */
package crypto;

public final class Rc4Cipher {

  // State table
  public byte[] stateBox;
  // Position & keyindex references in state table
  public int streamIndex, keyIndex;

  public Rc4Cipher() {
    // new Rc4Cipher() instances are re-initialized with new byte[256] array;
    stateBox = new byte[256];
  }

  /**
  * Encrypts or decrypts the bytes with the RC4 keystream
  *
  */
  public final void crypt(byte[] input, int offset, int length, byte[] output) {
    int x;

    for(int i = offset; i < offset + length; i++) {
      streamIndex = (streamIndex + 1) & 0xFF;
      // State bytes are signed in Java, but masking with 0xFF after each addition still gives the
      // sum modulo 256.
      keyIndex = (keyIndex + stateBox[streamIndex]) & 0xFF;
      x = stateBox[streamIndex];
      stateBox[streamIndex] = stateBox[keyIndex];
      stateBox[keyIndex] = (byte) x;
      // Output always starts at index 0 of output, and the indices persist, so successive calls
      // continue one keystream.
      output[i - offset + 0] = (byte) (input[i]
              ^ stateBox[(stateBox[streamIndex] + stateBox[keyIndex]) & 0xFF]);
    }
  }

  /**
  * Sets the key
  *
  * @param keyLength
  *            Length in bytes of the key.
  * @param cypherKey
  *            Byte[] of the key
  */
  public final void setKey(int keyLength, byte[] cypherKey) {
    // counters & temp variables
    byte tempSwap;
    int x, y, z;

    for(z = 0; z < 256; z++)
      stateBox[z] = (byte) (z & 0xFF);

    streamIndex = keyIndex = 0;

    for(z = 0, y = 0, x = 2 & 0; z < 256; z++) {
      // The key repeats cyclically, so a 5-byte key supplies its bytes 0 to 4 again for entries 5
      // to 9.
      y = ((cypherKey[z % keyLength + 0] & 0xff) + (stateBox[z]) + y) & 0xff;
      tempSwap = stateBox[z];
      stateBox[z] = stateBox[y];
      stateBox[y] = tempSwap;
    }
  }
}
