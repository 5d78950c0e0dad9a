/*
 * Converts between byte arrays and standard Base64 text. The alphabet is A–Z, a–z, 0–9, '+' and
 * '/', with '=' padding. A static initializer fills a 128-entry reverse table and a 64-entry
 * forward table once, and both public methods only read these tables. decode strips spaces, tabs,
 * CR and LF, requires whole four-character groups, decodes every group but the last directly, then
 * handles the last group's padding and trims the output. encode sizes its output up front and
 * handles full three-byte blocks before the one- or two-byte tail. Null or invalid input gives
 * null rather than an exception.
 */
package com.om.sdtl.base64;

/**
 * Base64编码解码工具类
 */
public final class Base64Util {

    // 常量定义
    private static final int BITS_PER_BYTE = 8;
    private static final int ASCII_LIMIT = 128;
    private static final int BITS_16 = 16;
    private static final int QUAD_SIZE = 4;
    private static final int BITS_PER_BLOCK = 24; // 每3字节24位
    private static final char PAD_CHAR = '=';
    private static final int TABLE_SIZE = 64;
    private static final int SIGNED_BYTE_MIN = -128;

    // 编码解码表
    private static final byte[] DECODE_TABLE = new byte[ASCII_LIMIT];
    /**
     * Maps a 6-bit value 0–63 to its alphabet character; encode indexes it only with values
     * already masked or shifted into that range.
     */
    private static final char[] ENCODE_TABLE = new char[TABLE_SIZE];

    // 静态初始化块
    static {
        initTables();
    }

    /**
     * 初始化编码解码表
     */
    private static void initTables() {
        // 初始化解码表
        for (int i = 0; i < ASCII_LIMIT; i++) {
            // Marks every ASCII code invalid first, so only the ranges filled below decode.
            DECODE_TABLE[i] = (byte) 0xFF;
        }

        // 大写字母 A-Z (0-25)
        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }

