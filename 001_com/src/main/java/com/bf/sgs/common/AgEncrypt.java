/*
 * Wraps AES in CFB mode with a key and IV fixed in the instance. The no-argument constructor
 * builds an encrypting and a decrypting cipher without padding; the int constructor builds only an
 * encrypting one, with PKCS5 padding.
 */
package com.bf.sgs.common;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AgEncrypt {
//定义加密密钥
	final byte[] _gszDefalutAesKey = new byte[]{0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0};
	final byte[] _gAesIV = new byte[] {0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0};

	
	private SecretKeySpec secretKeySpec = new SecretKeySpec(_gszDefalutAesKey, "AES");
	private IvParameterSpec ivParameterSpec = new IvParameterSpec(_gAesIV);
	
	
	Cipher cipherencrypt;
	Cipher cipherdecrypt;
	public AgEncrypt (){
		
		try {
			cipherencrypt = Cipher.getInstance("AES/CFB/NoPadding");
			cipherdecrypt = Cipher.getInstance("AES/CFB/NoPadding");
			
			cipherencrypt.init(Cipher.ENCRYPT_MODE, secretKeySpec,ivParameterSpec);
			cipherdecrypt.init(Cipher.DECRYPT_MODE, secretKeySpec,ivParameterSpec);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public AgEncrypt (int t){
		
		try {
			cipherencrypt = Cipher.getInstance("AES/CFB/PKCS5Padding");
			cipherencrypt.init(Cipher.ENCRYPT_MODE, secretKeySpec,ivParameterSpec);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * doFinal resets the cipher to its initial IV, so each call is independent and, without
	 * padding, returns as many bytes as it was given; null or empty input, or a cipher failure,
	 * yields null.
	 */
	public byte[] encrypt(byte[] content) {  
		byte[] r = null;
		if (content != null && content.length > 0)
		{
			try {
				r = cipherencrypt.doFinal(content);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return r;
	}  
	
	/**
	 * Mirrors encrypt with the decrypting cipher; give it a whole ciphertext from one encrypt
	 * call, since no stream state carries between calls.
	 */
	public  byte[] decrypt(byte[] content) {  
		byte[] r = null;

		if (content != null && content.length > 0)
		{
			try {
				r = cipherdecrypt.doFinal(content);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return r ;  
	}  

}
