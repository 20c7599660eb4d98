/*
 * Sends HTML to the hosting page by building a JavaScript statement and running it through the
 * page's JSObject. The HTML either replaces the contents of the questdiv element or is written
 * into a newly opened window.
 */
import netscape.javascript.JSException;
import netscape.javascript.JSObject;

public class Cqtextdisp {
	private JSObject m_browser ;
	public Cqtextdisp(JSObject browser){
		m_browser = browser ;
	}
	/**
	 * これはHTMLのQUESTDIV要素にＨＴＭＬを出力する
	 * @param html
	 */
	public void write_onbrowser(String html) {
		// JavaScriptの文字列リテラル用にエスケープする
		String str = html.replace("\\", "\\\\") ;
		// Backslashes were doubled just above, before these escapes add their own; newlines,
		// carriage returns and double quotes then become escapes inside the double-quoted literal.
		str = str.replaceAll("\n", "\\\\n") ;
		str = str.replaceAll("\r", "\\\\r") ;
		str = str.replaceAll("\"", "\\\\\"") ;

		str = "document.getElementById(\"questdiv\").innerHTML=\"" + str + "\";" ;

		try { // JavaScriptを評価して実行させる
			m_browser.eval(str);
		} catch (JSException e) {
			// A script error is printed and swallowed, so nothing is written and the caller is not
			// told.
			e.printStackTrace();
		}
	}

	/**
	 * 画面に別にViewerとしてhtmlを出力する。ＪＳで出力するのでできないブラウザがあるかも？
	 * @param html
	 */
	public void write_newwindow(String html){
		String str = "" ;
		// JavaScriptの文字列リテラル用にエスケープする
		String escaped = html.replace("\\", "\\\\") ;
		escaped = escaped.replaceAll("\n", "\\\\n") ;
		escaped = escaped.replaceAll("\r", "\\\\r") ;
		escaped = escaped.replaceAll("\"", "\\\\\"") ;

		str += "hWin=window.open(\"\", \"\");" ;
		str += "window.hWin.document.open();";
		str += "window.hWin.document.write(" + "\"" + escaped + "\"" + ");" ;
		str += "window.hWin.document.close();";

		try {
			m_browser.eval(str);
		} catch (JSException e) {
			e.printStackTrace();
		}
	}

}
