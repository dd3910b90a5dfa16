/*
 * Registers service names against Bouncy Castle class names given as strings, so the provider is
 * built without loading them and a missing class only fails when that service is requested.
 */
package cn.com.brivotia.jce.provider;

import java.security.Provider;

/**
 * "INFOSEC" 提供者: 只登记 ReturnValue 用到的算法, 运算交给 Bouncy Castle
 */
public class InfosecProvider extends Provider {

	/**
	 * Package prefix shared by every class name registered below.
	 */
	private static final String BC = "org.bouncycastle.jcajce.provider.";

	public InfosecProvider() {
		super("INFOSEC", "1.0", "INFOSEC provider");
		put("Cipher.DESEDE", BC + "symmetric.DESede$CBC");
		put("SecretKeyFactory.DESEDE", BC + "symmetric.DESede$KeyFactory");
		put("Cipher.RSA/ECB/PKCS1Padding",
				BC + "asymmetric.rsa.CipherSpi$PKCS1v1_5Padding");
		put("KeyFactory.RSA", BC + "asymmetric.rsa.KeyFactorySpi");
		put("KeyPairGenerator.RSA", BC + "asymmetric.rsa.KeyPairGeneratorSpi");
		put("CertificateFactory.X.509", BC + "asymmetric.x509.CertificateFactory");
		put("MessageDigest.SHA-1", BC + "digest.SHA1$Digest");
	}

}
