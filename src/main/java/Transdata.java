/*
 * Converts bytes to and from Base64; decoding uses the MIME decoder, encoding writes one unbroken
 * line.
 */
import java.util.Base64;

/*
 * バイナリとBase64文字列の変換
 */
public class Transdata{

   // 改行を含むBase64も読む
   public static byte[] base64_to_bin(String str){
      return Base64.getMimeDecoder().decode(str);
   }

   public static String bin_to_base64(byte[] bin){
      return Base64.getEncoder().encodeToString(bin);
   }

}