        // 小写字母 a-z (26-51)
        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }

        // 数字 0-9 (52-61)
        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }

        // 特殊字符
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        // 初始化编码表
        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        for (int i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }
        for (int i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * 验证字符是否为有效的Base64字符
     *
     * @param ch 要验证的字符
     * @return true如果字符是有效的Base64字符，否则false
     */
    private static boolean isValidBase64Char(char ch) {
        // The range check must come first because DECODE_TABLE has only 128 entries, and a char
        // such as 'é' would otherwise index past its end. '=' fails here, which keeps padding out
        // of every group but the last.
        return ch < ASCII_LIMIT && DECODE_TABLE[ch] != (byte) 0xFF;
    }

    /**
     * 移除字符数组中的空白字符
     *
     * @param chars 字符数组
     * @return 移除空白字符后的新长度
     */
    private static int stripWhitespace(char[] chars) {
        // Compacts the non-whitespace characters to the front of the same array and returns their
        // count; slots past that count are leftovers. For example, "TW E=\n" leaves "TWE=" in the
        // first four slots and returns 4.
        if (chars == null) {
            return 0;
        }

        int index = 0;
        int length = chars.length;

        for (int i = 0; i < length; i++) {
            char ch = chars[i];
            if (!isWhitespace(ch)) {
                chars[index++] = ch;
            }
        }

        return index;
    }

    /**
     * 判断是否为空白字符
     *
     * @param ch 要检查的字符
     * @return true如果是空白字符，否则false
     */
    private static boolean isWhitespace(char ch) {
        // Only these four characters are skipped; other whitespace such as a form feed stays in
        // the data and later fails validation.
        return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
    }

    /**
     * 判断是否为填充字符'='
     *
     * @param ch 要检查的字符
     * @return true如果是填充字符，否则false
     */
    private static boolean isPadChar(char ch) {
        return ch == PAD_CHAR;
    }

    /**
     * 将Base64字符串解码为字节数组
     *
     * @param base64Str 要解码的Base64字符串
     * @return 解码后的字节数组，如果输入无效则返回null
     */
    public static byte[] decode(String base64Str) {
        if (base64Str == null) {
            return null;
        }

        // Copied to a char array because stripWhitespace rewrites it in place; from here on
        // dataLength, not chars.length, bounds every read.
        char[] chars = base64Str.toCharArray();
        int dataLength = stripWhitespace(chars);

        // 验证输入长度是否为4的倍数
        if (dataLength % QUAD_SIZE != 0) {
            return null;
        }

        // 处理空数据
        int quadCount = dataLength / QUAD_SIZE;
        // An empty or all-whitespace string yields an empty array rather than null.
        if (quadCount == 0) {
            return new byte[0];
        }

        // Sized for three bytes per group; a padded last group replaces it with a shorter copy.
        byte[] result = new byte[quadCount * 3];  // 初始大小，可能需要调整
        int bytesWritten = 0;
        int charIndex = 0;

        // 处理除最后一组外的所有组
        for (int q = 0; q < quadCount - 1; q++) {
            // Every group before the last must hold four alphabet characters, so '=' here returns
            // null.
            char ch0 = chars[charIndex++];
            char ch1 = chars[charIndex++];
            char ch2 = chars[charIndex++];
            char ch3 = chars[charIndex++];

            // 验证所有字符是否有效
            if (!isValidBase64Char(ch0) || !isValidBase64Char(ch1) ||
                    !isValidBase64Char(ch2) || !isValidBase64Char(ch3)) {
                return null;
            }

            byte b0 = DECODE_TABLE[ch0];
            byte b1 = DECODE_TABLE[ch1];
            byte b2 = DECODE_TABLE[ch2];
            byte b3 = DECODE_TABLE[ch3];

            // Packs four 6-bit values into three bytes: the 6 bits of b0 plus the top 2 of b1,
            // then the low 4 of b1 plus the top 4 of b2, then the low 2 of b2 plus b3. The byte
            // casts drop the bits shifted above bit 7.
            result[bytesWritten++] = (byte) ((b0 << 2) | (b1 >> 4));
            result[bytesWritten++] = (byte) (((b1 & 0xF) << 4) | ((b2 >> 2) & 0xF));
            result[bytesWritten++] = (byte) ((b2 << 6) | b3);
        }

        // 处理最后一组，可能包含填充字符
        char ch0 = chars[charIndex++];
        char ch1 = chars[charIndex++];
        char ch2 = chars[charIndex++];
        // charIndex is not advanced here because nothing is read after this character.
        char ch3 = chars[charIndex];

        // The first two characters of the last group can never be padding, so '=' in either slot
        // returns null.
        if (!isValidBase64Char(ch0) || !isValidBase64Char(ch1)) {
            return null;
        }

        byte b0 = DECODE_TABLE[ch0];
        byte b1 = DECODE_TABLE[ch1];

        // 处理第一个字节
        result[bytesWritten++] = (byte) ((b0 << 2) | (b1 >> 4));

        // 无填充字符，处理其余两个字节
        if (isValidBase64Char(ch2) && isValidBase64Char(ch3)) {
            byte b2 = DECODE_TABLE[ch2];
            byte b3 = DECODE_TABLE[ch3];
            result[bytesWritten++] = (byte) (((b1 & 0xF) << 4) | ((b2 >> 2) & 0xF));
            result[bytesWritten++] = (byte) ((b2 << 6) | b3);
        }
        // 处理一个填充字符
        else if (isValidBase64Char(ch2) && isPadChar(ch3)) {
            // One '=' means the group carries two bytes. Example "TWE=": T=19, W=22 and E=4 give a
            // first byte of (19<<2)|(22>>4)=77. Since 4&3 is 0, the second byte is
            // (6<<4)|(4>>2)=97, so the result is 77, 97.
            byte b2 = DECODE_TABLE[ch2];
            // 验证最后的2位是否为0
            if ((b2 & 3) != 0) {
                // Non-zero low bits in this character would be data that no output byte can hold,
                // so such input is rejected.
                return null;
            }
            // bytesWritten already counts this group's first byte, so the new array has room for
            // exactly one more.
            byte[] tempResult = new byte[bytesWritten + 1];
            System.arraycopy(result, 0, tempResult, 0, bytesWritten);
            result = tempResult;
            result[bytesWritten] = (byte) (((b1 & 0xF) << 4) | ((b2 >> 2) & 0xF));
        }
        // 其他组合无效
        else if (!isPadChar(ch2) || !isPadChar(ch3)) {
            // Reached only when neither the all-valid case nor the one-pad case applies; anything
            // but "==" in the last two slots, such as "=A", is rejected.
            return null;
        }
        // 处理两个填充字符
        else if ((b1 & 0xF) != 0) {
            // With "==" only one byte is encoded, so the low four bits of the second character
            // must be zero. For example, "TQ==" (T=19, Q=16) decodes to the single byte 77.
            return null;
        } else {
            // Trims the array to the single byte this group produced.
            byte[] tempResult = new byte[bytesWritten];
            System.arraycopy(result, 0, tempResult, 0, bytesWritten);
            result = tempResult;
        }

        return result;
    }

    /**
     * 将字节数组编码为Base64字符串
     *
     * @param bytes 要编码的字节数组
     * @return 编码后的Base64字符串，如果输入为null则返回null
     */
    public static String encode(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        // Sizing works in bits: each full 24-bit block gives four characters, and a leftover of 8
        // or 16 bits gives one more padded group. For 4 bytes, 32 bits give numQuads 1 and
        // remainderBits 8, so the output has 8 characters.
        int totalBits = bytes.length * BITS_PER_BYTE;
        if (totalBits == 0) {
            // An empty array encodes to an empty string, not null.
            return "";
        }

        // 计算输出长度
        int remainderBits = totalBits % BITS_PER_BLOCK;
        int numQuads = totalBits / BITS_PER_BLOCK;
        int expectedOutputSize = numQuads * QUAD_SIZE;

        // 如果有剩余的位，需要额外一组
        if (remainderBits != 0) {
            expectedOutputSize += QUAD_SIZE;
        }

        char[] output = new char[expectedOutputSize];
        int byteIndex = 0;
        int outputIndex = 0;

        // 处理所有完整的三字节块
        for (int i = 0; i < numQuads; i++) {
            byte byte1 = bytes[byteIndex++];
            byte byte2 = bytes[byteIndex++];
            byte byte3 = bytes[byteIndex++];

            byte byte2LowNibble = (byte) (byte2 & 0xf);
            byte byte1LowCrumb = (byte) (byte1 & 3);

            // A right shift of a negative byte copies the sign bit, and the XOR clears those
            // copied bits. For byte1 = -1, -1 >> 2 is still -1, and XOR 0xc0 leaves 63 after the
            // cast. The same pattern keeps byte2HighFourBits in 0–15 and byte3HighTwoBits in 0–3,
            // so every table index is non-negative.
            byte byte1HighSixBits = (byte) ((byte1 & -128) == 0 ? byte1 >> 2 : (byte1 >> 2) ^ 0xc0);
            byte byte2HighFourBits = (byte) ((byte2 & -128) == 0 ? byte2 >> 4 : (byte2 >> 4) ^ 0xf0);
            byte byte3HighTwoBits = (byte) ((byte3 & -128) == 0 ? byte3 >> 6 : (byte3 >> 6) ^ 0xfc);

            output[outputIndex++] = ENCODE_TABLE[byte1HighSixBits];
            // The second character takes the low 2 bits of byte1 above the high 4 bits of byte2.
            // The third takes the low 4 bits of byte2 above the high 2 bits of byte3, and the
            // fourth takes the low 6 bits of byte3.
            output[outputIndex++] = ENCODE_TABLE[byte2HighFourBits | (byte1LowCrumb << 4)];
            output[outputIndex++] = ENCODE_TABLE[(byte2LowNibble << 2) | byte3HighTwoBits];
            output[outputIndex++] = ENCODE_TABLE[byte3 & 0x3f];
        }

        // 处理剩余的位
        if (remainderBits == 8) {
            // 只剩一个字节, 转换为2个字符和2个填充字符
            byte byte1 = bytes[byteIndex];
            // One leftover byte gives two characters: its high six bits, then its low two bits
            // followed by four zero bits.
            byte byte1LowCrumb = (byte) (byte1 & 3);
            byte byte1HighSixBits = (byte) ((byte1 & -128) == 0 ? byte1 >> 2 : (byte1 >> 2) ^ 0xc0);
            output[outputIndex++] = ENCODE_TABLE[byte1HighSixBits];
            output[outputIndex++] = ENCODE_TABLE[byte1LowCrumb << 4];
            output[outputIndex++] = PAD_CHAR;
            output[outputIndex++] = PAD_CHAR;
        } else if (remainderBits == BITS_16) {
            // 只剩两个字节, 转换为3个字符和1个填充字符
            byte byte1 = bytes[byteIndex++];
            // Two leftover bytes give three characters. For the bytes 77, 97 this yields T (19), W
            // (6 | 1<<4 = 22), E (1<<2 = 4) and '=', the reverse of the decode example.
            byte byte2 = bytes[byteIndex];
            byte byte2LowNibble = (byte) (byte2 & 0xf);
            byte byte1LowCrumb = (byte) (byte1 & 3);
            byte byte1HighSixBits = (byte) ((byte1 & -128) == 0 ? byte1 >> 2 : (byte1 >> 2) ^ 0xc0);
            byte byte2HighFourBits = (byte) ((byte2 & -128) == 0 ? byte2 >> 4 : (byte2 >> 4) ^ 0xf0);
            output[outputIndex++] = ENCODE_TABLE[byte1HighSixBits];
            output[outputIndex++] = ENCODE_TABLE[byte2HighFourBits | (byte1LowCrumb << 4)];
            output[outputIndex++] = ENCODE_TABLE[byte2LowNibble << 2];
            output[outputIndex++] = PAD_CHAR;
        }

        // Every slot has been written, since expectedOutputSize matches the groups produced above.
        return new String(output);
    }
}
