/*
 * Checks marking through a real parser, answer sheet and right-answer tree, comparing each input's
 * judge (1 right, 0 blank, 2 wrong) and the stored total.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class CmarkTest {
	@Test
	void marksTheSampleFileAsOqplayDoes() throws Exception {
		Quiz quiz = new Quiz(new String(Quiz.class.getResourceAsStream("/questions.xml").readAllBytes(), StandardCharsets.UTF_8));
		// alternative answer, regex, blank allowed, any order ignoring case, wrong choice
		assertEquals("111112", quiz.mark("５", "5/2", "", "White", " red ", "Osaka"));
		assertEquals(6, quiz.rans.get_point());
		assertEquals("202021", quiz.mark("6", "", "x", "", "blue", "Tokyo"));
		assertEquals(1, quiz.rans.get_point());
	}

	@Test
	void comparesTextExactlyOrLooselyAndByRegex() throws Exception {
		Quiz quiz = new Quiz(Quiz.file("<answer><ans_text answer=\"Red\"/><ans_text answer=\"Red\" match=\"0\"/>"
				+ "<ans_text answer=\"a+b\" regex=\"1\"/><ans_text answer=\"x\" none=\"1\"/></answer>"));
		// Exact "Red", loose " rED ", regex "aab" for a+b, and a blank where blanks are allowed
		// are all right.
		assertEquals("1111", quiz.mark("Red", " rED ", "aab", ""));
		// Case breaks the exact match, an inner space breaks the loose one, "aabc" is not a full
		// regex match, and "y" is wrong.
		assertEquals("2222", quiz.mark("red", "Re d", "aabc", "y"));
		// Blanks judge 0 except where blanks count as right.
		assertEquals("0001", quiz.mark("", "", "", ""));
	}

	@Test
	void anyOrderUsesEachAnswerOnce() throws Exception {
		String group = "<answer><ans_header order=\"%s\"/><ans_text answer=\"a\"/><ans_text answer=\"b\"/></answer>";
		Quiz any = new Quiz(Quiz.file(String.format(group, "0")));
		assertEquals("11", any.mark("b", "a"));
		// The second "a" finds answer a already used and only b left, so it is wrong and one point
		// remains.
		assertEquals("12", any.mark("a", "a"));
		assertEquals(1, any.rans.get_point());
		// With order 1 each input is compared only with its own answer, so swapping both fails.
		assertEquals("22", new Quiz(Quiz.file(String.format(group, "1"))).mark("b", "a"));
	}

	@Test
	void allOrNothingGroupsScoreOnlyWhenAllAreRight() throws Exception {
		Quiz quiz = new Quiz("<questions><question_body>"
				+ "<answer><ans_header cond=\"0\"/><ans_text answer=\"a\" point=\"3\"/><ans_text answer=\"b\"/></answer>"
				+ "<answer><ans_text answer=\"c\" point=\"5\"/></answer></question_body>"
				+ "<question_body><answer><ans_header cond=\"0\"/><ans_text answer=\"d\"/></answer>"
				+ "<question_body><answer><ans_text answer=\"e\"/></answer></question_body></question_body></questions>");
		// The first group is all-or-nothing and has a miss, so its 3 points are lost; c 5, d 1 and
		// e 1 give 7, and all right gives 3+1+5+1+1=11.
		assertEquals("12111", quiz.mark("a", "x", "c", "d", "e"));
		assertEquals(7, quiz.rans.get_point());
		assertEquals("11111", quiz.mark("a", "b", "c", "d", "e"));
		assertEquals(11, quiz.rans.get_point());
	}
}
