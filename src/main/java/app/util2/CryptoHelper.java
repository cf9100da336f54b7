/*
 * Encrypts or decrypts a whole file into another file with AES in CFB mode and no padding, so
 * output length equals input length. The input is read in 1024-byte chunks and each chunk passes
 * through its own doFinal. It returns true after the last chunk is written. It returns false for a
 * bad mode or any caught crypto or I/O error, and both channels are closed either way.
 */
package app.util2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.core.Logger;

public class CryptoHelper {
    public static final String TAG = "AESHelper";

    public static boolean crypt(int mode, File inFile, File outFile, byte[] pass) {
        Cipher aesCipher = null;
        java.nio.channels.FileChannel inChannel = null; // 输入
        java.nio.channels.FileChannel outChannel = null; //输出
        try {
            // Only Cipher.ENCRYPT_MODE and Cipher.DECRYPT_MODE are accepted; WRAP and UNWRAP modes
            // return false here.
            if(!((mode == Cipher.ENCRYPT_MODE) || (mode ==  Cipher.DECRYPT_MODE))) {
                Logger.debug(TAG, "Operation mode error, should be encrypt or decrypt!");
                return false;
            }
            
            aesCipher = Cipher.getInstance("AES/CFB/NoPadding");
            inChannel = new RandomAccessFile(inFile, "r").getChannel();
            outChannel = new RandomAccessFile(outFile, "rw").getChannel();
            // Truncating first drops any older, longer contents of outFile, so only the freshly
            // written bytes remain.
            outChannel.truncate(0);

            // The IV is a fresh block-sized array (16 bytes for AES). It is never written to
            // outFile, so encrypting and decrypting both rebuild it the same way.
            byte[] iv = new byte[aesCipher.getBlockSize()];
            // pass must be 16, 24 or 32 bytes long. Any other length makes init throw
            // InvalidKeyException, and the method returns false.
            SecretKeySpec keySpec = new SecretKeySpec(pass, "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            aesCipher.init(mode, keySpec, ivParameterSpec);
    
            ByteBuffer buffer = java.nio.ByteBuffer.allocate(1024);
            byte[] bytes;
            byte[] tmpBuf;
            // doFinal returns the cipher to its initialised state, so every chunk restarts from
            // the same IV. Decryption lines up only when it reads the same chunk boundaries, as
            // this loop does.
            while (inChannel.read(buffer) != -1) {
                buffer.flip(); //准备读
                tmpBuf = new byte[buffer.remaining()];//buf.remaining()返回此缓冲区中的元素数
                buffer.get(tmpBuf, 0, tmpBuf.length);

                //按模式加密或解密数据
                bytes = aesCipher.doFinal(tmpBuf);
                outChannel.write(ByteBuffer.wrap(bytes));
                buffer.clear();//清空缓冲区
            }

            return true;
        } catch (IOException|NoSuchAlgorithmException|InvalidKeyException|InvalidAlgorithmParameterException
                |IllegalBlockSizeException|BadPaddingException|NoSuchPaddingException e) {
            // A failure part-way leaves outFile holding whatever chunks were already written.
            Logger.debug(TAG, e.getMessage());
        } finally {
            try {
                if (inChannel != null) {
                    inChannel.close();
                }
                if (outChannel != null) {
                    outChannel.close();
                }
            } catch (IOException e) {
                Logger.debug(TAG, e.getMessage());
            }
        }

        return false;
    }

}
