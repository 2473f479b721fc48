/*
 * Builds the cryptographic parts of a request: AES-CBC encryption with a random IV, RSA encryption
 * of the AES key, and SHA256withRSA signing, all returned as unwrapped Base64. The three key
 * fields are public and mutable, so callers that read them get whatever was last assigned.
 */
package com.norvira.vdf.Utils.tool;

import android.util.Base64;

import com.norvira.vdf.app.EnvConfig;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * RSA 签名加密工具
 * 当前使用的一套密钥，默认正常版本，由 WelcomeActivity 按审核状态切换。
 */
public class RSAUtils {

    public static String APP_KEY = EnvConfig.APP_KEY;
    public static String PRIVATE_KEY = EnvConfig.PRIVATE_KEY;//App 私钥，签名用
    public static String PUBLIC_KEY = EnvConfig.PUBLIC_KEY;//服务器公钥，加密用

    /**
     * 用私钥对数据签名（SHA256withRSA），返回 Base64
     */
    public static String sign(String data, String privateKey) throws Exception {
        // The key string must be Base64 of a PKCS#8 DER private key; malformed input throws and
        // reaches the caller.
        PrivateKey key = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.NO_WRAP)));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(key);
        signature.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    /**
     * 用公钥加密（RSA/ECB/PKCS1Padding），返回 Base64
     */
    public static String encryptByPublicKey(byte[] data, String publicKey) throws Exception {
        // The key must be Base64 of an X.509 SubjectPublicKeyInfo. PKCS#1 padding limits the input
        // to the key size in bytes minus 11, so a 2048-bit key takes at most 245 bytes, well above
        // a 16-byte AES key.
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
    }

    /**
     * 随机 AES 密钥加密数据（AES/CBC/PKCS5Padding），返回 Base64(iv + 密文)；
     * aesKey 为 16 字节，由调用者再用 RSA 公钥加密后一起发送
     */
    public static String encryptByAes(String data, byte[] aesKey) throws Exception {
        // A new random IV on each call makes the same input encrypt differently every time.
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        // The IV is placed first so the receiver can split it off. For example, 20 bytes of UTF-8
        // input pad to 32 bytes of ciphertext, 48 bytes with the IV, and 64 Base64 characters.
        byte[] out = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }
}
