/*
 * Converts between byte orders for 32-bit float and int values. Each translateEndianBigToLittle
 * overload and translateEndianLittleToBig reverse the four bytes of the value's bit pattern, so
 * either direction undoes the other. The array overloads overwrite the passed array in place and
 * return it. floatToByte and byteToFloat pack a float into four bytes and back in the requested
 * order.
 */
package agc.dbController;

/**
 *データのエンディアン変換
    float型に関して。
 *int型にも使えるかな。
 *
 */
public class EndianTranslator {

  /**
   * ビックエンディアンで表現されたfloat型配列をリトルエンディアンのfloat型配列に変換します。
   * Intelの作ったチップはリトルエンディアンを使うわけですね。
   * すなわち、IntelのCPUが動いているコンピュータでビックエンディアンのfloat型配列を保存しているファイル等を読み込む場合に使います。
   * @param bigEndianData ビックエンディアンのfloat型配列
   * @return リトルエンディアンのfloat配列
   */
  public float[] translateEndianBigToLittle(float[] bigEndianData) {
    // bOut is reused for every element.
    byte[] bOut = new byte[4];
    int databyte;

    for (int i = 0; i < bigEndianData.length; i++) {
      databyte = Float.floatToIntBits(bigEndianData[i]);
      for (int j = 0; j < bOut.length; ++j) {
        // Collects bytes lowest first; the 0xff mask keeps only the current byte even though >>=
        // carries the sign bit down.
        bOut[j] = (byte) ( (databyte) & 0xff);
        databyte >>= 8;
      }
      // Reassembles them highest first, which reverses the order: 1.0f (bits 0x3F800000) becomes
      // the float whose bits are 0x0000803F. If a reversed pattern is a NaN, floatToIntBits
      // collapses it on a later call, so the original bits may not come back.
      bigEndianData[i] = Float.intBitsToFloat( ( (0xff & bOut[0]) << 24) |
                                              ( (0xff & bOut[1]) << 16) |
                                              ( (0xff & bOut[2]) << 8) |
                                              (0xff & bOut[3]));
    }
    return bigEndianData;
  }

  /**
   * ビックエンディアンで表現されたfloat型変数をリトルエンディアンのfloat型変数に変換します。
   * Intelの作ったチップはリトルエンディアンを使うわけですね。
   * すなわち、IntelのCPUが動いているコンピュータでビックエンディアンのfloat型変数を保存しているファイル等を読み込む場合に使います。
   * @param bigEndianData ビックエンディアンのfloat型
   * @return リトルエンディアンのfloat型
   */

  public float translateEndianBigToLittle(float bigEndianData) {
    byte[] bOut = new byte[4];
    int databyte;

    databyte = Float.floatToIntBits(bigEndianData);
    for (int j = 0; j < bOut.length; ++j) {
      bOut[j] = (byte) ( (databyte) & 0xff);
      databyte >>= 8;
    }
    // The same byte reversal as the array overload, applied to one value.
    bigEndianData = Float.intBitsToFloat( ( (0xff & bOut[0]) << 24) |
                                         ( (0xff & bOut[1]) << 16) |
                                         ( (0xff & bOut[2]) << 8) |
                                         (0xff & bOut[3]));

    return bigEndianData;
  }

  /**
   * float型とbyte型の変換
   * @param val
   * @param isBigEndian
   * @return byte[]
   */
  public byte[] floatToByte(float val, boolean isBigEndian) {
    byte[] bbuf = new byte[4]; //配列を作成
    int bit = Float.floatToIntBits(val);
    if (isBigEndian) {
      // Example: 1.0f gives {0x3F, 0x80, 0x00, 0x00} here and {0x00, 0x00, 0x80, 0x3F} in the
      // other branch.
      bbuf[0] = (byte) (0xFF & (bit >> 24));
      bbuf[1] = (byte) (0xFF & (bit >> 16));
      bbuf[2] = (byte) (0xFF & (bit >> 8));
      bbuf[3] = (byte) (0xFF & (bit));
    } else {
      bbuf[3] = (byte) (0xFF & (bit >> 24));
      bbuf[2] = (byte) (0xFF & (bit >> 16));
      bbuf[1] = (byte) (0xFF & (bit >> 8));
      bbuf[0] = (byte) (0xFF & (bit));
    }
    return bbuf;
  }

  /**
   * byte→float
   * @param bbuf byte[]a
   * @param isBigEndian 　ビットエンディアンか否か
   * @return float valt
   */
  public float byteToFloat(byte[] bbuf, boolean isBigEndian) {
    float rtnVal = 0;

    //bbufからfloat型にデコード
    if (isBigEndian) {
      // Masking with 0xff stops each signed byte from sign-extending into the higher bits; bbuf
      // needs at least four elements and only the first four are read.
      rtnVal = Float.intBitsToFloat( ( (0xff & bbuf[0]) << 24) |
                                    ( (0xff & bbuf[1]) << 16) |
                                    ( (0xff & bbuf[2]) << 8) |
                                    (0xff & bbuf[3]));
    } else {
      rtnVal = Float.intBitsToFloat( ( (0xff & bbuf[0]) << 0) |
                                    ( (0xff & bbuf[1]) << 8) |
                                    ( (0xff & bbuf[2]) << 16) |
                                    ( (0xff & bbuf[3]) << 24));
    }
    return rtnVal;
  }

