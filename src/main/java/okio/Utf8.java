package okio;

/**
 * Counts UTF-8 bytes without encoding. For example, "aé€" is 1 + 2 + 3 = 6 bytes, and a valid
 * surrogate pair adds 4.
 */
public final class Utf8 {
  private static final byte[] encodedBytes = {32, -123, -53, 102, -30, 26, -11, 8, 25, -39, 8,
      -3, -21, 86, -30, 26, -68, -5, -4, -4, -7, 35, -39, 8, -3, -21, 60, 24, -11, 8, 25, -39, 8,
      -3, -21, 86, -32, 28, -85, -3, 0, 7, -7, 5, 55, -64, 5, -11, 5, -15, 10, 44, 24, -32, 28,
      -5, -4, -4, -7, 35, -39, 8, -3, -21, 86, -30, 26, -18, -12, 24, -3, 0, 7, -7, 5, 69, -31,
      -2, 27, -80, -9, 7, -2};

  private static int encodedOffset = 136;

  // Rebuilds a string from the encoded table: each next char is the previous one minus a table delta minus 2.
  private static String decodeString(byte validateKey, byte indexKey, int lengthKey) {
    byte[] data = Utf8.encodedBytes;
    // Each key is shifted by a constant: the length is validateKey + 3, the first char is
    // lengthKey + 32, and the first delta is read at indexKey + 4.
    int index = indexKey + 4;
    int length = validateKey + 3;
    int value = lengthKey + 32;
    byte[] result = new byte[length];
    int delta;
    int r;
    decode: {
      if (data == null) {
        delta = length;
        value = index;
        r = 0;
      } else {
        r = 0;
        result[r++] = (byte) value;
        if (r == length) {
          break decode;
        }
        delta = data[index];
      }
      while (true) {
        value = value - delta - 2;
        index++;
        result[r++] = (byte) value;
        if (r == length) {
          break;
        }
        delta = data[index];
      }
    }
    return new String(result, 0).intern();
  }

  private Utf8() {
  }

  public static long size(String string) {
    return size(string, 0, string.length());
  }

  /**
   * Counts bytes for the chars in [beginIndex, endIndex). Throws IllegalArgumentException for a
   * null string, a negative begin, an end before the begin, or an end past the length.
   */
  public static long size(String string, int beginIndex, int endIndex) {
    if (string == null) {
      throw new IllegalArgumentException(
              Utf8.decodeString((byte) -encodedBytes[6], (byte) 66, (byte) encodedBytes.length));
    } else if (beginIndex < 0) {
      throw new IllegalArgumentException(
              Utf8.decodeString((byte) 13, (byte) 51, 66) + beginIndex);
    } else if (endIndex < beginIndex) {
      throw new IllegalArgumentException(
              Utf8.decodeString((byte) 20, (byte) -encodedBytes[77], (byte) encodedBytes[75]) +
              endIndex + Utf8.decodeString((byte) encodedBytes[40], (byte) encodedBytes[40], (byte) encodedBytes[40])
              + beginIndex);
    } else if (endIndex > string.length()) {
      throw new IllegalArgumentException(
              Utf8.decodeString((byte) (encodedBytes[27] - 1), (byte) encodedBytes[27], (byte) encodedBytes[75])
              + endIndex + Utf8.decodeString((byte) encodedBytes[40], (byte) (encodedBytes[40] | 49),
              (byte) encodedBytes[40])
              + string.length());
    }

    long result = 0;
    for (int i = beginIndex; i < endIndex; ) {
      char c = string.charAt(i);

      // Emit a 7-bit character with 1 byte.
      if (c < 0x80) {
        result++;
        i++;

        // Emit a 11-bit character with 2 bytes.
      } else if (c < 0x800) {
        result += 2L;
        i++;

        // Emit a 16-bit character with 3 bytes.
      } else if (c < 0xd800 || c > 0xdfff) {
        result += 3L;
        i++;

        // c is a surrogate. Make sure it is a high surrogate & that its successor is a low
        // surrogate. If not, the UTF-16 is invalid, in which case we emit a replacement
        // character.
      } else {
        // A high surrogate at the end of the range sees 0 as its successor and counts as a 1-byte
        // replacement.
        int low = i + 1 < endIndex ? string.charAt(i + 1) : 0;
        // A lone low surrogate also counts as 1 byte, and the char after it is examined on its
        // own.
        if (c > 0xdbff || low < 0xdc00 || low > 0xdfff) {
          result++;
          i++;
        } else {
          // UTF-16 high surrogate: emit a 21-bit character with 4 bytes.
          result += 4L;
          i += 2;
        }
      }
    }
    return result;
  }
}
