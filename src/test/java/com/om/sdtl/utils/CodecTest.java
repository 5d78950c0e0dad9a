/*
 * Checks Base64Util against java.util.Base64 and Base64DES round trips for bytes, keyed text and
 * files, using data from a Random seeded by its length so every run sees the same bytes.
 */
package com.om.sdtl.utils;

import com.om.sdtl.AppTest;
import com.om.sdtl.base64.Base64Util;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class CodecTest extends AppTest {
    private static byte[] bytes(int length) {
        byte[] data = new byte[length];
        new Random(length).nextBytes(data);
        return data;
    }

    @Test
    public void base64UtilRoundTripsAndRejectsBrokenText() {
        // Lengths 0 to 7 cover empty input and each padding case; decode must ignore the space and
        // newline around the text.
        for (int length = 0; length < 8; length++) {
            byte[] data = bytes(length);
            assertEquals(Base64.getEncoder().encodeToString(data), Base64Util.encode(data));
            assertArrayEquals(data, Base64Util.decode(" " + Base64Util.encode(data) + "\n"));
        }
        // Each broken text gives null: five characters with padding, a pair whose unused bits are
        // not zero, and a character outside the alphabet.
        assertNull(Base64Util.decode("QUJD="));
        assertNull(Base64Util.decode("QR=="));
        assertNull(Base64Util.decode("QR中="));
    }

    @Test
    public void base64DesRoundTripsTextFilesAndCiphers() throws Exception {
        byte[] data = bytes(100);
        assertArrayEquals(data, Base64DES.decode(Base64DES.encode(data)));
        String secret = Base64DES.encrypt("{\"product\":[]}", "charge");
        assertEquals("{\"product\":[]}", Base64DES.decrypt(secret, "charge"));
        // Decrypting with a key other than the one used returns null.
        assertNull(Base64DES.decrypt(secret, "other"));

        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File from = new File(dir, "a.bin"), coded = new File(dir, "a.txt"), back = new File(dir, "b.bin");
        Files.write(from.toPath(), data);
        // The pair of file calls must restore the exact bytes through an encoded text file.
        Base64DES.encodeToFile(from.getPath(), coded.getPath());
        Base64DES.decodeToFile(coded.getPath(), back.getPath());
        assertArrayEquals(data, Files.readAllBytes(back.toPath()));
    }
}
