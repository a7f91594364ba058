/*
 * Encrypts text under a key string and decrypts it again. Both directions build their Cipher in
 * one helper, which hashes the string with SHA-256 into a 32-byte AES key, so a key string of any
 * length works. Each encryption draws a fresh IV, so the same text encrypts differently every
 * time, and decrypt must be given exactly what encrypt returned.
 */
package com.daldavel.hub.util;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a key made from a string (the device's UDID). encrypt gives the random IV and the cipher
 * text as one Base64 string, which decrypt takes back.
 */
public class CryptoAES {
	public String encrypt(String key, String text) throws Exception {
		byte[] iv = new byte[16];
		new SecureRandom().nextBytes(iv);
		byte[] enc = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes("UTF-8"));
		// copyOf keeps the IV in bytes 0 to 15 and zero-fills room for the ciphertext, which is
		// then copied in at offset 16.
		byte[] out = Arrays.copyOf(iv, 16 + enc.length);
		System.arraycopy(enc, 0, out, 16, enc.length);
		return new String(Util.encodeBase64(out), "UTF-8");
	}

	public String decrypt(String key, String text) throws Exception {
		byte[] in = Util.decodeBase64(text.getBytes("UTF-8"));
		byte[] dec = cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(in, 16)).doFinal(in, 16, in.length - 16);
		return new String(dec, "UTF-8");
	}

	private Cipher cipher(int mode, String key, byte[] iv) throws Exception {
		byte[] k = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(mode, new SecretKeySpec(k, "AES"), new IvParameterSpec(iv));
		return c;
	}
}
