/*
 * Computes lowercase hex digests of strings and files, and encrypts and decrypts strings with a
 * password-based cipher pair. Digests come from the SUN provider's MessageDigest and are rendered
 * through HexUtil. Each instance derives one PBE key from a password, a salt and an iteration
 * count in its constructor. It then initializes an encrypt Cipher and a decrypt Cipher with
 * identical parameters, which encrypt and decrypt reuse on every call. hashFile, encrypt and
 * decrypt print failures and return null instead of throwing.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public abstract class CryptoHelper {
	
	/**
	 * Name of the PBE algorithm as passed in; used only to look up the SecretKeyFactory.
	 */
	private final String algorithm;
	/**
	 * Set up once by the constructor and reused; doFinal returns a Cipher to its initialized
	 * state, so successive calls do not affect each other.
	 */
	private Cipher encryptCipher;
	private Cipher decryptCipher;

    /**
     * Hex of the 16-byte MD5 digest of the UTF-8 text, so always 32 characters.
     */
    public static String md5(String text) {
        return hash("MD5", text);
    }

    /**
     * A SHA-256 digest is 32 bytes, so the result is 64 hex characters.
     */
    public static String sha256(String text) {
		return hash("SHA-256", text);
	}

    /**
     * Generate SHA-256 hash for files/resources (such as to verify downloaded files).
     */
    public static String sha256File(Path file) {
        return hashFile("SHA-256", file);
    }

	/**
	 * Names the SUN provider explicitly and encodes the text as UTF-8, so the same string gives
	 * the same digest whatever the platform's default charset.
	 */
	private static String hash(String alg, String text)  {
		MessageDigest md = null;
		byte[] encHash = null;
		try {
            md = MessageDigest.getInstance(alg, "SUN");
		}
		catch (NoSuchAlgorithmException | NoSuchProviderException e) {
			e.printStackTrace();
		}
        try {
            encHash = md.digest(text.getBytes("UTF-8"));
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return HexUtil.toHex(encHash).toLowerCase();
	}

	/**
	 * Streams the file through the digest in 8 KiB chunks, so memory use does not grow with file
	 * size; returns null if the algorithm, the provider or the read fails.
	 */
	private static String hashFile(String alg, Path file) {
		try {
            MessageDigest md = MessageDigest.getInstance(alg, "SUN");
			try (InputStream is = Files.newInputStream(file)) {
				byte [] buffer = new byte[8192];
                int count;
                // read returns -1 only at end of stream; count bounds each update, so a final
                // short chunk (for example 100 bytes after full 8192-byte blocks) adds only the
                // bytes actually read.
                while ((count = is.read(buffer)) >= 0) {
					md.update(buffer, 0, count);
				}
			}
			// digest() finishes the computation over everything passed to update.
			byte[] digest = md.digest();
			return HexUtil.toHex(digest).toLowerCase();
		}
		catch (NoSuchAlgorithmException | NoSuchProviderException | IOException e) {
			e.printStackTrace();
		}
		return null;
	}

    /**
     * Setups crypto encryption/decryption.
     * @param pass password the key is derived from
     */
    public CryptoHelper(char[] pass, String alg, byte[] salt) {
        // The same salt and iteration count go into both the key spec and the cipher parameters,
        // and the transformation name is taken from the generated key.
        this.algorithm = alg;
        try {
            int c = 0x13;
            PBEKeySpec keySpec = new PBEKeySpec(pass, salt, c);
            SecretKey key = SecretKeyFactory.getInstance(algorithm).generateSecret(keySpec);
            encryptCipher = Cipher.getInstance(key.getAlgorithm());
            decryptCipher = Cipher.getInstance(key.getAlgorithm());
            // A fixed 16-byte IV is carried inside the PBE parameters, so text encrypted by one
            // instance decrypts with any instance built from the same password, algorithm and
            // salt.
            IvParameterSpec ivSpec = new IvParameterSpec(new byte[16]);
            PBEParameterSpec pbeSpec = new PBEParameterSpec(salt, c, ivSpec);
            // Both ciphers get the same key and parameters; this is what makes decrypt the inverse
            // of encrypt.
            encryptCipher.init(Cipher.ENCRYPT_MODE, key, pbeSpec);
            decryptCipher.init(Cipher.DECRYPT_MODE, key, pbeSpec);
        }
        catch(InvalidAlgorithmParameterException | InvalidKeySpecException | NoSuchPaddingException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            // The error is printed and construction still completes.
            e.printStackTrace();
        }
    }

	/**
	 * Reverses encrypt: Base64-decodes the text, decrypts it and reads the bytes as UTF-8.
	 * Malformed Base64 and padding errors from a wrong key are all caught and give null.
	 */
	public final String decrypt(String text) {
		try {
			// decode with base64 to get bytes
			byte[] enc = Base64.getDecoder().decode(text);
			byte[] utf8 = decryptCipher.doFinal(enc);
			return new String(utf8, "UTF-8");
		}
        catch (Exception e) {
            e.printStackTrace();
        }
		return null;
	}

    /**
     * Produces standard Base64 of the ciphertext of the UTF-8 bytes, so the result can be stored
     * as plain text and passed back to decrypt.
     */
    public final String encrypt(String text) {
        try {
            // encode the string into bytes using utf-8
            byte[] utf8 = text.getBytes("UTF-8");
            byte[] enc = encryptCipher.doFinal(utf8);
            // encode bytes to base64 to get a string
            return Base64.getEncoder().encodeToString(enc);
        }
        catch (BadPaddingException | IllegalBlockSizeException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

}
