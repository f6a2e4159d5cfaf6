/*
 * Encrypts bytes with an embedded RSA public key and PKCS#1 padding, encrypting the input chunk by
 * chunk and concatenating each chunk's ciphertext in order.
 */
package app.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.KeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 *
 * Rsa加密。
 * 公钥:MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDknDV5/aLBz82aTuN2oTEBQMGZJ9aZ2zlHRmA0kPaqzUiBR3/SP/jj180NOrebvG8OgFRbFdcz2RMpo14auIqTN5BsP9KQ3TpuprIlYd+ESjwuDBgcri9ulK/bzS0YtOtutOP7ThObxWF5cHANlZLdVlS1vp8cGyrq5aoRO3E/RQIDAQAB
 */

public final class RsaEncryptor {

    public static byte[] encryptWithRsa(byte[] data) throws Exception {
        // Any failure in decoding, key parsing or encryption is thrown to the caller.
        byte[] bKeyBase64 = Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDknDV5/aLBz82aTuN2oTEBQMGZJ9aZ2zlHRmA0kPaqzUiBR3/SP/jj180NOrebvG8OgFRbFdcz2RMpo14auIqTN5BsP9KQ3TpuprIlYd+ESjwuDBgcri9ulK/bzS0YtOtutOP7ThObxWF5cHANlZLdVlS1vp8cGyrq5aoRO3E/RQIDAQAB", Base64.NO_WRAP);
        KeySpec spec = new X509EncodedKeySpec(bKeyBase64);
        KeyFactory factory = KeyFactory.getInstance("RSA");
        PublicKey pubKey = factory.generatePublic(spec);
        Cipher rsaCiph = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // Mode 1 is Cipher.ENCRYPT_MODE.
        rsaCiph.init(1,pubKey);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int i = 0;
        int offset = 0;//偏移量
        int blockSize = 117;
        // Each pass encrypts at most 117 bytes. For 250 bytes the chunks are 117, 117 and 16,
        // giving three cipher blocks, and empty input yields an empty array.
        while ((i = data.length - offset) > 0){
            byte[] temp;
            if(i > blockSize){
                temp = rsaCiph.doFinal(data,offset,blockSize);
            }else{
                temp = rsaCiph.doFinal(data,offset,i);
            }
            outputStream.write(temp, 0, temp.length);
            // Because offset starts at 0, this always equals offset plus blockSize.
            offset = (blockSize * (offset / blockSize + 1));
        }
        byte[] result = outputStream.toByteArray();
        outputStream.close();
        return result;
    }
}
