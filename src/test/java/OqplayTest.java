import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job of the quiz, started by the launcher and driven through its buttons. */
class OqplayTest {
	/**
	 * %d takes the time limit; the character reference puts a carriage return in the explanation.
	 */
	static final String FILE = "<questions lang=\"ja\" timelimit=\"%d\"><question_body><question_headline>Head</question_headline>"
			+ "<question_text>Asked</question_text><answer><ans_text label=\"L1\" answer=\"a\"/><ans_text label=\"L2\" answer=\"b\"/></answer>"
			+ "<explanation>Explained&#13;\nin full</explanation></question_body></questions>";

	@TempDir
	Path dir;
	PrintStream out = System.out;
	ByteArrayOutputStream page = new ByteArrayOutputStream();
	oqplay applet;
	JButton mark, right, inf;

	void start(int timelimit, String... params) throws Exception {
		Path file = dir.resolve("q.xml");
		Files.writeString(file, String.format(FILE, timelimit));
		List<String> args = new ArrayList<String>(List.of(params));
		args.add("questionfile=" + file);
		// The stream autoflushes, so every printed script reaches the buffer at once.
		System.setOut(new PrintStream(page, true, StandardCharsets.UTF_8));
		OqplayMain.main(args.toArray(new String[0]));
		// Frames left by earlier tests are disposed and no longer displayable, so only this run's
		// frame is searched.
		for (Frame frame : Frame.getFrames())
			if (frame.isDisplayable())
				applet = (oqplay) Quiz.find(frame, oqplay.class).get(0);
		List<Component> buttons = Quiz.find(applet, JButton.class);
		mark = (JButton) buttons.get(0);
		right = (JButton) buttons.get(1);
		inf = (JButton) buttons.get(2);
	}

	@AfterEach
	void close() {
		System.setOut(out);
		for (Frame frame : Frame.getFrames())
			frame.dispose();
	}

	void click(JButton button) throws Exception {
		// Clicking on the event thread and waiting means its effects are done before the asserts.
		SwingUtilities.invokeAndWait(button::doClick);
	}

	String page() {
		return page.toString(StandardCharsets.UTF_8);
	}

	String labels() {
		return Quiz.labels(applet.getContentPane());
	}

	void waitFor(Pattern pattern) throws Exception {
		// Polls up to 100 times at 100 ms for text in the page or on the mark button, for work
		// that ends by a timer.
		for (int i = 0; i < 100 && !pattern.matcher(page() + mark.getText()).find(); i++)
			Thread.sleep(100);
	}

	@Test
	void loadsTheQuestionsIntoThePageAndTheSheet() throws Exception {
		start(0, "title=Quiz1", "font-size=20.5", "background-color=#FFEEDD");
		assertTrue(page().contains("document.getElementById(\"questdiv\").innerHTML=\"<div class=\\\"lang_ja\\\">\\n"
				+ "<DIV CLASS=\\\"title\\\">Quiz1</DIV>\\n<H1>1　Head</H1><div class=\\\"section\\\">Asked</div></DIV>\";"), page());
		assertEquals(2, Quiz.find(applet, JTextField.class).size());
		assertEquals(25, mark.getFont().getSize());
		assertEquals(new Color(0xFFEEDD), applet.getContentPane().getBackground());
		assertEquals("採点", mark.getText());
		assertFalse(right.isEnabled());
	}

	@Test
	void marksTheSheet() throws Exception {
		start(0);
		Quiz.enter(applet, "a", "x");
		click(mark);
		// One of two inputs is right, for one point.
		assertEquals(" 1 点 ", mark.getText());
		assertTrue(labels().contains("L1,○,") && labels().contains("L2,×,"), labels());
		assertTrue(right.isEnabled());
	}

	@Test
	void showsAnswersAndExplanation() throws Exception {
		start(0);
		click(mark);
		click(right);
		assertTrue(page().contains("Explained"), page());
		// After the answers are shown, each judge is followed by its right answer.
		assertTrue(labels().contains("L1,×, ,a,") && labels().contains("L2,×, ,b,"), labels());
		assertFalse(mark.isEnabled() || Quiz.find(applet, JTextField.class).get(0).isEnabled());
		assertEquals("成績", right.getText());
	}

