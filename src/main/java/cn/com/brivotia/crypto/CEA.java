package cn.com.brivotia.crypto;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 私钥的口令加密算法: 密钥流密码, 加密与解密是同一运算
 */
public class CEA {

	/**
	 * @param len
	 *            处理的字节数, 输出与输入等长
	 * @return 0 成功, 其它值失败
	 */
	public int Decrypt(byte[] in, byte[] out, int len, byte[] key, int keyLen) {
		try {
			// 口令的 SHA-1 取前16字节作 AES 密钥, 计数器从0开始
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			md.update(key, 0, keyLen);
			SecretKeySpec sKey = new SecretKeySpec(md.digest(), 0, 16, "AES");

			Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, sKey, new IvParameterSpec(new byte[16]));
			cipher.doFinal(in, 0, len, out, 0);
		} catch (Exception ex) {
			return -1;
		}
		return 0;
	}

}
