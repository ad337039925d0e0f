/*
 * Loads an asset file, decrypts it with AES in CBC mode with PKCS5 padding, and returns the
 * plaintext as UTF-8 text, caching the result per path. loadAsset reads the whole asset stream
 * into memory, hands the bytes to the static decrypt, and stores the resulting string in the
 * instance's map. decrypt expects the first 16 bytes to be the IV and the rest to be ciphertext.
 * The key bytes are built once from four parts in AssetKeys under a shared lock, then reused by
 * all later calls. Read or decryption failures are logged and yield an empty string.
 */
package com.obnotra.security;

import app.core.DecryptorCompanion;
import app.core.CountdownFormatter;
import app.core.AssetKeys;
import app.core.ByteArrays;
import app.core.BitMix;
import app.core.Preconditions2;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.io.CloseableKt;
import kotlin.text.Charsets;

public final class AssetDecryptor {
    public static final DecryptorCompanion Companion = new DecryptorCompanion();
    private static final String TAG = "AssetDecryptor";
    public final Context context;
    /**
     * Maps an asset path to its decrypted text; entries are only ever added here, never removed.
     */
    public final LinkedHashMap cache;

    public AssetDecryptor(Context context) {
        this.context = context;
        this.cache = new LinkedHashMap();
    }

    public static byte[] decrypt(byte[] encryptedData) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Sixteen bytes or fewer leave no ciphertext after the IV. For example, a 16-byte asset is
        // rejected through Preconditions2.fail with its length instead of reaching the cipher.
        if (encryptedData.length <= 16) {
            Preconditions2.fail(CountdownFormatter.wrap(encryptedData.length, "Encrypted data too short: ", " bytes"));
            return null;
        } else {
            byte[] iv = ByteArrays.copyRange(encryptedData, 0, 16);
            byte[] ciphertext = ByteArrays.copyRange(encryptedData, 16, encryptedData.length);
            byte[] keyBytes;
            // The key is assembled from its parts on first use and cached
            synchronized (AssetKeys.lock) {
                keyBytes = AssetKeys.cachedKey;
                if (keyBytes == null) {
                    keyBytes = ByteArrays.concat(ByteArrays.concat(ByteArrays.concat(AssetKeys.keyPart1, AssetKeys.keyPart2), AssetKeys.keyPart3), AssetKeys.keyPart4);
                    AssetKeys.cachedKey = keyBytes;
                }
            }
            SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            // A fresh Cipher is made on each call; a wrong key or altered data surfaces from
            // doFinal as BadPaddingException.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
            byte[] plaintext = cipher.doFinal(ciphertext);
            plaintext.getClass();
            return plaintext;
        }
    }

    public final String loadAsset(String assetPath) {
        LinkedHashMap linkedHashMap = this.cache;
        String cached = (String) linkedHashMap.get(assetPath);
        if (cached != null) {
            return cached;
        } else {
            try {
                InputStream inputStream = this.context.getAssets().open(assetPath);
                byte[] byteArray;
                try {
                    inputStream.getClass();
                    // The buffer starts at the larger of 8192 bytes and the stream's available()
                    // estimate, and grows as copyTo writes.
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(Math.max(8192, inputStream.available()));
                    BitMix.copyTo(inputStream, byteArrayOutputStream);
                    byteArray = byteArrayOutputStream.toByteArray();
                    byteArray.getClass();
                } catch (Throwable e) {
                    // On a read error the stream is closed with that error attached, then rethrown
                    // to the catch blocks below.
                    CloseableKt.closeFinally(inputStream, e);
                    throw e;
                }
                inputStream.close();
                String decrypted = new String(decrypt(byteArray), Charsets.UTF_8);
                linkedHashMap.put(assetPath, decrypted);
                return decrypted;
            } catch (IOException e) {
                Log.e(TAG, "资产文件读取失败: ".concat(assetPath), e);
                return "";
            } catch (Exception e) {
                Log.e(TAG, "资产解密失败: ".concat(assetPath), e);
                return "";
            }
        }
    }
}
