package com.zenleria.android.encryption;

public class AesEncryptionHelper {
    private static final byte[] encryptionKey = new byte[]{0, 0, 0, 0};

    public static String AesEncryption(String encryptText) {
        String encryptedText = "";
        try {
            // We Are Using Key To Encrypt Data. So There Will Be Same Key
            // To Decrypt The Data.
            encryptedText = AesEncryption.encrypt("YOUR_AES_KEY", encryptText);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return encryptedText;
    }

    public static byte[] AesEncryption(byte[] encryptByte) {
        byte[] encryptedBytes = null;
        try {
            // We Are Using Key To Encrypt Data. So There Will Be Same Key
            // To Decrypt The Data.
            encryptedBytes = AesEncryption.encryptByte(encryptionKey,
                    encryptByte);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return encryptedBytes;

    }

    public static String AesDecryption(String encryptText) {
        String decryptedText = "";
        try {
            // We Are Using Key To Decrypt Data. Make Sure it Should Same As
            // We Have Used For Encryption
            decryptedText = AesEncryption.decrypt("YOUR_AES_KEY", encryptText);
        } catch (Exception ex) {
            ex.printStackTrace();
            decryptedText = null;
        }
        return decryptedText;
    }

    public static byte[] AesDecryption(byte[] encryptByte) {
        byte[] deryptedByte = null;
        try {
            // We Are Using Key To Decrypt Data. Make Sure it Should Same As
            // We Have Used For Encryption
            deryptedByte = AesEncryption.decryptByte(encryptionKey, encryptByte);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return deryptedByte;

    }

}
