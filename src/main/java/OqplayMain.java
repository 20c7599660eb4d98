import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import javax.swing.JFrame;

/**
 * Starts oqplay as a browser would host it: the parameters come from the command line as
 * name=value pairs, and the code base is the directory of the question file (the sample
 * questions.xml on the class path when no questionfile is given).
 */
public class OqplayMain implements AppletStub {
	private HashMap<String, String> m_param = new HashMap<String, String>();
	private URL m_codebase;

	public static void main(String[] args) throws MalformedURLException {
		OqplayMain stub = new OqplayMain();
		for (String arg : args) {
			int eq = arg.indexOf('=');
			if (eq > 0)
				stub.m_param.put(arg.substring(0, eq), arg.substring(eq + 1));
		}
		String qfile = stub.m_param.get("questionfile");
		if (qfile == null) {
			stub.m_codebase = new URL(OqplayMain.class.getResource("questions.xml"), ".");
		}
		else {
			File file = new File(qfile).getAbsoluteFile();
			stub.m_codebase = file.getParentFile().toURI().toURL();
			stub.m_param.put("questionfile", file.getName());
		}

		oqplay applet = new oqplay();
		applet.setStub(stub);
		JFrame frame = new JFrame("oqplay");
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.add(applet);
		applet.init();
		applet.start();
		frame.setSize(800, 600);
		frame.setVisible(true);
	}

	public boolean isActive() {
		return true;
	}

	public URL getDocumentBase() {
		return m_codebase;
	}

	public URL getCodeBase() {
		return m_codebase;
	}

	public String getParameter(String name) {
		return m_param.get(name);
	}

	public AppletContext getAppletContext() {
		return null;
	}

	public void appletResize(int width, int height) {
	}
}
