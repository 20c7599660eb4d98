/*
 * Static helpers around the JCE Cipher and key generators. Resstr.cipher uses them to build a
 * hybrid block in which a random AES key encrypts the data and RSA encrypts that key. The RSA
 * methods return null on any caught failure, the AES ones rethrow it as RuntimeException, and the
 * key generators return null when an algorithm or seed source is missing.
 */
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;

public class Simcipher{

   public static byte[] cipher_rsa(byte[] indata,PublicKey pubkey){
      byte[] outdata;

      try{
         // The bare "RSA" transformation leaves mode and padding to the provider defaults, so
         // decryption must use matching defaults.
         Cipher cip=Cipher.getInstance("RSA");
         cip.init(Cipher.ENCRYPT_MODE,pubkey);
         outdata=cip.doFinal(indata);
      }
      catch(IllegalBlockSizeException | BadPaddingException | InvalidKeyException
        |NoSuchAlgorithmException |NoSuchPaddingException e){
         outdata=null;
      }

      return outdata;
   }

   public static byte[] decipher_rsa(byte[] indata,PrivateKey privkey){
      byte[] outdata;

      try{
         Cipher cip=Cipher.getInstance("RSA");
         cip.init(Cipher.DECRYPT_MODE,privkey);
         outdata=cip.doFinal(indata);
      }
      catch(IllegalBlockSizeException | BadPaddingException | InvalidKeyException
        |NoSuchAlgorithmException |NoSuchPaddingException e){
         outdata=null;
      }

      return outdata;
   }

   public static KeyPair generate_keypair(){
      KeyPairGenerator kgen;

      try{
         kgen=KeyPairGenerator.getInstance("RSA");
         SecureRandom srand=SecureRandom.getInstance("SHA1PRNG");
         // 2048-bit keys, seeded from a SHA1PRNG SecureRandom.
         kgen.initialize(2048,srand);

         return kgen.generateKeyPair();
      }
      catch(NoSuchAlgorithmException e){
         return null;
      }
   }


   public static byte[] cipher_aes(byte[] indata,Key key){
              
      try{
         Cipher cip=Cipher.getInstance("AES");
         cip.init(Cipher.ENCRYPT_MODE,key);
         return(cip.doFinal(indata));
      }
      catch(Exception e){
                  // Wrapped in an unchecked exception, so a failure here reaches the caller
                  // instead of yielding null.
                  throw new RuntimeException(e);
      }
   }

   public static byte[] decipher_aes(byte[] indata,Key key){
      try {
         Cipher cip=Cipher.getInstance("AES");
         cip.init(Cipher.DECRYPT_MODE, key);
         return(cip.doFinal(indata));
      }
      catch(Exception e){
          throw new RuntimeException(e);
      }
   }

   public static Key make_aeskey(){
      KeyGenerator generator;

      try{
         generator=KeyGenerator.getInstance("AES");

         SecureRandom rs=SecureRandom.getInstance("SHA1PRNG");
         // 128-bit key; a new one on every call, so each encrypted result has its own key.
         generator.init(128,rs);
         return generator.generateKey();
      }
      catch(Exception e){
         return null;
      }
   }

}
