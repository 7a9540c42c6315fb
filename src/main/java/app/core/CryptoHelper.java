package app.core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Client side of the device key exchange, and the encryption of every request's and response's
 * "data". Keys: EC P-256, public keys as Base64 of their X.509 encoding. Shared key: SHA-256 of
 * the ECDH secret, as Base64 text (what is stored under "sharedKey"). Data: AES-256-GCM with a
 * fresh 12-byte IV, sent as Base64 of IV followed by ciphertext and tag. The stub server does
 * the same on its side.
 */
public class CryptoHelper {
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    private static CryptoHelper instance;

    private KeyPair keyPair;
    private PublicKey serverPublicKey;
    private SecretKey secretKey;

    public static CryptoHelper getInstance() {
        if (instance == null) {
            instance = new CryptoHelper();
        }
        return instance;
    }

    /**
     * Makes a new client key pair for the next exchange.
     */
    public void initialize() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
            keyPair = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getPublicKey() {
        return Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.NO_WRAP);
    }

    public PublicKey parseKey(String publicKey) throws GeneralSecurityException {
        return KeyFactory.getInstance("EC").generatePublic(
                new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
    }

    public void storePublicKey(PublicKey publicKey) {
        serverPublicKey = publicKey;
    }

    /**
     * Agreement of the client private key with the stored server key; the same pair always gives
     * the same text.
     */
    public String generateSharedKey() throws GeneralSecurityException {
        return Base64.encodeToString(agree(serverPublicKey), Base64.NO_WRAP);
    }

    /**
     * The same agreement as storePublicKey + generateSharedKey, straight from the server's key
     * text, as a key for setSecretKey.
     */
    public SecretKey deriveKey(String serverPublicKey) throws GeneralSecurityException {
        return new SecretKeySpec(agree(parseKey(serverPublicKey)), "AES");
    }

    public void setSecretKey(SecretKey key) {
        secretKey = key;
    }

    public String getSharedKey() {
        return secretKey == null ? null : Base64.encodeToString(secretKey.getEncoded(), Base64.NO_WRAP);
    }

    /**
     * Installs the key that encrypt and decrypt use; null leaves none.
     */
    public void setSharedKey(String sharedKey) {
        secretKey = sharedKey == null ? null : new SecretKeySpec(Base64.decode(sharedKey, Base64.DEFAULT), "AES");
    }

    /**
     * Null when there is no key or the text is null.
     */
    public String encrypt(String plainText) {
        if (secretKey == null || plainText == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new GCMParameterSpec(TAG_BITS, iv));
            byte[] sealed = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /**
     * Null when there is no key, or the text was not sealed with it.
     */
    public String decrypt(String cipherText) {
        if (secretKey == null || cipherText == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(cipherText, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(TAG_BITS, in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private byte[] agree(PublicKey otherKey) throws GeneralSecurityException {
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(keyPair.getPrivate());
        agreement.doPhase(otherKey, true);
        return MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret());
    }
}
