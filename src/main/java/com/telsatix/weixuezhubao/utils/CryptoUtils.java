/*
 * Two separate helpers with no shared state. encrypt turns a text into RSA ciphertext under a
 * public key given as Base64 text, and hexMD5 gives a hex digest.
 */
package com.telsatix.weixuezhubao.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA signing of request values with the server's public key, and MD5 digests.
 */
public class CryptoUtils {

    public CryptoUtils() {
    }

    /**
     * data (UTF-8) encrypted with RSA/ECB/PKCS1Padding under publicKey, a Base64 X.509
     * (SubjectPublicKeyInfo) key with or without PEM armour; returned as Base64 without line
     * breaks.
     */
    public static String encrypt(String data, String publicKey) throws Exception {
        // Removes lines such as the BEGIN and END PUBLIC KEY markers and all whitespace, leaving
        // only the Base64 body for decoding.
        String base64 = publicKey.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(base64, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 padding is random, so the same data gives different output on each call. Input
        // longer than the key size minus 11 bytes, for example 245 bytes with a 2048-bit key,
        // makes doFinal throw.
        byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /** The MD5 of text (UTF-8) as 32 lower-case hex digits. */
    public static String hexMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Each byte becomes two hex digits from its high and low four bits. The & 0xf
                // removes sign extension, so byte -1 (0xff) gives "ff".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected in practice.
            throw new IllegalStateException(e);
        }
    }
}
