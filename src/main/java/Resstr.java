/*
 * Builds HTML result pages for a finished exercise from two answer trees walked side by side: one
 * holds the learner's input and judgement, the other the correct answers. make renders a printable
 * page. make_data renders a page holding a tab-separated record, shown as plain text, as an
 * encrypted block wrapped to fixed-width lines, or both. Both entry points first copy their
 * arguments into fields that the helper methods read, so the helpers depend on one of them having
 * run. The trace methods move both tree cursors together, so the trees must line up node for node.
 */
import java.awt.Toolkit;
import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public class Resstr{
/*
 * 成績をHTML形式で記述する
 */
   private final int LINE_LENGTH = 78;  //成績返信データの1行あたりの文字数
   /**
    * Only 1 fills the correct-answer column in trace_answer; any other value leaves that cell
    * empty.
    */
   private int m_right;
   private String m_title;
   private Cinansui m_iaui;
   private Crightans m_rans;
   /**
    * Column labels separated by no-break spaces (U+00A0), paired by index with the values from
    * m_iaui.get_head().
    */
   private String m_rescolumn;
   /**
    * Only 1 shows the score; any other value leaves the score cell and the score field of the
    * record empty. The constructor sets 1.
    */
   private int m_type;

   private String m_stime,m_etime;

   private Settings m_set;
   private final String SPACE = "<span dir=\"ltr\">&nbsp;&nbsp;</span>";

   public Resstr(Settings set){
      m_set=set;
      m_type=1;
   }

   public void set_type(int type){
      m_type=type;
   }

   /**
    * Fields are set before the concatenation because make_print_col, make_basic and get_answer
    * read them. The parts are evaluated left to right, so get_answer rewinds and walks the trees
    * after the header tables are built.
    */
   public String make(String title,Cinansui iaui,Crightans rans,String csspath,int right,String stime,String etime,String rescolumn){

      m_title=title;
      m_iaui=iaui;
      m_rans=rans;
      m_right=right;
      m_stime=stime;
      m_etime=etime;
      m_rescolumn=rescolumn;

      return "<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">"+
        "<HTML><HEAD><META CONTENT=\"text/html; charset=UTF-8\" HTTP-EQUIV=\"content-type\">"+
        "<META http-equiv=\"Content-Style-Type\" CONTENT=\"text/css\">"+
        "<link rel=\"stylesheet\" href=\""+csspath+"\" type=\"text/css\">"+
        "<TITLE>"+m_title+" 成績印刷</TITLE>"+"</HEAD>"+"<BODY class=\"resprin\" dir=\"ltr\">"+
        "<DIV CLASS=\"title\">"+m_title+" 成績</DIV>"+
        "<div style=\"margin:1em 0em 0em 0em\">"+make_print_col()+"</div>"+
        "<div style=\"margin:1em 0em 0em 0em\">"+make_basic()+"</div>"+
        "<div style=\"margin:1em 0em 0em 0em\">"+get_answer()+"</div>"+
        make_sysinf()+
        "</BODY></HTML>";

   }

   /**
    * returnflag 1 adds the encrypted block and recordflag 1 adds the plain record; with neither
    * set to 1 the page shows only the title.
    */
   public String make_data(String title,Cinansui iaui,Crightans rans,String csspath,int right,String stime,String etime,String rescolumn,int returnflag,int recordflag){

      String record="";

      m_title=title;
      m_iaui=iaui;
      m_rans=rans;
      m_right=right;
      m_stime=stime;
      m_etime=etime;
      m_rescolumn=rescolumn;

      String res;

      // Both trees are rewound because trace_ansdata starts at the current cursor position, which
      // an earlier traversal may have moved.
      m_iaui.move_root();
      m_rans.move_root();

      String point="";

      if(m_type==1) point=""+m_rans.get_point();
      
      // Fixed label/value pairs come first, then the tab-prefixed column pairs, then a tab and the
      // tab-prefixed answer triples, so an empty field sits between the two parts. With one column
      // "Name"/"Taro" and one answer, the tail reads "\tName\tTaro\t\tsec\tinput\tsym".
      record="title\t"+m_title+"\tscore\t"+point+"\tstart time\t"+m_stime+
          "\tlearning time\t"+m_etime+make_data_col()+"\t"+trace_ansdata();

      res="<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">"+
        "<HTML><HEAD><META CONTENT=\"text/html; charset=UTF-8\" HTTP-EQUIV=\"content-type\">"+
        "<META http-equiv=\"Content-Style-Type\" CONTENT=\"text/css\">"+
        "<link rel=\"stylesheet\" href=\""+csspath+"\" type=\"text/css\">"+
        "<TITLE>"+m_title+" 成績データ</TITLE></HEAD>"+
        "<BODY class=\"resdisp\" dir=\"ltr\"><DIV class=\"docdiv\">"+
        "<DIV CLASS=\"title\">"+m_title+" 成績</DIV>";

      // The base64 text from cipher is wrapped in a parenthesised marker, then cut into
      // LINE_LENGTH-character lines so it can be copied from the text area.
      if(returnflag==1) res=res+"<H1>成績返信データ</H1>"+
        "<FORM><TEXTAREA readonly style=\"width:100%; height:25%\" onclick=\"this.focus();this.select();\">"+
           "(oq-player Results Data)\n"+m_title+"\n"+insert_return("({[oq-res01]})("+cipher(record,m_set.get_settings(Settings.RESULTS_KEY))+")")+
        "</TEXTAREA></FORM>";
      // Escaped because the record carries raw learner input and sits inside a TEXTAREA.
      if(recordflag==1) res=res+"<H1>成績記録データ</H1>"+
        "<FORM><TEXTAREA readonly style=\"width:100%; height:25%\" onclick=\"this.focus();this.select();\">"+
        escape_html(record)+
        "</TEXTAREA></FORM>";
      res=res+"</DIV></BODY></HTML>";

      return res;

   }

   /**
    * Cuts input into LINE_LENGTH-character lines joined by newlines, with no trailing newline. For
    * 160 characters loop is 2, giving 78, 78 and a last line of 4. For 156 it is cut back to 1, so
    * the last line holds the final 78 and no empty line follows. For empty input loop is -1, the
    * loop never runs, i stays 0 and the result is empty.
    */
   public String insert_return(String input){
      String output="";
      int i;
      int loop=input.length()/LINE_LENGTH;

      if(input.length()%LINE_LENGTH==0) loop--;

      for(i=0;i<loop;i++) output=output+input.substring(i*LINE_LENGTH,(i+1)*LINE_LENGTH)+"\n";

      output=output+input.substring(i*LINE_LENGTH);

      return output;
   }

   /**
    * Pairs each label with the header value at the same index in a two-column table. It returns
    * empty when either source is null. Labels are inserted as they are; header values are escaped.
    */
   public String make_print_col(){

      int i;
      String output="";
      String[] heads=m_iaui.get_head();

      if((m_rescolumn==null)||(heads==null)) return "";
      
      String[] cols=m_rescolumn.split("\u00a0");
      int len=cols.length;

      // split drops trailing empty strings, so a value made only of separators yields zero labels.
      if(len<=0) return "";
      
      output="<table>";

      for(i=0;i<len;i++) output=output+"<tr>"+
              "<th width=\"15%\">"+cols[i]+
              "</td><td width=\"85%\" style=\"font-size:125%\">　"+escape_html(heads[i])+"</td></tr>";

      return output+"</table>";

   }

   public String make_data_col(){

      int i;
      String output="";
      String[] heads=m_iaui.get_head();

      if((m_rescolumn==null)||(heads==null)) return "";
      
      String[] cols=m_rescolumn.split("\u00a0");
      int len=cols.length;

      if(len<1) return "";

      for(i=0;i<len;i++) output=output+"\t"+cols[i]+"\t"+heads[i];

      return output;
   }

   public String make_basic(){

      String point="";

      if(m_type==1) point=""+m_rans.get_point();

      return "<table><tr>"+
              "<th width=\"15%\">得点</th><td width=\"15%\" style=\"font-size:150%\">"+point+"</td>"+
              "<th width=\"15%\">日時</th><td width=\"20%\" style=\"font-size:150%\">"+m_stime+"</td>"+
              "<th width=\"15%\">学習時間</th><td width=\"20%\" style=\"font-size:150%\">"+m_etime+"</td>"+
              "</tr></table>";
   }

   /**
    * Rewinds both cursors because trace_answer walks from wherever they currently are.
    */
   public String get_answer(){
      m_iaui.move_root();
      m_rans.move_root();
      return("<table><tr><th width=\"10%\">○×</th><th width=\"45%\">記入</th><th width=\"45%\">正解</th></tr>"+trace_answer()+"</table>");
   }

   /**
    * Walks the siblings at the current level of both trees, one row per leaf, recursing into
    * sub-nodes and subsections. A subsection first adds a row holding its section number. The loop
    * ends when m_rans.move_next() returns 0, so m_rans sets the sibling count. Before returning,
    * both cursors move up one level.
    */
   protected String trace_answer(){
      String output="";
      int type;

      do{
         type=m_iaui.get_nodetype();

         // The recursive call ends with move_parent on both cursors, which balances this
         // move_child before move_next runs below.
         if((type==Cinans.NODE_SUBNODE)||(type==Cinans.NODE_SUBSECTION)){
            m_iaui.move_child();
            m_rans.move_child();

            // get_secnum is read after move_child, so it is taken at the first child's position.
            if(type==Cinans.NODE_SUBSECTION) output=output+"<tr>"+make_tag("td","ja","",m_iaui.get_secnum())+"<td />"+"<td />"+"</tr>";

            output=output+trace_answer();
         }
         else{
            // Only the learner's input is escaped; the correct answer from m_rans is inserted as
            // it is.
            if(m_right==1) output=output+"<tr>"+
               make_tag("td","ja","answer",Crightans.trans_judge_sym(m_iaui.get_result()))+
               make_tag("td",m_iaui.get_anslang(),"",escape_html(m_iaui.get_input()))+
               make_tag("td",m_iaui.get_anslang(),"answer",m_rans.get_rightans())+
               "</tr>";
            else output=output+"<tr>"+
               make_tag("td","ja","answer",Crightans.trans_judge_sym(m_iaui.get_result()))+
               make_tag("td",m_iaui.get_anslang(),"",escape_html(m_iaui.get_input()))+
               make_tag("td",m_iaui.get_anslang(),"answer","")+
               "</tr>";
         }

         // m_iaui advances on every pass, while the return value of m_rans drives the loop.
         m_iaui.move_next();
      }while(m_rans.move_next()!=0);

      m_iaui.move_parent();
      m_rans.move_parent();

      return output;
   }

   /**
    * Same side-by-side walk as trace_answer, but each leaf yields a tab-prefixed triple of section
    * number, raw input and judgement symbol, and subsection nodes add nothing of their own.
    */
   protected String trace_ansdata(){
      String output="";
      int type;

      do{
         type=m_iaui.get_nodetype();

         if((type==Cinans.NODE_SUBNODE)||(type==Cinans.NODE_SUBSECTION)){
            m_iaui.move_child();
            m_rans.move_child();

            output=output+trace_ansdata();
         }
         else{
            output=output+"\t"+m_iaui.get_secnum()+"\t"+m_iaui.get_input()+"\t"+Crightans.trans_judge_sym(m_iaui.get_result());

         }

         m_iaui.move_next();
      }while(m_rans.move_next()!=0);

      m_iaui.move_parent();
      m_rans.move_parent();

      return output;
   }

   /**
    * Toolkit.getScreenSize throws HeadlessException when no display is available.
    */
   public String make_sysinf(){
      return "<div class=\"footer\">"+
         "OS: "+System.getProperty("os.name")+" "+System.getProperty("os.version")+
         "　Screen: "+Toolkit.getDefaultToolkit().getScreenSize().width+"x"+Toolkit.getDefaultToolkit().getScreenSize().height+
         "　Java: "+System.getProperty("java.version")+"</div>";
   }

   public String make_row(String tag1,String tag2){
      return("<tr><td>"+tag1+"</td><td>"+tag2+"</td></tr>");
   }

   // 記入した文字をHTMLのタグとして読ませない
   public String escape_html(String str){
      // & is replaced first so the entities added for < and > are not escaped a second time.
      // Quotes are left as they are, so the result suits element text rather than attribute
      // values.
      return str.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;");
   }

   /**
    * Joins "lang_"+lang and style with a space into the class attribute and drops the attribute
    * when both are empty. ("td","ja","answer",s) gives <td class="lang_ja answer">s</td>;
    * ("td","","","") gives <td></td>. str is not escaped here.
    */
   public String make_tag(String tag,String lang,String style,String str){

      String align="";
      String opt="";

      if(!(lang.equals(""))) align="lang_"+lang;

      if(!(style.equals(""))){
         if(!(align.equals(""))) align=align+" ";

         align=align+style;
      }

      if(!(align.equals(""))) opt=" class=\""+align+"\"";

      return "<"+tag+opt+">"+str+"</"+tag+">";

   }

   // 出力形式: RSA暗号化したAES鍵の長さ(4バイト)+その鍵、AES暗号データの長さ(4バイト)+そのデータ
   public String cipher(String input,String publickey){
      byte[] indata=null;
      PublicKey pubkey=null;
      Key aeskey=Simcipher.make_aeskey();
      byte[] aesdata,rsadata;

      try{
         indata=input.getBytes("UTF-8");
      }
      catch(UnsupportedEncodingException e){}   

      aesdata=Simcipher.cipher_aes(indata,aeskey);

      try{
         KeyFactory fact = KeyFactory.getInstance("RSA");
         pubkey = fact.generatePublic(new X509EncodedKeySpec(Transdata.base64_to_bin(publickey)));
      }
      catch(InvalidKeySpecException | NoSuchAlgorithmException e){}

      rsadata= Simcipher.cipher_rsa(aeskey.getEncoded(),pubkey);

      // Both payloads plus two 4-byte length fields.
      byte[] resdata=new byte[aesdata.length+rsadata.length+8];

      int i,len;

      len=rsadata.length;
      // Lengths are stored big-endian: a length of 256 is written as bytes 0, 0, 1, 0.
      resdata[0]=(byte)(len>>>24);
      resdata[1]=(byte)(len>>>16);
      resdata[2]=(byte)(len>>>8);
      resdata[3]=(byte)(len>>>0);
      for(i=0;i<len;i++) resdata[i+4]=rsadata[i];

      // The AES length follows the RSA block at offset rsadata.length+4, and the AES data begins 4
      // bytes after that.
      i=rsadata.length+4;
      len=aesdata.length;
      resdata[i]=(byte)(len>>>24);
      resdata[i+1]=(byte)(len>>>16);
      resdata[i+2]=(byte)(len>>>8);
      resdata[i+3]=(byte)(len>>>0);

      i=rsadata.length+8;
      len=aesdata.length;
      for(int j=0;j<len;j++) resdata[j+i]=aesdata[j];

      return Transdata.bin_to_base64(resdata);

   }

}
