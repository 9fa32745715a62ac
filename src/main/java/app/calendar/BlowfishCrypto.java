package app.calendar;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Password encryption of synced and published timetable data: the event JSON written to the
 * remote documents, the id stored with a remote timetable and attachment files. Blowfish in CBC
 * mode with PKCS5 padding; the key is the UTF-8 password (1 to 56 bytes) and every result starts
 * with its random 8-byte IV. Texts travel as Base64 without line breaks.
 */
public final class BlowfishCrypto {
    private static final String TRANSFORMATION = "Blowfish/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 8;
    private static final SecureRandom RANDOM = new SecureRandom();

    private BlowfishCrypto() {
    }

    public static byte[] encryptBytes(String password, byte[] plain) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key(password), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(plain);
        byte[] result = new byte[IV_LENGTH + body.length];
        System.arraycopy(iv, 0, result, 0, IV_LENGTH);
        System.arraycopy(body, 0, result, IV_LENGTH, body.length);
        return result;
    }

    /** A wrong password fails with a GeneralSecurityException (bad padding) in most cases. */
    public static byte[] decryptBytes(String password, byte[] encrypted) throws GeneralSecurityException {
        if (encrypted.length < IV_LENGTH) {
            throw new GeneralSecurityException("Encrypted data too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key(password), new IvParameterSpec(encrypted, 0, IV_LENGTH));
        return cipher.doFinal(encrypted, IV_LENGTH, encrypted.length - IV_LENGTH);
    }

    public static String encryptString(String password, String plain) throws GeneralSecurityException {
        return Base64.encodeToString(encryptBytes(password, plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decryptString(String password, String encrypted) throws GeneralSecurityException {
        return new String(decryptBytes(password, Base64.decode(encrypted, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec key(String password) {
        return new SecretKeySpec(password.getBytes(StandardCharsets.UTF_8), "Blowfish");
    }
}
