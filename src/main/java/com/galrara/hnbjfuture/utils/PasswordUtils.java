package com.galrara.hnbjfuture.utils;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Passwords are stored as "pbkdf2$salt$hash", salt and hash in Base64. A stored value without
 * that prefix is a plain password saved before hashing.
 */
public class PasswordUtils {
    private static final String PREFIX = "pbkdf2$";

    public static String hash(String password) {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        return PREFIX + Base64.encodeToString(salt, Base64.NO_WRAP) + "$"
                + Base64.encodeToString(derive(password, salt), Base64.NO_WRAP);
    }

    public static boolean isHashed(String stored) {
        return stored != null && stored.startsWith(PREFIX);
    }

    public static boolean matches(String password, String stored) {
        if (!isHashed(stored)) {
            return password.equals(stored);
        }
        String[] parts = stored.split("\\$");
        byte[] salt = Base64.decode(parts[1], Base64.NO_WRAP);
        return MessageDigest.isEqual(Base64.decode(parts[2], Base64.NO_WRAP), derive(password, salt));
    }

    private static byte[] derive(String password, byte[] salt) {
        try {
            // PBKDF2WithHmacSHA1 is the variant every supported API level has.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 10000, 256);
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
