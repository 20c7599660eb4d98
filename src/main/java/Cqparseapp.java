/*
 * SAX handler that turns a parsed question document into two HTML strings, the question text and
 * the full explanation. While parsing, it also builds the input tree in m_input and the
 * right-answer tree in m_rans. init must be called before parsing, since the handlers dereference
 * both objects, and startDocument resets the strings and state. Each handler runs the superclass
 * handler first, then reads values through inherited accessors. The starts of question_body and
 * answer add a child to both trees and their ends move both back to the parent, keeping the two
 * cursors aligned.
 */
import org.xml.sax.Attributes;

public class Cqparseapp extends Cqxmlparse {
	Cinansui m_input;
	Crightans m_rans ;
	private String m_allqtext ;
	private String m_explanation ;
	/**
	 * 0 = no explanation div open in the current question_body; 1 = an explanation element has
	 * started but its div is not open yet; 2 = the div is open and must be closed when the
	 * question_body ends.
	 */
	private int m_exp_tag ;

	public Cqparseapp() {
	}

	public void init(Cinansui in, Crightans ra ){
		m_input = in ;
		m_rans = ra ;
	}

	/*************************************************************
	 * SAX Handler implements
	 *************************************************************/
	@Override
	public void startDocument() {
		super.startDocument();

		m_allqtext = "" ;
		m_explanation = "" ;
		m_exp_tag = 0 ;
	}
	@Override
	public void endDocument() {
		super.endDocument();
	}


	@Override
	public void startElement(String uri, String localName,
			String qName, Attributes attributes) {
		super.startElement(uri, localName, qName, attributes) ;

		if(qName.equals("question_body")){
			m_input.add_child(Cinans.NODE_SUBSECTION); m_rans.add_child(1,1) ;
		}
		else if(qName.equals("question_headline")){
			// Opens an H heading at the current section level with the section number and a
			// full-width space; the headline text and closing tag are appended when the element
			// ends.
			String string = "<H"+get_seclev()+get_lang_class(20,"")+">" + get_secnum() + "　";
			m_allqtext += string ;
			m_explanation += string ;
		}
		else if(qName.equals("answer")){
			m_input.add_child(Cinans.NODE_SUBNODE); m_rans.add_child(1,1) ;
			// Answers go inside the explanation div, so it is opened here if no explanation opened
			// it first.
			if(m_exp_tag == 0){
				m_explanation += "<div class=\"explanation\">" ;
				m_exp_tag = 2 ;
			}
		}
		else if(qName.equals("explanation")){
			// Only marks the state; the div is opened at the end of the element, and only if the
			// explanation text is non-empty.
			if(m_exp_tag == 0){
				m_exp_tag = 1 ;
			}
		}
	}


	@Override
	public void endElement(String uri, String localName, String qName) {
		super.endElement(uri, localName, qName) ;

		if(qName.equals("question_body")){
			m_input.move_parent() ; m_rans.move_parent() ;
			if(m_exp_tag == 2){
				m_explanation += "</div>" ;
			}
			m_exp_tag = 0 ;
		}
		else if(qName.equals("question_headline")){
			m_allqtext += get_qheadline() + "</H" + get_seclev()+">";
			m_explanation += get_qheadline() + "</H" + get_seclev()+">";
		}
		else if(qName.equals("explanation")){
			if(!get_explanation().equals("")){
				if(m_exp_tag == 1){
					m_explanation += "<div class=\"explanation\">" ;
					m_exp_tag = 2 ;
				}
				if(!get_str(22).equals("")){
					m_explanation += "<div" + get_lang_class(22,"") + ">" + get_explanation() + "</div>" ;
				}
				else {
					m_explanation += get_explanation() ;
				}
			}
		}
		else if(qName.equals("question_text")){
			// Example: with string 21 set to "ar" the wrapper gets class "section lang_ar"; with
			// it empty, plain class "section".
			if(!get_qtext().equals("")){
				if(!get_str(21).equals("")){
					String string = "<div"+get_lang_class(21,"section")+">" + get_qtext() + "</div>";
					m_allqtext += string ;
					m_explanation += string ;
				}
				else {
					String string = "<div class=\"section\">" + get_qtext() + "</div>";
					m_allqtext += string ;
					m_explanation += string ;
				}
			}
		}
		else if(qName.equals("answer")){
			// 回答終わり
			m_input.move_parent() ; m_rans.move_parent() ;
			if(get_ele(0).equals("question_body")){
				m_explanation += "<br>" ;
			}
		}
		// answer 子供
		else if(qName.equals("ans_text")){
			// The field language falls back to string 11 when string 23 is empty. The spacer span
			// after the answer carries the direction attribute from get_std_dir.
			m_input.add_textinput(get_label(),get_answer(),get_lang(23),get_backlabel()) ;

			m_rans.add_node(get_answer(),get_match(),get_none(),get_correct(),get_regex(),get_point());
			m_explanation += get_label()+" <span"+ get_lang_class(23,"answer") + ">" +get_answer()+"</span> " + get_backlabel()
			+ "<span" + get_std_dir() + ">" + "&nbsp;&nbsp;</span>";

		}
		else if(qName.equals("ans_select")){
			m_input.add_selectinput(get_label(),get_item(),get_lang(23),get_backlabel()) ;

			m_rans.add_node(get_answer(),get_match(),get_none(),get_correct(),get_regex(),get_point());
			m_explanation += get_label()+" <span"+ get_lang_class(23,"answer") + ">" + get_answer()+"</span> " + get_backlabel()
			+ "<span" + get_std_dir() + ">" + "&nbsp;&nbsp;</span>";
		}
		else if(qName.equals("ans_header")){
			m_rans.write_markinf(get_order(),get_cond()); // Order
		}
	}
	/**************************************************************************
	 *
	 *
	 * これ以降は再定義など
	 *
	 **************************************************************************/

	/**
	 * 言語設定としてのクラスを得る
	 * @param str_index 言語指定の文字列番号
	 * @param classname 付けるクラス名
	 * @return " class=\"...\"" の属性文字列
	 */
	protected String get_lang_class(int str_index, String classname){
		// 無指定の処理 -- 言語もclassも指定なしなら "" を返す
		if(get_str(str_index).equals("")){
			// Examples: an empty string with classname "" gives ""; an empty string with "section"
			// gives class="section"; "ar" with "answer" gives class="answer lang_ar".
			if(classname.equals("")){
				return "" ;
			}
			else {
				return " class=\"" + classname + "\"" ;
			}
		}
		if(classname.equals("")){
			return " class=\"lang_" + get_str(str_index)+ "\"" ;
		}
		else {
			return " class=\"" + classname + " lang_" + get_str(str_index)+ "\"" ;
		}
	}

	/**
	 * 表示方向の取得
	 * @return " dir=\"rtl\"" とか
	 */
	protected String get_std_dir(){
		// An unregistered language id yields -1, so it falls to the ltr default along with 0.
		if(Cmlang.id_to_dir(get_str(11))==1){
			return " dir=\"rtl\"" ;
		}
		else { // 初期設定
			return " dir=\"ltr\"" ;
		}
	}

	protected String get_lang(int index){
		// 無指定の処理
		if(get_str(index).equals("")){
			return get_str(11) ;
		}
		else {
			return get_str(index) ;
		}
	}

	public String get_question_text() {
		return m_allqtext ;
	}

	public String get_allexplanation() {
		return m_explanation ;
	}



}
