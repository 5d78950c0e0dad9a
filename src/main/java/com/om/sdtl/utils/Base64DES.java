/*
 * Encodes and decodes Base64 and DES-encrypts strings for the app. File helpers move whole files
 * through Android's URL-safe Base64, and readFile joins the text lines back together before
 * decoding. The public encode and decode pair is a hand-written standard-alphabet codec: encode
 * writes groups of four characters with spaces between blocks, and decode skips that whitespace.
 * encrypt and decrypt build a DES key from the same fixed prefix and suffix, so decrypt reverses
 * encrypt; encrypt2 uses a different prefix.
 */
package com.om.sdtl.utils;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 加密工具类 base64 + DES
 *
 */

public class Base64DES {

    /**
     * Output alphabet for encode, indexed by a 6-bit value from 0 to 63; its order matches the
     * values decode(char) returns, which keeps the two round-tripping.
     */
    private final static char[] legalChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();



    /**
     * 将Base64文件解码后写入目标文件
     *
     * @param fromFile 源文件
     * @param toFile   目标文件
     */
    public static void decodeToFile(String fromFile, String toFile) {
        // read file to byte[]
        byte[] data = android.util.Base64.decode(readFile(fromFile),
                android.util.Base64.URL_SAFE);

        // write
        try {
            // Opening the stream without append replaces any existing toFile content; an
            // IOException is only printed, so the caller gets no result or error.
            FileOutputStream fos = new FileOutputStream(toFile);
            fos.write(data);
            fos.flush();
            fos.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Collects the decoded bytes in memory through decode(String, OutputStream). An IOException
     * becomes a RuntimeException without a message, while malformed input raises the
     * RuntimeException from decode(char) directly.
     */
    public static byte[] decode(String s) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            decode(s, bos);
        } catch (IOException e) {
            throw new RuntimeException();
        }
        byte[] decodedBytes = bos.toByteArray();
        try {
            bos.close();
        } catch (IOException ex) {
            System.err.println("Error while decoding BASE64: " + ex.toString());
        }
        return decodedBytes;
    }

    /**
     * Reads the input in blocks of four characters, writing up to three bytes per block and
     * stopping at the first '=' or at the end of the input.
     */
    private static void decode(String s, OutputStream os) throws IOException {
        int i = 0;

        int len = s.length();

        while (true) {
            // Skips spaces and control characters before each block, which is what lets encode
            // insert a space every 60 characters.
            while (i < len && s.charAt(i) <= ' ')
                i++;

            if (i == len)
                break;

            // Packs four 6-bit values into 24 bits. Example: "TWFu" gives 19, 22, 5 and 46, so tri
            // is 5071214 and the bytes written are 77, 97 and 110. The text after whitespace must
            // come in full blocks of four, or charAt throws StringIndexOutOfBoundsException.
            int tri = (decode(s.charAt(i)) << 18)
                    + (decode(s.charAt(i + 1)) << 12)
                    + (decode(s.charAt(i + 2)) << 6)
                    + (decode(s.charAt(i + 3)));

            os.write((tri >> 16) & 255);
            // A '=' in the third place means the block carried one byte, and in the fourth place
            // two bytes; either ends decoding, so any later text is ignored.
            if (s.charAt(i + 2) == '=')
                break;
            os.write((tri >> 8) & 255);
            if (s.charAt(i + 3) == '=')
                break;
            os.write(tri & 255);

            i += 4;
        }
    }

    /**
     * Maps a standard Base64 character to its 6-bit value. '=' maps to 0 so a padded block can
     * still be packed, and any other character throws RuntimeException.
     */
    private static int decode(char c) {
        if (c >= 'A' && c <= 'Z')
            return ((int) c) - 65;
        else if (c >= 'a' && c <= 'z')
            return ((int) c) - 97 + 26;
        else if (c >= '0' && c <= '9')
            return ((int) c) - 48 + 26 + 26;
        else
            switch (c) {
                case '+':
                    return 62;
                case '/':
                    return 63;
                case '=':
                    return 0;
                default:
                    throw new RuntimeException("unexpected code: " + c);
            }
    }

    /**
     * Standard-alphabet Base64 with padding. Empty input gives "", because the loop and both
     * leftover branches are skipped.
     */
    public static String encode(byte[] d) {
        int len = d.length;
        StringBuffer r = new StringBuffer(len * 3 / 2);
        int d1;

        int e1;
        int numChar = 0;
        int e0 = 0;
        // Runs only while three whole bytes remain; `& 0xff` stops sign extension of negative
        // bytes.
        for (int end = len - 3; e0 <= end; ) {
            d1 = d[e0++] & 0xff;
            d1 = (d1 << 8) | (d[e0++] & 0xff);
            d1 = (d1 << 8) | (d[e0++] & 0xff);

            r.append(legalChars[(d1 >> 18) & 63]);
            r.append(legalChars[(d1 >> 12) & 63]);
            r.append(legalChars[(d1 >> 6) & 63]);
            r.append(legalChars[d1 & 63]);

            // 每15组字符后插入一个空格
            numChar++;
            // After every 15 groups, which is 60 characters, a space is added, so the output is
            // not plain unbroken Base64.
            if (numChar >= 15) {
                r.append(" ");
                numChar = 0;
            }
        }

        int d2;

        // worry about left over bytes
        if (e0 == len - 2) {
            // 2 bytes left
            d1 = d[e0++] & 0xff;
            d2 = d[e0++] & 0xff;
            d1 = d1 << 8 | d2;

            // For two leftover bytes, 16 bits give three characters. Example: 0x4D, 0x61 gives d1
            // = 19809, then 19 ('T'), 22 ('W') and (1 << 2) = 4 ('E'), so the result is "TWE=".
            r.append(legalChars[(d1 >> 10) & 63]);
            r.append(legalChars[(d1 >> 4) & 63]);
            e1 = (d1 & 15) << 2;
            r.append(legalChars[e1]);
            r.append("=");
        } else if (e0 == len - 1) {
            // 1 byte left
            d1 = d[e0++] & 0xff;

            // For one leftover byte, 8 bits give two characters. Example: 77 gives 19 ('T') and (1
            // << 4) = 16 ('Q'), so the result is "TQ==".
            r.append(legalChars[(d1 >> 2) & 63]);
            e1 = (d1 & 3) << 4;
            r.append(legalChars[e1]);
            r.append("==");
        }

        return r.toString();
    }

