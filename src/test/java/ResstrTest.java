/*
 * Checks both result pages made by Resstr from a marked sheet. The data page carries a reply that
 * deciphers, with a generated key pair, to the same tab-separated record shown in plain text; the
 * print page puts each judge, input and right answer in its own cell.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.interfaces.RSAKey;
import java.util.Base64;

import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;

class ResstrTest {
	@Test
	void replyDataDeciphersToTheRecord() throws Exception {
		Quiz quiz = new Quiz(Quiz.file("<answer><ans_text answer=\"a\"/><ans_text answer=\"b\"/></answer>"));
		quiz.mark("a", "c");
		KeyPair keys = Simcipher.generate_keypair();
		// The generated key pair has a 2048-bit modulus.
		assertEquals(2048, ((RSAKey) keys.getPublic()).getModulus().bitLength());
		quiz.settings.set_settings(Settings.RESULTS_KEY, Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
		Resstr str = new Resstr(quiz.settings);
		str.set_type(1);
		String page = str.make_data("T", quiz.iaui, quiz.rans, "q.css", 1, "s", "00:01:02", null, 1, 1);

		// 15 is the length of the marker "({[oq-res01]})(", so the substring starts right after
		// it.
		String reply = page.substring(page.indexOf("({[oq-res01]})(") + 15, page.indexOf(")</TEXTAREA>"));
		// Line breaks are removed because the basic decoder rejects them.
		ByteBuffer data = ByteBuffer.wrap(Base64.getDecoder().decode(reply.replace("\n", "")));
		// The reply holds a length-prefixed RSA block followed by a length-prefixed AES block.
		byte[] rsa = new byte[data.getInt()];
		data.get(rsa);
		byte[] aes = new byte[data.getInt()];
		data.get(aes);
		// The RSA block deciphers to the AES key that opens the record.
		byte[] aeskey = Simcipher.decipher_rsa(rsa, keys.getPrivate());
		String record = new String(Simcipher.decipher_aes(aes, new SecretKeySpec(aeskey, "AES")), StandardCharsets.UTF_8);

		assertEquals("title\tT\tscore\t1\tstart time\ts\tlearning time\t00:01:02\t\t1\ta\t○\t1\tc\t×", record);
		// 16 is the length of this.select();"> so the plain record must equal the deciphered one.
		assertEquals(record, page.substring(page.lastIndexOf("this.select();\">") + 16, page.lastIndexOf("</TEXTAREA>")));
	}

	@Test
	void printPageKeepsEachInputInItsCellWithoutLang() throws Exception {
		Quiz quiz = new Quiz(Quiz.file("<answer><ans_text answer=\"a\"/></answer>"));
		quiz.mark("c");
		String page = new Resstr(quiz.settings).make("T", quiz.iaui, quiz.rans, "q.css", 1, "s", "e", null);
		// The input cell has no lang class, unlike the judge cell.
		assertTrue(page.contains("<tr><td class=\"lang_ja answer\">×</td><td>c</td><td class=\"answer\">a</td></tr>"), page);
	}
}
