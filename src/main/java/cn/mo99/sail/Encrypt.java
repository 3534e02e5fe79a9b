/*
 * Hex encoding, MD5 digests and DES in ECB mode with no padding. Digest and key-factory objects
 * are made once in a static block and shared by all calls. String-level DES methods pad both key
 * and data on the right to a multiple of 8 bytes and move ciphertext around as lowercase hex.
 * Decryption returns the raw block bytes, padding included, and leaves any trimming to the caller.
 */
package cn.mo99.sail;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class Encrypt {

	static MessageDigest _md5;
	static MessageDigest _sha;
	static SecretKeyFactory _desKeyFactory;

	static {
		try {
			// When an algorithm is missing, the error is only printed and the field stays null, so
			// later calls that use it throw NullPointerException.
			_md5 = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		try {
			_sha = MessageDigest.getInstance("SHA");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		try {
			_desKeyFactory = SecretKeyFactory.getInstance("DES");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	public static String md5(String string) {
		String rtn = null;
		if (string != null) {
			// getBytes() uses the platform default charset, so the digest of non-ASCII text can
			// differ between platforms.
			rtn = bytes2Hex(md5(string.getBytes()));
		}
		return rtn;
	}

	public static byte[] md5(byte[] bytes) {
		return bytes == null ? null : _md5.digest(bytes);
	}

	private static Cipher getDesCipher() throws NoSuchAlgorithmException,NoSuchPaddingException {
		// NoPadding requires input whose length is a whole multiple of 8 bytes; desPaddingRight is
		// what ensures this for the string methods.
		return Cipher.getInstance("DES/ECB/NoPadding");
	}
	
	/**
	 * DES 右侧补齐到8字节倍数时使用的填充字符(全部为0)
	 * */
	private static char paddingchar[] = new char[7];
	
	public static String DesEncrypt(String src, String key) throws Exception {
		
		// DESKeySpec uses the first 8 key bytes, so the 7-byte key "abcdefg" is padded with one
		// char to make 8 bytes.
		String n_key = desPaddingRight(key);
		
		String n_src = desPaddingRight(src);
		
		byte[] b = DesEncrypt(n_src.getBytes(), n_key.getBytes());
		
		return bytes2Hex(b);
	}
	
	/**
	 * Any padding added during encryption remains at the end of the returned bytes.
	 */
	public static byte[] DesDecrypt(String hexsrc,String key) throws Exception {
		
		String n_key = desPaddingRight(key);
		
		byte[] b = hex2Bytes(hexsrc);
		
		return DesDecrypt(b,n_key.getBytes());
	}
	
	public static String desPaddingRight(String src) {
		
		// The remainder is in bytes: 13 bytes leave 5, so 3 padding chars bring it to 16; a
		// multiple of 8, or an empty string, is returned unchanged.
		int left = src.getBytes().length % 8;
		
		if(left > 0) {
			src += String.copyValueOf(paddingchar, 0, 8 - left);
		}
		return src;
	}
	
	public static String desPaddingLeft(String src,int length,char paddingchar) {
		
		// Prepends the padding char until the byte length reaches length, so "42" with 5 and '0'
		// gives "00042"; a longer input is returned as it is, not cut.
		int left = length - src.getBytes().length;
		
		String result = src;
		
		if(left > 0) {
			for(int pa = 0;pa < left ;pa++) {
				result = paddingchar + result;
			}
		}
		return result;
	}
	
	public static byte[] DesEncrypt(byte[] src, byte[] key) throws Exception {
		// ECB takes no IV, so this random source has no effect on the output; the same key and
		// input always give the same ciphertext.
		SecureRandom sr = new SecureRandom();
		DESKeySpec dks = new DESKeySpec(key);
		SecretKey securekey = _desKeyFactory.generateSecret(dks);
		Cipher cipher = getDesCipher();
		cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
		return cipher.doFinal(src);
	}

	public static byte[] DesDecrypt(byte[] src, byte[] key) throws Exception {
		SecureRandom sr = new SecureRandom();
		DESKeySpec dks = new DESKeySpec(key);
		SecretKey securekey = _desKeyFactory.generateSecret(dks);
		Cipher cipher = getDesCipher();
		cipher.init(Cipher.DECRYPT_MODE, securekey, sr);
		return cipher.doFinal(src);
	}

	public static void main(String args[]) {
		try {
			
			// Demo entry point that round-trips a short string through DesEncrypt and DesDecrypt
			// and prints each step.
			System.out.println(Integer.valueOf("FFFFFF",16));
			
			System.out.println(Integer.toString("1234".getBytes().length,16));
			
			
			String key = "abcdefg";
			String src = "abcd";
			System.out.println("源字符串数据：" + src);
			System.out.println("源十六进制数据: " + bytes2Hex(src.getBytes()));
			System.out.println("---------------------------------------------------");
			System.out.println("---------------------------------------------------");

			String str = DesEncrypt(src,key);
			System.out.println("加密后字符串：" + str);
			
			byte[] b = DesDecrypt(str, key);
			System.out.println("解密后数组：" + bytes2Hex(b));

			System.out.println("解密后字符串：" + new String(b));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String bytes2Hex(byte[] bts) {
		StringBuffer des = new StringBuffer();
		String tmp = null;
		for (int i = 0; i < bts.length; i++) {
			// Masking with 0xFF stops negative bytes from sign-extending: byte -1 becomes "ff",
			// not "ffffffff".
			tmp = (Integer.toHexString(bts[i] & 0xFF));
			// Single-digit values get a leading zero, so 0x0a becomes "0a" and every byte always
			// gives exactly two characters.
			if (tmp.length() == 1) {
				des.append('0');
			}
			des.append(tmp);
		}
		return des.toString();
	}

	public static byte[] hex2Bytes(String hexs) throws Exception {
		int len = hexs.getBytes().length;

		// An odd length cannot split into pairs and is rejected before any parsing starts.
		if ((len % 2) != 0) {
			throw new Exception("hex2Bytes ： input hexs length error,len:"
					+ len);
		}

		byte[] rtn = new byte[len / 2];

		for (int i = 0; i < len; i += 2) {

			// Each pair is read in base 16 and cast to a byte, so "0aff" gives {10, -1}; a non-hex
			// character makes Integer.valueOf throw NumberFormatException.
			rtn[i / 2] = (byte) Integer.valueOf(hexs.substring(i, i + 2), 16)
					.intValue();
		}
		return rtn;
	}
}
