/*
 * Exercises each ReturnValue function with the fixed 300-byte DATA, comparing against JDK
 * implementations where one exists and otherwise decrypting what was encrypted. Helpers build the
 * inputs ReturnValue accepts: a certificate cut into length-prefixed pieces, a password-sealed key
 * file, and a one-block JDK RSA decrypt used to check padding types. cert.der and key.der come
 * from the classpath root and must be a matching certificate and PKCS#8 key.
 */
package cn.com.brivotia.icbc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import cn.com.brivotia.crypto.CEA;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class ReturnValueTest {

	private static final byte[] DATA = new byte[300];
	static {
		// i * 7 wraps to a byte, e.g. i = 40 gives 280, stored as 24; 300 bytes span more than one
		// RSA block for both key sizes tested.
		for (int i = 0; i < DATA.length; i++)
			DATA[i] = (byte) (i * 7);
	}

	private static byte[] resource(String name) throws Exception {
		return ReturnValueTest.class.getResourceAsStream("/" + name).readAllBytes();
	}

	/**
	 * 证书切成带3字节长度的分段
	 */
	private static byte[] pieces(byte[] cert) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Each piece is 0, the high length byte, the low length byte, then up to 200 bytes, since
		// write keeps only the low 8 bits; a 450-byte certificate becomes pieces of 200, 200 and
		// 50.
		for (int i = 0; i < cert.length; i += 200) {
			int len = Math.min(200, cert.length - i);
			out.write(0);
			out.write(len >> 8);
			out.write(len);
			out.write(cert, i, len);
		}
		return out.toByteArray();
	}

	/**
	 * Mirrors the sealing in the example program: AES-CTR keystream over the key file, placed
	 * after two zero bytes.
	 */
	private static byte[] seal(byte[] key, String password) {
		byte[] sealed = new byte[key.length + 2];
		byte[] pass = password.getBytes();
		byte[] temp = new byte[key.length];
		new CEA().Decrypt(key, temp, key.length, pass, pass.length);
		System.arraycopy(temp, 0, sealed, 2, temp.length);
		return sealed;
	}

	/**
	 * 用 JDK 的 RSA 解开第一块: 公钥只认块类型1, 私钥只认块类型2
	 */
	private static byte[] jdkFirstBlock(byte[] src, Key key) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		// 128 bytes is exactly one block of a 1024-bit modulus, so only the first chunk is
		// decrypted.
		return cipher.doFinal(src, 0, 128);
	}

	@Test
	public void base64() {
		assertEquals("aGVsbG8=", new String(ReturnValue.base64enc("hello".getBytes())));
		String text = new String(ReturnValue.base64enc(DATA));
		// The 400 characters are split at 76 and 152 with CRLF and then LF, so decoding must
		// ignore both separators.
		String lines = text.substring(0, 76) + "\r\n" + text.substring(76, 152) + "\n"
				+ text.substring(152);
		assertArrayEquals(DATA, ReturnValue.base64dec(lines.getBytes()));
	}

	@Test
	public void des() throws Exception {
		byte[] key = ReturnValue.genDESKey("seed".getBytes(), 24);
		assertEquals(24, key.length);
		byte[] enc = ReturnValue.desEncrypt(DATA, key);
		Cipher jdk = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		jdk.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"),
				new IvParameterSpec(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 }));
		// Expects DESede CBC with PKCS#5 padding and the fixed IV 1 to 8; 300 bytes pad to 304.
		assertArrayEquals(jdk.doFinal(DATA), enc);
		assertArrayEquals(DATA, ReturnValue.desDecrypt(enc, key));
		// A 16-byte key, not 24, gives null instead of an exception.
		assertNull(ReturnValue.desEncrypt(DATA, new byte[16]));
	}

	@Test
	public void rsaKeyPair() throws Exception {
		byte[][] pair = ReturnValue.genRSAKey(1024, "seed".getBytes());
		byte[] enc = ReturnValue.publicEncrypt(DATA, pair[1]);
		assertArrayEquals(DATA, ReturnValue.privateDecrypt(enc, pair[0]));
		byte[] signed = ReturnValue.privateEncrypt(DATA, pair[0]);
		assertArrayEquals(DATA, ReturnValue.publicDecrypt(signed, pair[1]));

		KeyFactory kf = KeyFactory.getInstance("RSA");
		// 117 is 128 minus the 11 bytes of PKCS#1 v1.5 padding, the payload of one 1024-bit block.
		byte[] first = Arrays.copyOf(DATA, 117);
		assertArrayEquals(first, jdkFirstBlock(enc,
				kf.generatePrivate(new PKCS8EncodedKeySpec(pair[0]))));
		assertArrayEquals(first, jdkFirstBlock(signed,
				kf.generatePublic(new X509EncodedKeySpec(pair[1]))));

		// 2048位密钥: 解密按256字节分块
		pair = ReturnValue.genRSAKey(2048, "seed".getBytes());
		// With 2048 bits a block holds 245 bytes, so 300 bytes still need two blocks.
		enc = ReturnValue.publicEncrypt(DATA, pair[1]);
		assertArrayEquals(DATA, ReturnValue.privateDecrypt(enc, pair[0]));
		signed = ReturnValue.privateEncrypt(DATA, pair[0]);
		assertArrayEquals(DATA, ReturnValue.publicDecrypt(signed, pair[1]));
	}

	@Test
	public void certificate() throws Exception {
		byte[] cert = resource("cert.der");
		byte[] key = resource("key.der");
		byte[] pieces = pieces(cert);
		assertEquals("CN\nBrivotia\nTest User\n", ReturnValue.getCertID(cert));
		assertEquals("CN\nBrivotia\nTest User\n", ReturnValue.getCertID(pieces));
		assertNull(ReturnValue.getCertID(Arrays.copyOf(cert, 100)));

		byte[] pub = CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(cert)).getPublicKey().getEncoded();
		// getPublicKey accepts the pieced form and returns the same X.509 encoding as the JDK.
		assertArrayEquals(pub, ReturnValue.getPublicKey(pieces));

		byte[] enc = ReturnValue.publicEncryptCert(DATA, pieces);
		assertArrayEquals(DATA, ReturnValue.privateDecrypt(enc, key));
		byte[] signed = ReturnValue.privateEncrypt(DATA, key);
		assertArrayEquals(DATA, ReturnValue.publicDecryptCert(signed, cert));
	}

	@Test
	public void sealedKey() throws Exception {
		byte[] cert = resource("cert.der");
		byte[] key = resource("key.der");
		byte[] sealed = seal(key, "secret");
		char[] password = "secret".toCharArray();
		char[] wrong = "wrong".toCharArray();
		assertArrayEquals(key, ReturnValue.getPrivateKey(sealed, password));
		// A wrong password must not reproduce the key; null also passes this check, but the call
		// must not throw.
		assertFalse(Arrays.equals(key, ReturnValue.getPrivateKey(sealed, wrong)));

		byte[] sign = ReturnValue.sign(DATA, DATA.length, sealed, password);
		assertEquals(0, ReturnValue.verifySign(DATA, DATA.length, cert, sign));
		byte[] altered = DATA.clone();
		altered[0]++;
		// verifySign returns 0 for a match and 1 once DATA[0] goes from 0 to 1.
		assertEquals(1, ReturnValue.verifySign(altered, altered.length, cert, sign));
		assertNull(ReturnValue.sign(DATA, DATA.length, sealed, wrong));

		byte[] enc = ReturnValue.privateEncryptPwd(DATA, sealed, password);
		assertArrayEquals(DATA, ReturnValue.publicDecryptCert(enc, cert));
		enc = ReturnValue.publicEncryptCert(DATA, cert);
		assertArrayEquals(DATA, ReturnValue.privateDecryptPwd(enc, sealed, password));
	}

}
