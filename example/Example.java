/*
 * Reads the four arguments, seals the key file with the password into the buffer that
 * getPrivateKey, sign and the Pwd calls take, then prints one labelled result per ReturnValue
 * call. Binary results pass through base64enc before printing, and each encrypt feeds straight
 * into its decrypt so the printed text can be compared with the message. The sealed buffer is
 * shared by every password-based call at the end.
 */
import cn.com.brivotia.crypto.CEA;
import cn.com.brivotia.icbc.ReturnValue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

/**
 * 示例: 对一张证书, 其 PKCS#8 私钥, 口令和一段消息, 把 ReturnValue 的每项功能各调用一次
 * 用法: Example 证书文件 私钥文件 口令 消息
 */
public class Example {

	public static void main(String[] args) throws Exception {
		byte[] cert = Files.readAllBytes(Path.of(args[0]));
		byte[] key = Files.readAllBytes(Path.of(args[1]));
		char[] password = args[2].toCharArray();
		// getBytes uses the platform charset; these bytes serve as the message and also as the DES
		// and RSA seeds.
		byte[] msg = args[3].getBytes();

		// 像发放私钥的一方那样封装: 2字节头, 然后用口令加密 PKCS#8 私钥
		byte[] pass = args[2].getBytes();
		byte[] sealed = new byte[key.length + 2];
		byte[] temp = new byte[key.length];
		// AES-CTR XORs a keystream, so this Decrypt call encrypts the key file; bytes 0 and 1 of
		// sealed stay zero.
		new CEA().Decrypt(key, temp, key.length, pass, pass.length);
		System.arraycopy(temp, 0, sealed, 2, temp.length);

		byte[] b64 = ReturnValue.base64enc(msg);
		print("base64enc", new String(b64));
		print("base64dec", new String(ReturnValue.base64dec(b64)));

		byte[] desKey = ReturnValue.genDESKey(msg, 24);
		byte[] des = ReturnValue.desEncrypt(msg, desKey);
		print("genDESKey", desKey.length + " bytes");
		print("desEncrypt", new String(ReturnValue.base64enc(des)));
		print("desDecrypt", new String(ReturnValue.desDecrypt(des, desKey)));

		// pair[0] is the private key and pair[1] the public key, matching how the calls below pass
		// them.
		byte[][] pair = ReturnValue.genRSAKey(1024, msg);
		print("genRSAKey publicEncrypt/privateDecrypt", new String(ReturnValue
				.privateDecrypt(ReturnValue.publicEncrypt(msg, pair[1]), pair[0])));
		print("genRSAKey privateEncrypt/publicDecrypt", new String(ReturnValue
				.publicDecrypt(ReturnValue.privateEncrypt(msg, pair[0]), pair[1])));

		// Fields come back newline-separated; they are joined with "; " to keep one output line.
		print("getCertID", ReturnValue.getCertID(cert).replace("\n", "; "));
		print("getPublicKey", new String(ReturnValue.base64enc(ReturnValue.getPublicKey(cert))));
		print("getPrivateKey gives the key file",
				"" + Arrays.equals(key, ReturnValue.getPrivateKey(sealed, password)));

		byte[] sign = ReturnValue.sign(msg, msg.length, sealed, password);
		byte[] altered = (args[3] + ".").getBytes();
		print("sign", new String(ReturnValue.base64enc(sign)));
		print("verifySign", "" + ReturnValue.verifySign(msg, msg.length, cert, sign));
		print("verifySign altered", "" + ReturnValue.verifySign(altered, altered.length, cert, sign));

		print("publicEncryptCert/privateDecryptPwd", new String(ReturnValue.privateDecryptPwd(
				ReturnValue.publicEncryptCert(msg, cert), sealed, password)));
		print("privateEncryptPwd/publicDecryptCert", new String(ReturnValue.publicDecryptCert(
				ReturnValue.privateEncryptPwd(msg, sealed, password), cert)));
	}

	private static void print(String job, String value) {
		System.out.println(job + ": " + value);
	}

}
