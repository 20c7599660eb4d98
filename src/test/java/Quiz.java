import java.awt.Component;
import java.awt.Container;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

/** A question file read as oqplay.read_xml reads it, into a real answer sheet and right answers. */
class Quiz {
	final Settings settings = new Settings();
	final Cinansui iaui;
	final Crightans rans = new Crightans(500);
	final Cqparseapp parser = new Cqparseapp();

	Quiz(String xml) throws Exception {
		settings.complete_init();
		iaui = new Cinansui(500, settings);
		parser.init(iaui, rans);
		SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), parser);
	}

	/** Enters the inputs in order, marks as oqplay.mark does, and gives each input's judge (1 right, 0 blank, 2 wrong). */
	String mark(String... inputs) {
		enter(iaui.get_gui(), inputs);
		iaui.move_ui_text();
		new Cmark().mark(rans, iaui);
		String judges = "";
		for (int i = 0; i < iaui.get_used(); i++)
			if (iaui.get_nodetype(i) == Cinans.NODE_TEXT || iaui.get_nodetype(i) == Cinans.NODE_SELECT)
				judges += iaui.get_result(i);
		return judges;
	}

	static void enter(Container sheet, String... inputs) {
		List<Component> ui = find(sheet, JTextField.class, JComboBox.class);
		for (int i = 0; i < inputs.length; i++) {
			if (ui.get(i) instanceof JTextField)
				((JTextField) ui.get(i)).setText(inputs[i]);
			else
				((JComboBox<?>) ui.get(i)).setSelectedItem(inputs[i]);
		}
	}

	/** The components of the given kinds, in the order they were added, not looking inside them. */
	static List<Component> find(Container c, Class<?>... kinds) {
		List<Component> found = new ArrayList<Component>();
		for (Component child : c.getComponents()) {
			boolean hit = false;
			for (Class<?> kind : kinds)
				hit |= kind.isInstance(child);
			if (hit)
				found.add(child);
			else if (child instanceof Container)
				found.addAll(find((Container) child, kinds));
		}
		return found;
	}

	/** The texts of the labels, in order, each followed by a comma. */
	static String labels(Container c) {
		String text = "";
		for (Component label : find(c, JLabel.class))
			text += ((JLabel) label).getText() + ",";
		return text;
	}

	/** A question file with one question_body holding the given answer parts. */
	static String file(String answers) {
		return "<questions><question_body><question_text>Q</question_text>" + answers + "</question_body></questions>";
	}
}