    /**
     * 将文件Base64编码后写入目标文件
     *
     * @param fromFile 源文件
     * @param toFile   目标文件
     * @return 编码后的字符串
     */
    public static String encodeToFile(String fromFile, String toFile) {

        // Stays "" if reading fails; if only the write fails, the encoded text is still returned.
        String res = "";

        File file = new File(fromFile);
        // 文件输入流
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);

            // The buffer is sized from the file length cast to int and filled by a single read
            // call.
            byte buf[] = new byte[(int) file.length()];
            in.read(buf);
            in.close();

            // base64编码
            res = android.util.Base64.encodeToString(buf,
                    android.util.Base64.URL_SAFE);

            // write to file
            File wFile = new File(toFile);
            if (!wFile.exists()) {
                wFile.createNewFile();
            }

            // false opens the file for overwrite, not append. URL_SAFE without NO_WRAP adds line
            // breaks, which readFile removes again when decodeToFile reads this file.
            FileOutputStream out = new FileOutputStream(toFile, false);

            out.write(res.getBytes());
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * DES算法，加密
     *
     * @param mm  待加密字符串
     * @param key 密钥的中间部分
     * @return 加密后的字符串 Base64编码，失败时为null
     */
    public static String encrypt(String mm, String key) {
        try {
            // The key text is "my" + key + "andsdtlai"; it must match decrypt, which builds the
            // same string.
            String keys = "my" + key + "andsdtlai";

            new IvParameterSpec("12345678".getBytes());
            SecretKey deskey = null;
            // DESKeySpec uses only the first 8 bytes. For example, key "abc" gives
            // "myabcandsdtlai", of which "myabcand" forms the key, so later characters of a long
            // key have no effect.
            DESKeySpec spec = new DESKeySpec(keys.getBytes());
            SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("DES");
            deskey = keyfactory.generateSecret(spec);

            // The transformation names no mode or padding, so the provider's defaults apply, and
            // no IV is given to init.
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, deskey);
            byte[] encryptData = cipher.doFinal(mm.getBytes());
            // NO_WRAP gives a single-line result; the bytes come from mm in the platform default
            // charset.
            return new String(android.util.Base64.encode(encryptData,
                    android.util.Base64.NO_WRAP));
        } catch (Exception e) {
            // Any failure, including a null argument, yields null instead of an exception.
            return null;
        }

    }

    /**
     * DES算法，加密
     *
     * @param mm  待加密字符串
     * @param key 密钥的中间部分
     * @return 加密后的字符串 Base64编码，失败时为null
     */
    public static String encrypt2(String mm, String key) {
        try {
            // Uses the prefix "sqx" instead of "my", so decrypt cannot reverse this output.
            String keys = "sqx" + key + "andsdtlai";

            new IvParameterSpec("12345678".getBytes());
            DESKeySpec spec = new DESKeySpec(keys.getBytes());
            SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("DES");
            SecretKey deskey = keyfactory.generateSecret(spec);

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, deskey);
            byte[] encryptData = cipher.doFinal(mm.getBytes());
            return new String(android.util.Base64.encode(encryptData,
                    android.util.Base64.NO_WRAP));
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * DES算法，解密
     *
     * @param mm  待解密字符串 Base64编码
     * @param key 密钥的中间部分
     * @return 解密后的字符串，失败时为null
     */
    public static String decrypt(String mm, String key) {
        try {
            // Same key string as encrypt, so decrypt reverses encrypt's output and nothing else.
            String keys = "my" + key + "andsdtlai";

            SecretKey deskey = null;
            DESKeySpec spec = new DESKeySpec(keys.getBytes());
            SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("DES");
            deskey = keyfactory.generateSecret(spec);

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, deskey);
            // DEFAULT decoding also accepts the single-line NO_WRAP text that encrypt produces.
            byte[] decryptData = cipher.doFinal(android.util.Base64.decode(mm,
                    android.util.Base64.DEFAULT));
            // Uses the platform default charset, matching the getBytes call in encrypt.
            return new String(decryptData);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads a UTF-8 text file into one string.
     */
    private static String readFile(String filePath) {

        StringBuffer sb = new StringBuffer();
        try {

            FileInputStream fin = new FileInputStream(filePath);

            InputStreamReader isr = new InputStreamReader(fin, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            String line = "";
            // readLine drops line terminators, so the wrapped lines join into continuous Base64
            // text.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            br.close();
            isr.close();

        } catch (Exception e) {
            // On an error, whatever was appended so far is returned, and "" if the file could not
            // be opened.
            e.printStackTrace();
        }

        return sb.toString();
    }

}
