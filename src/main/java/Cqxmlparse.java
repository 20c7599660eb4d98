/*
 * A SAX handler that reads a question file into flat fields the caller can read after each element
 * closes. startElement pushes the element name, clears the text buffer and reads attributes into
 * fields; characters appends text; endElement pops the name and stores the trimmed text for
 * headline, question text, explanation and items. A subclass is expected to read the getters from
 * its own overrides, since values such as the answer attributes stay only until the next element
 * of the same kind. startDocument must run first, because it creates every buffer.
 */
import java.util.ArrayList;
import java.util.Arrays;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 問題ファイル(oqXML)を読む SAX ハンドラの基底。読んでいる要素の状態を持つ。
 * getter は直前に終わった要素の値を返す。
 */
public class Cqxmlparse extends DefaultHandler {
	// 開いている要素名 (0 が最も内側)
	private ArrayList<String> m_ele ;
	// 要素のテキスト
	private StringBuilder m_text ;
	// 言語指定 11:全体 20:見出し 21:問題文 22:解説 23:回答
	private String[] m_str ;
	// question_body の階層と章番号
	private int m_seclev ;
	private int[] m_secnum ;
	private String m_qheadline ;
	private String m_qtext ;
	private String m_explanation ;
	// 回答欄
	private String m_label ;
	private String m_backlabel ;
	private String m_answer ;
	private String m_correct ;
	private ArrayList<String> m_item ;
	private int m_match ;
	private int m_none ;
	private int m_regex ;
	private int m_point ;
	// 回答ヘッダ
	private int m_order ;
	private int m_cond ;
	// 制限時間 (秒)
	private int m_timelimit ;

	/*************************************************************
	 * SAX Handler implements
	 *************************************************************/
	@Override
	public void startDocument() {
		m_ele = new ArrayList<String>() ;
		m_text = new StringBuilder() ;
		// Only slots 11 and 20 to 23 are written; every slot starts as the empty string, so a
		// missing lang reads as "".
		m_str = new String[24] ;
		Arrays.fill(m_str, "") ;
		m_seclev = 0 ;
		// Levels are counted from 1, so index 0 is unused.
		m_secnum = new int[10] ;
		m_qheadline = "" ;
		m_qtext = "" ;
		m_explanation = "" ;
		m_timelimit = 0 ;
	}
	@Override
	public void endDocument() {
	}

	@Override
	public void startElement(String uri, String localName,
			String qName, Attributes attributes) {
		// Inserting at the front keeps index 0 as the current element and index 1 as its parent.
		m_ele.add(0, qName) ;
		// Clearing on every start means an element's text holds only what came after its last
		// child began, which suits leaf elements such as item.
		m_text.setLength(0) ;

		if(m_ele.size() == 1){ // ルート要素
			m_str[11] = attr(attributes, "lang", "") ;
			// parseInt throws NumberFormatException if the attribute is not a whole number.
			m_timelimit = Integer.parseInt(attr(attributes, "timelimit", "0")) ;
		}
		if(qName.equals("question_body")){
			m_seclev++ ;
			// Counting up this level and clearing the next gives outline numbers: a nested body
			// inside the first gives 1.1, and after both close the next top-level body gives 2,
			// with its own children starting again from 1.
			m_secnum[m_seclev]++ ;
			m_secnum[m_seclev+1] = 0 ;
		}
		else if(qName.equals("question_headline")){
			m_str[20] = attr(attributes, "lang", "") ;
		}
		else if(qName.equals("question_text")){
			m_str[21] = attr(attributes, "lang", "") ;
		}
		else if(qName.equals("explanation")){
			m_str[22] = attr(attributes, "lang", "") ;
		}
		else if(qName.equals("ans_text") || qName.equals("ans_select")){
			m_str[23] = attr(attributes, "lang", "") ;
			m_label = attr(attributes, "label", "") ;
			m_backlabel = attr(attributes, "backlabel", "") ;
			m_answer = attr(attributes, "answer", "") ;
			m_correct = attr(attributes, "correct", "") ;
			// Defaults: exact match, blank is wrong, no regex, one point.
			m_match = Integer.parseInt(attr(attributes, "match", "1")) ;
			m_none = Integer.parseInt(attr(attributes, "none", "0")) ;
			m_regex = Integer.parseInt(attr(attributes, "regex", "0")) ;
			m_point = Integer.parseInt(attr(attributes, "point", "1")) ;
			// A fresh list per answer field, so items never carry over from the previous select.
			m_item = new ArrayList<String>() ;
		}
		else if(qName.equals("ans_header")){
			// Defaults give an ordered group that is not all-or-nothing.
			m_order = Integer.parseInt(attr(attributes, "order", "1")) ;
			m_cond = Integer.parseInt(attr(attributes, "cond", "1")) ;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// Trimming drops the spaces and line breaks around the text.
		String text = m_text.toString().trim() ;
		m_ele.remove(0) ;

		if(qName.equals("question_body")){
			// Numbers below this level are not cleared here; the next start of a body at that
			// level does it.
			m_seclev-- ;
		}
		else if(qName.equals("question_headline")){
			m_qheadline = text ;
		}
		else if(qName.equals("question_text")){
			m_qtext = text ;
		}
		else if(qName.equals("explanation")){
			m_explanation = text ;
		}
		else if(qName.equals("item")){
			m_item.add(text) ;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// SAX may deliver one text in several calls, hence appending.
		m_text.append(ch, start, length) ;
	}

	// 属性値 (なければ初期値)
	private String attr(Attributes attributes, String name, String def){
		String value = attributes.getValue(name) ;
		return (value == null) ? def : value ;
	}

	/*************************************************************
	 * 値の取得
	 *************************************************************/
	public String get_ele(int index){
		return m_ele.get(index) ;
	}
	public int get_seclev(){
		return m_seclev ;
	}
	public String get_secnum(){
		// Joins levels 1 to m_seclev with dots, as "1.2"; at level 0 the result is "".
		String numst = "" ;
		for(int i = 1; i <= m_seclev; i++){
			if(i > 1) numst += "." ;
			numst += m_secnum[i] ;
		}
		return numst ;
	}
	public String get_str(int index){
		return m_str[index] ;
	}
	public String get_qheadline(){
		return m_qheadline ;
	}
	public String get_qtext(){
		return m_qtext ;
	}
	public String get_explanation(){
		return m_explanation ;
	}
	public String get_label(){
		return m_label ;
	}
	public String get_backlabel(){
		return m_backlabel ;
	}
	public String get_answer(){
		return m_answer ;
	}
	// 選択肢 (最後の要素は null)
	public String[] get_item(){
		// The array has one more slot than the list, and toArray sets the slot after the last
		// element to null.
		return m_item.toArray(new String[m_item.size() + 1]) ;
	}
	public int get_match(){
		return m_match ;
	}
	public int get_none(){
		return m_none ;
	}
	public String get_correct(){
		return m_correct ;
	}
	public int get_regex(){
		return m_regex ;
	}
	public int get_point(){
		return m_point ;
	}
	public int get_order(){
		return m_order ;
	}
	public int get_cond(){
		return m_cond ;
	}
	public int get_timelimit(){
		return m_timelimit ;
	}
}