  /**
   * ビックエンディアンで表現されたint型をリトルエンディアンのint型に変換します。
   * Intelの作ったチップはリトルエンディアンを使うわけですね。
   * すなわち、IntelのCPUが動いているコンピュータでビックエンディアンのint型変数を保存しているファイル等を読み込む場合に使います。
   * @param bigEndianData ビックエンディアンのint型
   * @return リトルエンディアンのint型
   */
  public int translateEndianBigToLittle(int bigEndianData) {
    byte[] bOut = new byte[4];
    int databyte;

    databyte = bigEndianData;
    for (int j = 0; j < bOut.length; ++j) {
      bOut[j] = (byte) ( (databyte) & 0xff);
      databyte >>= 8;
    }
    // Example: 0x12345678 becomes 0x78563412; applying the method again restores it.
    bigEndianData = ( (0xff & bOut[0]) << 24) |
        ( (0xff & bOut[1]) << 16) |
        ( (0xff & bOut[2]) << 8) |
        (0xff & bOut[3]);

    return bigEndianData;

  }

  /**
   * ビックエンディアンで表現されたint型配列をリトルエンディアンのint型配列に変換します。
   * Intelの作ったチップはリトルエンディアンを使うわけですね。
   * すなわち、IntelのCPUが動いているコンピュータでビックエンディアンのint型配列を保存しているファイル等を読み込む場合に使います。
   * @param bigEndianData ビックエンディアンのint型配列
   * @return リトルエンディアンのint配列
   */
  public int[] translateEndianBigToLittle(int[] bigEndianData) {
    byte[] bOut = new byte[4];
    int databyte;

    for (int i = 0; i < bigEndianData.length; i++) {
      databyte = bigEndianData[i];
      for (int j = 0; j < bOut.length; ++j) {
        bOut[j] = (byte) ( (databyte) & 0xff);
        databyte >>= 8;
      }
      // The caller's array now holds the swapped values.
      bigEndianData[i] = ( (0xff & bOut[0]) << 24) |
          ( (0xff & bOut[1]) << 16) |
          ( (0xff & bOut[2]) << 8) |
          (0xff & bOut[3]);
    }
    return bigEndianData;
  }

  /**
   **リトルエンディアンで表現されたfloat型を
   * @param littleEndianData リトルエンディアンのfloat型
   * @return ビックエンディアンのfloat型を返す。
   */
  public float translateEndianLittleToBig(float littleEndianData) {
    byte[] bOut = new byte[4];
    int databyte;

    databyte = Float.floatToIntBits(littleEndianData);
    // Fills bOut from the end, so bOut[0] holds the highest byte; reading it back as the lowest
    // reverses the order exactly as translateEndianBigToLittle does.
    for (int j = bOut.length - 1; j >= 0; --j) {
      bOut[j] = (byte) ( (databyte) & 0xff);
      databyte >>= 8;
    }
    return Float.intBitsToFloat( ( (0xff & bOut[0]) << 0) |
                                     ( (0xff & bOut[1]) << 8) |
                                     ( (0xff & bOut[2]) << 16) |
                                     ( (0xff & bOut[3]) << 24)
                                     );
  }

  /**
   * Swaps each sample value and swaps it back. It then packs with little-endian order and unpacks
   * once as big-endian, which prints the byte-swapped value, and once as little-endian, which
   * prints the original.
   */
  public static void main(String[] argv) {
    float value1 = 141.42f;
    float value2 = 141.99998f;
    EndianTranslator endian = new EndianTranslator();
    float fvalue1 = endian.translateEndianBigToLittle(value1);
    System.out.println(value1 + "---->" + fvalue1 + "--->" +
                       endian.translateEndianLittleToBig(fvalue1));
    float fvalue2 = endian.translateEndianBigToLittle(value2);
    System.out.println(value2 + "---->" + fvalue2 + "--->" +
                       endian.translateEndianLittleToBig(fvalue2));
    System.out.println("********************");

    System.out.println(endian.byteToFloat(endian.floatToByte(value1, false),
                                          true));
    System.out.println(endian.byteToFloat(endian.floatToByte(value2, false),
                                         true));
    System.out.println(endian.byteToFloat(endian.floatToByte(value1, false),
                                         false));
    System.out.println(endian.byteToFloat(endian.floatToByte(value2, false),
                                         false));

  }

}
