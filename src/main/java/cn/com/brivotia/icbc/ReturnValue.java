/*
 * Static helpers for Base64 coding, triple DES with a fixed IV, RSA key generation, chunked RSA
 * encryption and decryption with either key, certificate parsing, and SHA-1 signing and checking.
 * Certificate-based methods first unwrap a length-prefixed chunk format when the input does not
 * start like plain DER. They then parse the X.509 certificate and hand its public key encoding to
 * publicEncrypt or publicDecrypt. Password-protected private keys lose two leading bytes and are
 * decrypted with CEA before privateEncrypt or privateDecrypt read them as PKCS#8. sign hashes and
 * calls privateEncryptPwd, while verifySign hashes and compares against publicDecryptCert's
 * output.
 */
package cn.com.brivotia.icbc;

import cn.com.brivotia.crypto.CEA;
import cn.com.brivotia.jce.provider.InfosecProvider;
import cn.com.brivotia.util.base64.MyBASE64Decoder;
import cn.com.brivotia.util.base64.MyBASE64Encoder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.StringTokenizer;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class ReturnValue {

	static {
		// Runs once when the class loads, so the provider is registered before any method asks for
		// an algorithm; every lookup in this class names the INFOSEC provider.
		Security.addProvider(new InfosecProvider());
	}

	/**
	 * Base64 编码算法
	 */
	public static byte[] base64enc(byte[] src) {
		// The encoder's text is turned into bytes with the platform default charset; any exception
		// is printed and gives null.
		byte[] result = null;
		try {
			MyBASE64Encoder base64 = new MyBASE64Encoder();
			result = base64.encode(src).getBytes();
		} catch (Exception x) {
			x.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Base64 解码算法
	 */
	public static byte[] base64dec(byte[] src) {
		byte[] result = null;
		try {
			MyBASE64Decoder base64 = new MyBASE64Decoder();
			// The decoder reads the whole array through a stream; because the return sits in
			// finally, anything thrown in the try ends as the current result, null after a caught
			// exception.
			ByteArrayInputStream is = new ByteArrayInputStream(src);
			result = base64.decodeBuffer(is);
		} catch (Exception x) {
			x.printStackTrace();
			result = null;
		} finally {
			return result;
		}
	}

	/**
	 * Encrypts with triple DES from the INFOSEC provider, using whatever mode and padding it
	 * applies to the bare name DESEDE. Any failure, including a key shorter than the 24 bytes
	 * DESedeKeySpec needs, is printed and returns null.
	 */
	public static byte[] desEncrypt(byte[] src, byte[] key)
			throws NoSuchAlgorithmException, NoSuchProviderException,
			IOException, InvalidKeySpecException {
		byte[] result = null;
		try {

			// The IV is always the bytes 01 to 08 in order, and desDecrypt builds the same one, so
			// output only round-trips with a peer using this exact IV.
			byte[] iv = new byte[8];
			for (int i = 0; i < 8; i++)
				iv[i] = (byte) (i + 0x01);

			IvParameterSpec spec = new IvParameterSpec(iv);

			// 生成Key
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESEDE",
					"INFOSEC");
			DESedeKeySpec keySpec = new DESedeKeySpec(key);
			SecretKey sKey = keyFactory.generateSecret(keySpec);

			Cipher cipher = Cipher.getInstance("DESEDE", "INFOSEC");

			cipher.init(Cipher.ENCRYPT_MODE, sKey, spec);

			result = cipher.doFinal(src);
		} catch (Exception ex) {
			ex.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Reverses desEncrypt with the same key and fixed IV; any failure returns null.
	 */
	public static byte[] desDecrypt(byte[] src, byte[] key)
			throws NoSuchAlgorithmException, NoSuchProviderException,
			IOException, InvalidKeySpecException {
		byte[] result = null;
		try {
			byte[] iv = new byte[8];
			for (int i = 0; i < 8; i++)
				iv[i] = (byte) (i + 0x01);

			IvParameterSpec spec = new IvParameterSpec(iv);

			// 生成Key
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESEDE",
					"INFOSEC");
			DESedeKeySpec keySpec = new DESedeKeySpec(key);
			SecretKey sKey = keyFactory.generateSecret(keySpec);

			// 解密运算
			Cipher cipher = Cipher.getInstance("DESEDE", "INFOSEC");

			cipher.init(Cipher.DECRYPT_MODE, sKey, spec);

			result = cipher.doFinal(src);
			// Output longer than the ciphertext is cut back to the ciphertext length; for example,
			// 16 input bytes yielding 24 output bytes would return only the first 16.
			if (result.length > src.length) {
				byte[] newResult = new byte[src.length];
				System.arraycopy(result, 0, newResult, 0, src.length);
				result = newResult;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * @param length
	 *            字节长度
	 */
	public static byte[] genDESKey(byte[] seed, int length)
			throws NoSuchAlgorithmException {
		byte[] result = null;
		try {
			// Returns length bytes from generateSeed after setSeed with the caller's seed; a
			// negative length or any other exception gives null.
			SecureRandom random = new SecureRandom();
			random.setSeed(seed);
			result = random.generateSeed(length);
		} catch (Exception ex) {
			ex.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Returns the values of the certificate's subject name, one per line, with attribute names
	 * dropped; null on any failure, including inputs shorter than two bytes.
	 */
	public static String getCertID(byte[] cert) {
		String result = null;
		try {
			// Input not starting with 0x30 0x82 is read as a run of chunks, each a three-byte
			// big-endian length then that many bytes, and the bodies are joined. Example: 00 00 05
			// plus five bytes, then 00 00 03 plus three bytes, copies 5 bytes to offset 0, then 3
			// bytes to offset 8 - 3 = 5, leaving 14 - 6 = 8 bytes.
			if (!(cert[0] == 0x30 && cert[1] == (byte) 0x82)) {
				int certLen = cert.length;
				byte[] cert1 = new byte[certLen];
				int temp = 0, len = 0, cutLen = 0, tempLen = 0;
				while (len < certLen) {
					temp = cert[len];
					// Adding 256 turns a negative signed byte into its unsigned value, 0 to 255,
					// before it is shifted into the length.
					if (temp < 0)
						temp = 256 + temp;
					tempLen = temp << 16;
					temp = cert[len + 1];
					if (temp < 0)
						temp = 256 + temp;
					tempLen = tempLen + (temp << 8);
					temp = cert[len + 2];
					if (temp < 0)
						temp = 256 + temp;
					tempLen = tempLen + temp;
					// The target offset len - cutLen moves each body left by all three-byte
					// headers dropped so far, so bodies land back to back.
					System.arraycopy(cert, len + 3, cert1, len - cutLen, tempLen);
					len = len + tempLen + 3;
					cutLen = cutLen + 3;
				}
				cert = new byte[certLen - cutLen];
				certLen = certLen - cutLen;
				System.arraycopy(cert1, 0, cert, 0, certLen);
			}
			CertificateFactory cf = CertificateFactory.getInstance("X.509", "INFOSEC");
			ByteArrayInputStream bin = new ByteArrayInputStream(cert);
			Certificate certificate = cf.generateCertificate(bin);
			bin.close();
			result = ((X509Certificate) certificate).getSubjectDN().getName();
			// Each comma-separated part is split on '=' and only its second token is kept, plus a
			// newline; a name read as "CN=abc,O=xyz" becomes "abc\nxyz\n". A part with no '='
			// makes the second nextToken throw, so the method returns null.
			StringTokenizer st1 = null, st = new StringTokenizer(result, ",");
			String ret = null, temp = null, temp1 = null;
			while (st.hasMoreTokens()) {
				temp = st.nextToken();
				st1 = new StringTokenizer(temp, "=");
				temp1 = st1.nextToken();
				temp1 = st1.nextToken();
				temp1 = temp1 + "\n";
				if (ret == null)
					ret = temp1;
				else
					ret = ret + temp1;
			}
			result = ret;
		} catch (Exception ex) {
			ex.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Generates an RSA pair of inKeyLenInBit bits; index 0 holds the private key's encoding and
	 * index 1 the public key's. On failure both slots are null, but the array itself is still
	 * returned.
	 */
	public static byte[][] genRSAKey(int inKeyLenInBit, byte[] seed)
			throws InvalidAlgorithmParameterException,
			NoSuchProviderException, NoSuchAlgorithmException {
		byte[][] retValue = new byte[2][1];
		retValue[0] = null;
		retValue[1] = null;
		try {
			SecureRandom random = new SecureRandom();
			random.setSeed(seed);
			KeyPairGenerator keyPairGenerator = KeyPairGenerator
					.getInstance("RSA", "INFOSEC");

			keyPairGenerator.initialize(inKeyLenInBit);
			KeyPair keyPair = keyPairGenerator.generateKeyPair();

			retValue[0] = keyPair.getPrivate().getEncoded();
			retValue[1] = keyPair.getPublic().getEncoded();

		} catch (Exception x) {
			x.printStackTrace();
			retValue[1] = null;
			retValue[0] = null;
		} finally {
			return retValue;
		}
	}

	public static byte[] getPublicKey(byte[] cert)
			throws NoSuchAlgorithmException, InvalidKeySpecException,
			NoSuchProviderException, IOException, CertificateException {
		byte[] result = null;
		try {
			// Same chunk unwrapping as in getCertID, applied before parsing.
			if (!(cert[0] == 0x30 && cert[1] == (byte) 0x82)) {
				int certLen = cert.length;
				byte[] cert1 = new byte[certLen];
				int temp = 0, len = 0, cutLen = 0, tempLen = 0;
				while (len < certLen) {
					temp = cert[len];
					if (temp < 0)
						temp = 256 + temp;
					tempLen = temp << 16;
					temp = cert[len + 1];
					if (temp < 0)
						temp = 256 + temp;
					tempLen = tempLen + (temp << 8);
					temp = cert[len + 2];
					if (temp < 0)
						temp = 256 + temp;
					tempLen = tempLen + temp;
					System.arraycopy(cert, len + 3, cert1, len - cutLen, tempLen);
					len = len + tempLen + 3;
					cutLen = cutLen + 3;
				}
				cert = new byte[certLen - cutLen];
				certLen = certLen - cutLen;
				System.arraycopy(cert1, 0, cert, 0, certLen);
			}
			ByteArrayInputStream bIn = new ByteArrayInputStream(cert);
			CertificateFactory factory = CertificateFactory.getInstance("X.509", "INFOSEC");
			Certificate certificate = factory.generateCertificate(bIn);
			bIn.close();
			PublicKey pubKey = certificate.getPublicKey();
			result = pubKey.getEncoded();
			// A key with no encoding is turned into an exception so the catch maps it to null like
			// every other failure.
			if (result == null)
				throw new NullPointerException();
		} catch (Exception x) {
			x.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Drops the first two bytes, decrypts the rest with CEA using the password's default-charset
	 * bytes, and returns a buffer of the same length; a 100-byte input gives a 98-byte result. A
	 * nonzero CEA status or any exception gives null.
	 */
	public static byte[] getPrivateKey(byte[] bPrivateKey, char[] password)
			throws InvalidKeySpecException, IOException,
			NoSuchProviderException, NoSuchAlgorithmException {
		byte[] priKey = null;
		try {
			// An input shorter than two bytes makes this size negative, which the catch turns into
			// null.
			byte[] temp = new byte[bPrivateKey.length - 2];
			System.arraycopy(bPrivateKey, 2, temp, 0, temp.length);
			priKey = new byte[temp.length];
			CEA cea = new CEA();
			byte[] pass = new String(password).getBytes();
			int rv = cea.Decrypt(temp, priKey, temp.length, pass, pass.length);
			if (rv != 0)
				return null;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
		return priKey;
	}

	public static byte[] sign(byte[] src, int srcLen, byte[] privateKey,
			char[] keyPass) throws NoSuchProviderException,
			InvalidKeyException, NoSuchAlgorithmException, SignatureException {
		byte[] signedResult = null;
		try {
			// The SHA-1 digest of the first srcLen bytes, 20 bytes long, is itself what
			// privateEncryptPwd encrypts with the unlocked key.
			MessageDigest md = MessageDigest.getInstance("SHA-1", "INFOSEC");
			md.update(src, 0, srcLen);
			byte[] hash = md.digest();
			signedResult = privateEncryptPwd(hash, privateKey, keyPass);
		} catch (Exception x) {
			x.printStackTrace();
			signedResult = null;
		}
		return signedResult;
	}

	public static int verifySign(byte[] src, int srcLen, byte[] cert,
			byte[] sign) throws InvalidKeyException, NoSuchAlgorithmException,
			SignatureException {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1", "INFOSEC");
			md.update(src, 0, srcLen);
			byte[] hash = md.digest();
			// The signature is decrypted with the certificate's public key; a null result there
			// compares unequal to the digest, so a bad certificate also yields 1.
			byte[] restoredHash = publicDecryptCert(sign, cert);
			// 0 means the recovered bytes equal the digest; 1 covers a mismatch and any exception.
			if (Arrays.equals(restoredHash, hash))
				return 0;
			else
				return 1;
		} catch (Exception x) {
			x.printStackTrace();
			return 1;
		}
	}

	/**
	 * Unlocks the key exactly as getPrivateKey does, then passes the PKCS#8 bytes to
	 * privateEncrypt; a nonzero CEA status returns null before any RSA work.
	 */
	public static byte[] privateEncryptPwd(byte[] src, byte[] privateKey,
			char[] keyPass) throws InvalidKeySpecException, IOException,
			NoSuchProviderException, NoSuchAlgorithmException {
		byte[] result = null;
		try {
			byte[] temp = new byte[privateKey.length - 2];
			System.arraycopy(privateKey, 2, temp, 0, temp.length);
			CEA cea = new CEA();
			byte[] pass = new String(keyPass).getBytes();
			byte[] priKey = new byte[temp.length];
			int rv = cea.Decrypt(temp, priKey, temp.length, pass, pass.length);
			if (rv != 0)
				return null;
			result = privateEncrypt(src, priKey);
		} catch (Exception x) {
			x.printStackTrace();
			return null;
		}
		return result;
	}

	/**
	 * Decrypting counterpart of privateEncryptPwd; the result is set on each path and returned
	 * from finally, so failures also end as null.
	 */
	public static byte[] privateDecryptPwd(byte[] src, byte[] privateKey,
			char[] keyPass) throws InvalidKeySpecException, IOException,
			NoSuchProviderException, NoSuchAlgorithmException {
		byte[] result = null;
		try {
			byte[] temp = new byte[privateKey.length - 2];
			System.arraycopy(privateKey, 2, temp, 0, temp.length);
			CEA cea = new CEA();
			byte[] pass = new String(keyPass).getBytes();
			byte[] priKey = new byte[temp.length];
			int rv = cea.Decrypt(temp, priKey, temp.length, pass, pass.length);
			if (rv != 0)
				result = null;
			else
				result = privateDecrypt(src, priKey);
		} catch (Exception x) {
			x.printStackTrace();
			result = null;
		} finally {
			return result;
		}
	}

	/**
	 * Encrypts with the private key in chunks of the cipher's block size, each chunk a separate
	 * PKCS#1 operation.
	 */
	public static byte[] privateEncrypt(byte[] src, byte[] privateKey)
			throws InvalidKeySpecException, IOException,
			NoSuchProviderException, NoSuchAlgorithmException {
		byte[] result = null;
		try {
			PKCS8EncodedKeySpec prikeySpec = new PKCS8EncodedKeySpec(privateKey);

			// 生成Key
			KeyFactory kf = KeyFactory.getInstance("RSA", "INFOSEC");
			PrivateKey pkey = kf.generatePrivate(prikeySpec);

			// 加密运算
			Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding",
					"INFOSEC");

			rsaCipher.init(Cipher.ENCRYPT_MODE, pkey);

			int blockSize = rsaCipher.getBlockSize();
			// This doFinal with no input closes the fresh operation, and its output is discarded;
			// each chunk below initialises the cipher again.
			rsaCipher.doFinal();
			int inLen = src.length;
			// One slot of blockSize + 11 bytes per input chunk, rounded up; with a block size of
			// 117 and 200 input bytes that is chunks of 117 and 83 and 2 * 128 = 256 bytes. The
			// returned array keeps this full length.
			result = new byte[((inLen + blockSize - 1) / blockSize)
					* (blockSize + 11)];

			byte[] temp = null;
			int outOffset = 0, inOffset = 0;
			// The loop stops while bytes remain, so the final chunk holds 1 to blockSize bytes for
			// non-empty input; empty input skips the loop and encrypts zero bytes once.
			while (inLen > blockSize) {
				// Re-initialising before each chunk makes every chunk an independent single-block
				// operation with its own padding.
				rsaCipher.init(Cipher.ENCRYPT_MODE, pkey);
				temp = rsaCipher.doFinal(src, inOffset, blockSize);
				System.arraycopy(temp, 0, result, outOffset, temp.length);
				inOffset += blockSize;
				inLen -= blockSize;
				outOffset += temp.length;
			}

			rsaCipher.init(Cipher.ENCRYPT_MODE, pkey);
			temp = rsaCipher.doFinal(src, inOffset, inLen);
			System.arraycopy(temp, 0, result, outOffset, temp.length);
		} catch (Exception x) {
			x.printStackTrace();
			result = null;
		} finally {
			return result;
		}
	}

	/**
	 * Decrypts with the private key chunk by chunk and returns exactly the recovered bytes.
	 */
	public static byte[] privateDecrypt(byte[] src, byte[] privateKey)
			throws InvalidKeySpecException, IOException,
			NoSuchProviderException, NoSuchAlgorithmException {
		byte[] result1 = null;
		try {
			PKCS8EncodedKeySpec prikeySpec = new PKCS8EncodedKeySpec(privateKey);
			// 生成Key
			KeyFactory kf = KeyFactory.getInstance("RSA", "INFOSEC");
			PrivateKey pkey = kf.generatePrivate(prikeySpec);

			// 解密运算
			Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding",
					"INFOSEC");

			rsaCipher.init(Cipher.DECRYPT_MODE, pkey);
			int blockSize = rsaCipher.getBlockSize();
			int inLen = src.length;
			// Scratch space allows blockSize - 11 bytes per chunk, the most PKCS#1 padding leaves;
			// 256 input bytes at a block size of 128 give two chunks and room for 2 * 117 = 234
			// bytes.
			byte[] result = new byte[((inLen + blockSize - 1) / blockSize)
					* (blockSize - 11)];

			byte[] temp = null;
			int outOffset = 0, inOffset = 0;
			// Each chunk gets a fresh init, so each block is unpadded independently and its
			// plaintext appended at outOffset.
			while (inLen > blockSize) {
				rsaCipher.init(Cipher.DECRYPT_MODE, pkey);
				temp = rsaCipher.doFinal(src, inOffset, blockSize);
				System.arraycopy(temp, 0, result, outOffset, temp.length);
				inOffset += blockSize;
				inLen -= blockSize;
				outOffset += temp.length;
			}

			rsaCipher.init(Cipher.DECRYPT_MODE, pkey);
			temp = rsaCipher.doFinal(src, inOffset, inLen);
			System.arraycopy(temp, 0, result, outOffset, temp.length);
			// The copy to outOffset + temp.length trims the scratch buffer to what was recovered,
			// so short chunks leave no trailing zeros.
			result1 = new byte[outOffset + temp.length];
			System.arraycopy(result, 0, result1, 0, outOffset + temp.length);
		} catch (Exception x) {
			x.printStackTrace();
			result1 = null;
		} finally {
			return result1;
		}
	}

	public static byte[] publicEncryptCert(byte[] src, byte[] cert)
			throws NoSuchAlgorithmException, InvalidKeySpecException,
			NoSuchProviderException, IOException, CertificateException {
		byte[] result = null;
		try {
			// Same chunk unwrapping as in getCertID before the certificate is parsed.
			if (!(cert[0] == 0x30 && cert[1] == (byte) 0x82)) {
				int certLen = cert.length;
				byte[] cert1 = new byte[certLen];
				int temp = 0, len = 0, cutLen = 0, tempLen = 0;
				while (len < certLen) {
					temp = cert[len];
					if (temp < 0)
						temp = 256 + temp;
					tempLen = temp << 16;
					temp = cert[len + 1];
					if (temp < 0)
						temp = 256 + temp;
					tempLen = tempLen + (temp << 8);
					temp = cert[len + 2];
					if (temp < 0)
						temp = 256 + temp;
					tempLen = tempLen + temp;
					System.arraycopy(cert, len + 3, cert1, len - cutLen, tempLen);
					len = len + tempLen + 3;
					cutLen = cutLen + 3;
				}
				cert = new byte[certLen - cutLen];
				certLen = certLen - cutLen;
				System.arraycopy(cert1, 0, cert, 0, certLen);
			}
			CertificateFactory cf = CertificateFactory.getInstance("X.509", "INFOSEC");
			ByteArrayInputStream bin = new ByteArrayInputStream(cert);
			Certificate certificate = cf.generateCertificate(bin);
			bin.close();
			PublicKey pubKey = certificate.getPublicKey();
			byte[] tempPubKey = pubKey.getEncoded();
			// The certificate's public key encoding is what publicEncrypt reads back through
			// X509EncodedKeySpec.
			result = publicEncrypt(src, tempPubKey);
		} catch (Exception x) {
			x.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Mirrors publicEncryptCert but decrypts; verifySign relies on it to recover the signed
	 * digest, and any failure gives null.
	 */
	public static byte[] publicDecryptCert(byte[] src, byte[] cert)
			throws NoSuchAlgorithmException, InvalidKeySpecException,
			NoSuchProviderException, IOException, CertificateException {
		byte[] result = null;
		try {
			if (!(cert[0] == 0x30 && cert[1] == (byte) 0x82)) {
				int certLen = cert.length;
				byte[] cert1 = new byte[certLen];
				int temp = 0, len = 0, cutLen = 0, tempLen = 0;
				while (len < certLen) {
					temp = cert[len];
					if (temp < 0)
						temp = 256 + temp;
					tempLen = temp << 16;
					temp = cert[len + 1];
					if (temp < 0)
						temp = 256 + temp;
					tempLen = tempLen + (temp << 8);
					temp = cert[len + 2];
					if (temp < 0)
						temp = 256 + temp;
					tempLen = tempLen + temp;
					System.arraycopy(cert, len + 3, cert1, len - cutLen, tempLen);
					len = len + tempLen + 3;
					cutLen = cutLen + 3;
				}
				cert = new byte[certLen - cutLen];
				certLen = certLen - cutLen;
				System.arraycopy(cert1, 0, cert, 0, certLen);
			}
			CertificateFactory cf = CertificateFactory.getInstance("X.509", "INFOSEC");
			ByteArrayInputStream bin = new ByteArrayInputStream(cert);
			Certificate certificate = cf.generateCertificate(bin);
			bin.close();
			PublicKey pubKey = certificate.getPublicKey();
			byte[] tempPubKey = pubKey.getEncoded();
			result = publicDecrypt(src, tempPubKey);
		} catch (Exception x) {
			x.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Chunked public-key encryption laid out like privateEncrypt: blockSize + 11 bytes reserved
	 * per chunk, a fresh init per chunk, and the full-length buffer returned.
	 */
	public static byte[] publicEncrypt(byte[] src, byte[] publicKey)
			throws NoSuchAlgorithmException, InvalidKeySpecException,
			NoSuchProviderException, IOException {
		byte[] result = null;
		try {
			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKey);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA", "INFOSEC");
			PublicKey pubKey = keyFactory.generatePublic(keySpec);

			// 加密运算
			Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding",
					"INFOSEC");

			rsaCipher.init(Cipher.ENCRYPT_MODE, pubKey);
			int blockSize = rsaCipher.getBlockSize();
			// The empty doFinal ends the first operation and its output is dropped before the
			// chunk loop begins.
			rsaCipher.doFinal();
			int inLen = src.length;
			result = new byte[((inLen + blockSize - 1) / blockSize)
					* (blockSize + 11)];

			byte[] temp = null;
			int outOffset = 0, inOffset = 0;
			// Runs while more than one block remains; the last 1 to blockSize bytes are encrypted
			// after the loop.
			while (inLen > blockSize) {
				rsaCipher.init(Cipher.ENCRYPT_MODE, pubKey);
				temp = rsaCipher.doFinal(src, inOffset, blockSize);
				System.arraycopy(temp, 0, result, outOffset, temp.length);
				inOffset += blockSize;
				inLen -= blockSize;
				outOffset += temp.length;
			}

			rsaCipher.init(Cipher.ENCRYPT_MODE, pubKey);
			temp = rsaCipher.doFinal(src, inOffset, inLen);
			System.arraycopy(temp, 0, result, outOffset, temp.length);
		} catch (Exception x) {
			x.printStackTrace();
			result = null;
		} finally {
			return result;
		}
	}

	/**
	 * Chunked public-key decryption laid out like privateDecrypt, returning only the recovered
	 * bytes.
	 */
	public static byte[] publicDecrypt(byte[] src, byte[] publicKey)
			throws NoSuchAlgorithmException, InvalidKeySpecException,
			NoSuchProviderException, IOException {
		byte[] result1 = null;
		try {
			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKey);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA", "INFOSEC");
			PublicKey pubKey = keyFactory.generatePublic(keySpec);
			// 解密运算
			Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding",
					"INFOSEC");

			rsaCipher.init(Cipher.DECRYPT_MODE, pubKey);
			int blockSize = rsaCipher.getBlockSize();
			int inLen = src.length;
			// Each chunk can yield at most blockSize - 11 bytes after PKCS#1 padding is removed,
			// which bounds this scratch buffer.
			byte[] result = new byte[((inLen + blockSize - 1) / blockSize)
					* (blockSize - 11)];

			byte[] temp = null;
			int outOffset = 0, inOffset = 0;
			while (inLen > blockSize) {
				rsaCipher.init(Cipher.DECRYPT_MODE, pubKey);
				temp = rsaCipher.doFinal(src, inOffset, blockSize);
				System.arraycopy(temp, 0, result, outOffset, temp.length);
				inOffset += blockSize;
				inLen -= blockSize;
				outOffset += temp.length;
			}

			rsaCipher.init(Cipher.DECRYPT_MODE, pubKey);
			temp = rsaCipher.doFinal(src, inOffset, inLen);
			System.arraycopy(temp, 0, result, outOffset, temp.length);
			// Trimming to outOffset + temp.length drops unused scratch space, so the result length
			// equals the total plaintext recovered.
			result1 = new byte[outOffset + temp.length];
			System.arraycopy(result, 0, result1, 0, outOffset + temp.length);
		} catch (Exception x) {
			x.printStackTrace();
			result1 = null;
		} finally {
			return result1;
		}
	}

}
