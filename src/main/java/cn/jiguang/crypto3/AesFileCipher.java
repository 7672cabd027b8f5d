/*
 * Encrypts or decrypts one file into another with a javax.crypto Cipher built from a string key.
 * It reads the whole input into memory and writes the result in one piece. transform works for any
 * Cipher mode, and encrypt fixes the mode to encryption. Exceptions are caught and logged rather
 * than thrown, so callers learn of a failure only from the log.
 */
package cn.jiguang.crypto3;

import cn.jiguang.filelog.Logger2;
import cn.jiguang.util2.CommonUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.util.codec.strings.StringDecoder;

public class AesFileCipher {
    // method is a Cipher mode constant; the IV is the first 16 characters of the key
    public static void transform(int method, String secretKey, File inputFile, File outputFile) {
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;

        try {
            // Throws for keys shorter than 16 characters; the catch below logs that and no output
            // file is opened.
            String ivString = secretKey.substring(0, 16);
            // The mode and both paths are logged, but the key and IV are not; literal "***" pieces
            // are concatenated where they would go.
            Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + method + StringDecoder.decode(new byte[]{}, new byte[]{}) + "***" + StringDecoder.decode(new byte[]{}, new byte[]{}) + "***" + StringDecoder.decode(new byte[]{}, new byte[]{}) + inputFile.getAbsolutePath() + StringDecoder.decode(new byte[]{}, new byte[]{}) + outputFile.getAbsolutePath());
            SecretKeySpec keySpec = new SecretKeySpec(secretKey.getBytes(), StringDecoder.decode(new byte[]{}, new byte[]{}));
            IvParameterSpec ivSpec = new IvParameterSpec(ivString.getBytes());
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            cipher.init(method, keySpec, ivSpec);
            fileInputStream = new FileInputStream(inputFile);

            // The whole file goes into one array sized by its length, so doFinal handles all the
            // data in a single call.
            byte[] inputData = new byte[(int) inputFile.length()];
            fileInputStream.read(inputData);
            byte[] outputData = cipher.doFinal(inputData);
            // The output is opened only after doFinal returns, so a cipher failure leaves the
            // output file untouched.
            fileOutputStream = new FileOutputStream(outputFile);
            fileOutputStream.write(outputData);
            fileOutputStream.flush();

        } catch (Exception e) {
            Logger2.warnConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        } finally {
            CommonUtils.closeQuietly((Closeable) fileInputStream);
            CommonUtils.closeQuietly(fileOutputStream);
        }
    }

    public static void encrypt(String secretKey, File inputFile, File outputFile) {
        // 1 is Cipher.ENCRYPT_MODE.
        transform(1, secretKey, inputFile, outputFile);
    }
}
