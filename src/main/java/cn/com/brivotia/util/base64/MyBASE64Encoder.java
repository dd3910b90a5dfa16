package cn.com.brivotia.util.base64;

import java.util.Base64;

public class MyBASE64Encoder {

	/**
	 * Base64 编码, 标准字母表, 以 = 补齐
	 */
	public String encode(byte[] src) {
		return Base64.getEncoder().encodeToString(src);
	}

}