	@Test
	void leavesAnswersOffWithRightZero() throws Exception {
		start(0, "right=0");
		click(mark);
		// With right=0 the answer button stays off and no explanation appears.
		assertEquals(" 0 点 ", mark.getText());
		assertFalse(right.isEnabled());
		assertFalse(page().contains("Explained"));
	}

	@Test
	void marksByItselfWhenTimeRunsOut() throws Exception {
		start(1);
		// With a time limit the question is held back behind a prompt until mark is clicked.
		assertTrue(page().contains("Please click"), page());
		assertFalse(page().contains("Asked"));
		assertEquals(" 00:00:01", ((JLabel) Quiz.find(applet, JLabel.class).get(0)).getText());
		click(mark);
		assertTrue(page().contains("Asked"));
		Quiz.enter(applet, "a", "b");
		// The test never clicks mark after entering; the score appears when the time runs out.
		waitFor(Pattern.compile(" 点 "));
		assertEquals(" 2 点 ", mark.getText());
		assertTrue(right.isEnabled());
	}

	@Test
	void examShowsNoScoreAndMakesTheResults() throws Exception {
		start(0, "exam=1", "resrecord=1", "title=T");
		assertFalse(mark.isEnabled());
		Quiz.enter(applet, "a", "x");
		click(right);
		// In exam mode the record's score field is empty while each input and its judge are still
		// listed.
		assertTrue(Pattern.compile("title\tT\tscore\t\tstart time\t[^\t]+\tlearning time\t00:00:\\d\\d\t\t1\ta\t○\t1\tx\t×</TEXTAREA>")
				.matcher(page()).find(), page());
		assertEquals("採点", mark.getText());
		assertFalse(labels().contains("○") || page().contains("Explained"));
	}

	@Test
	void timedExamEndsByItself() throws Exception {
		start(1, "exam=1", "resrecord=1");
		click(mark);
		Quiz.enter(applet, "b", "b");
		waitFor(Pattern.compile("成績記録データ"));
		// The record is made without a click once time runs out; "b" is wrong for the first answer
		// and right for the second.
		assertTrue(page().contains("score\t\t") && page().contains("\t1\tb\t×\t1\tb\t○</TEXTAREA>"), page());
	}

	@Test
	void makesThePrintAndDataPages() throws Exception {
		// The two column names are split on the non-breaking space, and the first two inputs fill
		// those columns.
		start(0, "resprint=1", "resrecord=1", "title=T", "cssfile=my.css", "rescolumn=Name\u00A0No");
		Quiz.enter(applet, "Taro", "7", "a", "x");
		click(mark);
		click(right);
		click(right);
		assertTrue(page().contains("<TITLE>T 成績印刷</TITLE>") && page().contains("href=\\\"my.css\\\""), page());
		assertTrue(page().contains("Name</td><td width=\\\"85%\\\" style=\\\"font-size:125%\\\">　Taro"), page());
		assertTrue(Pattern.compile("title\tT\tscore\t1\tstart time\t[^\t]+\tlearning time\t00:00:\\d\\d\tName\tTaro\tNo\t7\t\t1\ta\t○\t1\tx\t×")
				.matcher(page()).find(), page());
	}

	@Test
	void keepsCarriageReturnsOutOfThePageScripts() throws Exception {
		start(0, "resprint=1");
		Quiz.enter(applet, "a\r\n", "b");
		click(mark);
		click(right);
		click(right);
		// Carriage returns reach the scripts only as the escape \r, never as the raw character.
		assertTrue(page().contains("Explained\\r\\n") && page().contains("a\\r"), page());
		assertFalse(page().contains("\r"), page());
	}

	@Test
	void togglesTheVersionPanel() throws Exception {
		start(0);
		Component verinf = Quiz.find(applet, JPverinf.class).get(0);
		click(inf);
		assertTrue(verinf.isVisible());
		click(inf);
		assertFalse(verinf.isVisible());
		assertTrue(Quiz.find(applet, JTextField.class).get(0).isShowing());
	}
}
