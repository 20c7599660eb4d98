/*
 * Parses a two-section file with the real parser and checks the question HTML, the explanation
 * HTML, the time limit, the root language and the labels and inputs on the answer sheet.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class CqparseappTest {
	static final String TWO_SECTIONS = "<questions lang=\"ja\" timelimit=\"90\">"
			+ "<question_body><question_headline>Sums</question_headline>"
			+ "<question_text><![CDATA[Add <b>these</b>.]]></question_text>"
			+ "<answer><ans_text label=\"1+1=\" answer=\"2\" backlabel=\"pcs\"/></answer>"
			+ "<question_body><question_headline>Inner</question_headline>"
			+ "<answer><ans_text label=\"2+2=\" answer=\"4\"/></answer></question_body>"
			+ "<explanation lang=\"en\"><![CDATA[Count <i>up</i>.]]></explanation></question_body>"
			+ "<question_body><question_text lang=\"en\">Pick</question_text>"
			+ "<answer><ans_select label=\"colour\" answer=\"red\"><item>red</item><item>blue</item></ans_select></answer>"
			+ "</question_body></questions>";

	@Test
	void readsQuestionExplanationSectionsAndTimeLimit() throws Exception {
		Quiz quiz = new Quiz(TWO_SECTIONS);
		// The nested body is numbered 1.1 under H2; the second body has no headline, so it adds no
		// heading, and its lang attribute becomes a class.
		assertEquals("<H1>1　Sums</H1><div class=\"section\">Add <b>these</b>.</div>"
				+ "<H2>1.1　Inner</H2><div class=\"section lang_en\">Pick</div>",
				quiz.parser.get_question_text());
		String exp = quiz.parser.get_allexplanation();
		assertTrue(exp.contains("1+1= <span class=\"answer\">2</span> pcs"), exp);
		assertTrue(exp.contains("<div class=\"lang_en\">Count <i>up</i>.</div>"), exp);
		assertTrue(exp.contains("colour <span class=\"answer\">red</span>"), exp);
		assertEquals(90, quiz.parser.get_timelimit());
		// Slot 11 holds the root element's lang.
		assertEquals("ja", quiz.parser.get_str(11));

		String labels = Quiz.labels(quiz.iaui.get_gui());
		// Labels start with the section number, then the label; the back label follows with a
		// leading space.
		assertTrue(labels.startsWith("1,1+1=,, pcs,"), labels);
		assertTrue(labels.contains("1.1,2+2=,"), labels);
		assertTrue(labels.contains("2,colour,"), labels);
		// Two text fields and one combo box, one per answer field.
		assertEquals(3, Quiz.find(quiz.iaui.get_gui(), JTextField.class, JComboBox.class).size());
	}
}
