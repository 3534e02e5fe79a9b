/*
 * Checks Encrypt on fixed inputs: DES output as hex, MD5 as lowercase hex, and conversion between
 * hex and bytes.
 */
package cn.mo99.sail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class EncryptTest {

    @Test
    public void desRoundTripPadsToEightBytes() throws Exception {
        // Four input bytes are padded with zero bytes to one 8-byte DES block. That gives 16 hex
        // characters, and decrypting returns the padding too.
        String hex = Encrypt.DesEncrypt("abcd", "abcdefg");
        assertEquals(16, hex.length());
        assertEquals("abcd\0\0\0\0", new String(Encrypt.DesDecrypt(hex, "abcdefg")));
    }

    @Test
    public void md5() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Encrypt.md5("abc"));
    }

    @Test
    public void hex2BytesRejectsOddLength() throws Exception {
        assertEquals("0aff", Encrypt.bytes2Hex(Encrypt.hex2Bytes("0aff")));
        // Three hex digits cannot form whole bytes, so the call must throw.
        assertThrows(Exception.class, () -> Encrypt.hex2Bytes("abc"));
    }
}
