/*
 * Decodes a stream's remaining bytes with the MIME decoder, which ignores every non-alphabet
 * character, not only line breaks.
 */
package cn.com.brivotia.util.base64;

import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;

public class MyBASE64Decoder {

	/**
	 * 读到流的末尾并解码, 跳过换行
	 */
	public byte[] decodeBuffer(InputStream in) throws IOException {
		return Base64.getMimeDecoder().decode(in.readAllBytes());
	}

}
