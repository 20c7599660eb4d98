/*
 * Builds the Swing answer sheet on top of the Cinans tree. Each add_textinput or add_selectinput
 * call registers a node and appends one grid row (question, mark, input, annotation, unit) to a
 * single panel inside a vertical-only scroll pane. Each call stores the components in arrays
 * indexed by the new node id. add_child with a section type inserts a numbered header row, and
 * add_head adds label/field rows. Rows appear in call order because every add shares m_gbc_input
 * and advances its gridy. Later, move_ui_text copies widget values into the sheet, disp_result
 * colours inputs from the judged results, and disp_right and ui_enabled walk the tree recursively.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

/*
--------------------------------------------------------------------------------------

 回答シートUI

--------------------------------------------------------------------------------------
*/
public class Cinansui extends Cinans{

  /*******************************************************************
      Swingオブジェクト
  ********************************************************************/

  // 枠線の太さ
  private final int BORDER_WIDTH=2;

  // 設定
  private Settings m_settings;

  // 表示枠幅矩形の幅基準
  private int m_base_width;

  // 言語指定
  private String[] m_anslang;

  // 入力オブジェクト
  private Component[] m_inputui;

  // 補助情報テキスト
  private Component[] m_infui;

  // 正誤マーク
  private Component[] m_mark;

  // パネル
  private JPanel m_panel;

  // スクロールペイン
  private JScrollPane m_jsp;

  // 回答ヘッダ
  private JTextField[] jtf_head;

  // レイアウトマネージャ
  private GridBagLayout m_gbl_input;
  /**
   * This single constraints object is reused for every component, so every add sets gridx,
   * gridwidth, fill, anchor and insets again. gridy is the running row index.
   */
  private GridBagConstraints m_gbc_input;

  // 回答部フォント
  private Font m_stdfont;
  private Font m_lfont;
  private Font m_markfont;

  // 背景色
  private Color m_bgcol_right;
  private Color m_bgcol_err;
  private Color m_bgcol_mat;

  // 枠の色
  private Color m_bdcol;


/************************************
 コンストラクタ
*************************************/

  public Cinansui(int num, Settings set){
    
    super(num);
   
    // 設定クラス
      m_settings=set;
 
    // 言語指定
    m_anslang=new String[get_size()];


    // 基本枠色
    m_bdcol=new Color(80,80,80);

    // 背景色
    m_bgcol_right=new Color(193,255,193);
    m_bgcol_err=new Color(255,193,193);
    m_bgcol_mat=new Color(255,200,200);

    // フォント
    m_stdfont=new Font("SansSerif", Font.PLAIN,14);
    // Both sizes come from the settings' standard font. Example: 16 pt gives a 20 pt section
    // header ((int)(16*1.25)) and a 32 pt mark.
    m_lfont=new Font("SansSerif", Font.BOLD, (int)(m_settings.get_font(Settings.STD_FONT).getSize() * 1.25));
    m_markfont=new Font("SansSerif", Font.BOLD, 2 * m_settings.get_font(Settings.STD_FONT).getSize()  );   // フォントサイズ増加


    // GUI
      m_inputui=new Component[get_size()];
      m_infui=new Component[get_size()];
      m_mark=new Component[get_size()];

    m_panel=new JPanel();          // 回答シート
      m_settings.design_gui(m_panel);

    m_gbl_input=new GridBagLayout();
    m_panel.setLayout(m_gbl_input);

    m_gbc_input=new GridBagConstraints();
      m_gbc_input.gridx=0;      // セル左上の位置
      m_gbc_input.gridy=0;
      // Nothing resets weighty afterwards, so every component placed through m_gbc_input carries
      // weighty 1.0.
      m_gbc_input.weighty=1.0;  // 最後の部品の下余白


    // スクロールペイン
    m_jsp=new JScrollPane(m_panel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);    // 表示は縦だけ

      m_settings.design_gui(m_jsp);

      m_jsp.setBorder(null);      // 枠線なし

      m_jsp.getVerticalScrollBar().setUnitIncrement(10); // スクロール早く
      m_jsp.getVerticalScrollBar().setBorder(null);
      m_jsp.getVerticalScrollBar().setOpaque(false);
    
    
      // 入力テキストボックスの横幅
      m_base_width=(int)(Toolkit.getDefaultToolkit().getScreenSize().width*0.6*0.4/8.0);

  }

 /****************************************************
        回答シートに回答ヘッダを追加
        引数：テキスト配列
    *****************************************************/

  public void add_head(String[] headtext){
      int i;

      // Each call replaces jtf_head, so get_head returns only the fields from the latest call.
      // These rows take gridy rows before any node rows.
      jtf_head=new JTextField[headtext.length];

      for(i=0;i<headtext.length;i++){
            // ヘッダ項目名
          JLabel jl=new JLabel(headtext[i]);
              m_settings.design_gui(jl);
          m_gbc_input.gridx=0;
          m_gbc_input.gridwidth=1;
          m_gbc_input.insets=new Insets(1,0,1,0);
          m_gbc_input.fill=GridBagConstraints.NONE;
          m_gbc_input.anchor=GridBagConstraints.WEST;
          m_gbl_input.setConstraints(jl,m_gbc_input);
          m_panel.add(jl);

          // テキスト入力ボックス
          jtf_head[i]=new JTextField();
            m_settings.design_gui(jtf_head[i]);
          m_gbc_input.gridx=1;
          m_gbc_input.gridwidth=3;
          m_gbc_input.insets=new Insets(1,2,1,2);
          m_gbc_input.fill=GridBagConstraints.HORIZONTAL;
          m_gbc_input.anchor=GridBagConstraints.WEST;
          m_gbl_input.setConstraints(jtf_head[i],m_gbc_input);
          m_panel.add(jtf_head[i]);

          m_gbc_input.gridy++;
      }
  }


/************************************
 構成関係
*************************************/

// テキスト入力ノード追加
  public void add_textinput(String item, String shortq, String anslang, String unit){

    super.add_node(NODE_TEXT);   // ノード追加

    // m_anslang is indexed by node id and is read through get_anslang for the current node.
    m_anslang[get_nowid()]=anslang;   // 回答言語指定

    // シート書き込み
    JLabel jm;

    // 質問項目
    jm=new JLabel(item);
      m_settings.design_gui(jm);
    m_gbc_input.gridx=1;
    m_gbc_input.gridwidth=1;
    m_gbc_input.insets=new Insets(1,0,1,0);
    m_gbc_input.fill=GridBagConstraints.NONE;
    m_gbc_input.anchor=GridBagConstraints.CENTER;
    m_gbl_input.setConstraints(jm,m_gbc_input);
    m_panel.add(jm);

    // 正誤マーク
    jm=new JLabel();
      jm.setForeground(new Color(220,0,0));
      jm.setFont(m_markfont);
    m_gbc_input.gridx=2;
    m_gbc_input.gridwidth=1;
    m_gbc_input.insets=new Insets(1,0,1,0);
    m_gbc_input.fill=GridBagConstraints.NONE;
    m_gbc_input.anchor=GridBagConstraints.EAST;
    m_gbl_input.setConstraints(jm,m_gbc_input);
    m_panel.add(jm);
    // Kept per node id so disp_result can later write the ○ or × into this label.
    m_mark[get_nowid()]=jm;

    // 主回答枠
    JTextField jtf=new JTextField(shortq);
      m_settings.design_gui(jtf);
      m_settings.set_gui_lang(jtf, anslang);

    // 枠の横幅計算
    int wthf=jtf.getPreferredSize().width;
    int hthf=jtf.getPreferredSize().height;
    
    jtf.setText("");
    
    // Ceiling division into cells. Example: 130 px with 57 px cells gives 2 plus a remainder, so 3
    // cells.
    int nwthf=wthf/m_base_width;

    if(wthf%m_base_width>0) nwthf++;    // 余白が残る：いれもの枠は1マス分増やす

    // Boxes wider than 4 cells span grid columns 3–4 and are capped at 8 cells. Example: 10 cells
    // become 8*57 = 456 px. The annotation then moves to the next row.
    if(nwthf>4){

      if(nwthf>8)
        jtf.setPreferredSize(new Dimension(8*m_base_width,hthf));  // 中身のテキストの長さに応じたテキストボックスの横幅調整；最大8マス
      else
        jtf.setPreferredSize(new Dimension(nwthf*m_base_width,hthf));  // 中身のテキストの長さに応じたテキストボックスの横幅調整

      m_gbc_input.gridx=3;
      m_gbc_input.gridwidth=2;
    }
    else{

      jtf.setPreferredSize(new Dimension(nwthf*m_base_width,hthf));  // 中身のテキストの長さに応じたテキストボックスの横幅調整

      m_gbc_input.gridx=3;
      m_gbc_input.gridwidth=1;
    }

    m_gbc_input.insets=new Insets(1,2,1,2);
    m_gbc_input.fill=GridBagConstraints.NONE;
    m_gbc_input.anchor=GridBagConstraints.WEST;
    m_gbl_input.setConstraints(jtf,m_gbc_input);
    m_panel.add(jtf);
    m_inputui[get_nowid()]=jtf;     // テキストボックス


    // 単位
    jm=new JLabel(" "+unit);
    m_settings.design_gui(jm);
    m_gbc_input.gridx=5;
    m_gbc_input.gridwidth=1;
    m_gbc_input.insets=new Insets(1,0,1,0);
    m_gbc_input.fill=GridBagConstraints.NONE;
    m_gbc_input.anchor=GridBagConstraints.WEST;
    m_gbl_input.setConstraints(jm,m_gbc_input);
    m_panel.add(jm);

    // 注釈文
    if(nwthf<=4){

      jm=new JLabel();
        m_settings.design_gui(jm);
        m_settings.set_gui_lang(jm, anslang);
        jm.setForeground(new Color(220,0,0));

      m_gbc_input.gridx=4;
      m_gbc_input.gridwidth=1;
      m_gbc_input.insets=new Insets(1,0,1,2);
      m_gbc_input.fill=GridBagConstraints.NONE;
      m_gbc_input.anchor=GridBagConstraints.WEST;
      m_gbl_input.setConstraints(jm,m_gbc_input);
      m_panel.add(jm);

      m_infui[get_nowid()]=jm;    // ラベル
    }
    else{

      JTextArea jta=new JTextArea();
        m_settings.design_gui(jta);
        m_settings.set_gui_lang(jta, anslang);
        jta.setLineWrap(true);    // 折り返し
        jta.setBorder(null);
        jta.setEditable(false);
        jta.setForeground(new Color(220,0,0));

      // The text area takes an extra grid row, so a wide text input uses two rows in total.
      m_gbc_input.gridy++;

      m_gbc_input.gridx=3;
      m_gbc_input.gridwidth=2;
      m_gbc_input.insets=new Insets(1,0,1,2);
      m_gbc_input.anchor=GridBagConstraints.NORTHWEST;
      m_gbc_input.fill=GridBagConstraints.BOTH;

      m_gbl_input.setConstraints(jta,m_gbc_input);
      m_panel.add(jta);

      m_infui[get_nowid()]=jta;    // テキストエリア
    }


    m_gbc_input.gridy++;

  }


  // プルダウン入力
  public void add_selectinput(String item, String[] res, String anslang, String unit){

    super.add_node(NODE_SELECT);    // ノード登録

    m_anslang[get_nowid()]=anslang;   // 回答言語指定

    // シート書き込み
    JLabel jm;

    // 質問項目
    jm=new JLabel(item);
      m_settings.design_gui(jm);
    m_gbc_input.gridx=1;
    m_gbc_input.gridwidth=1;
    m_gbc_input.insets=new Insets(1,0,1,0);
    m_gbc_input.fill=GridBagConstraints.NONE;
    m_gbc_input.anchor=GridBagConstraints.CENTER;
    m_gbl_input.setConstraints(jm,m_gbc_input);
    m_panel.add(jm);

    // 正誤マーク
    jm=new JLabel();
      m_settings.design_gui(jm);
      jm.setFont(m_markfont);
      jm.setForeground(new Color(220,0,0));
    m_gbc_input.gridx=2;
    m_gbc_input.gridwidth=1;
    m_gbc_input.insets=new Insets(1,0,1,0);
    m_gbc_input.fill=GridBagConstraints.NONE;
    m_gbc_input.anchor=GridBagConstraints.EAST;
    m_gbl_input.setConstraints(jm,m_gbc_input);
    m_panel.add(jm);
    m_mark[get_nowid()]=jm;

    // プルダウンリスト
    JComboBox jcb=new JComboBox();
      m_settings.design_gui(jcb);
      m_settings.set_gui_lang(jcb, anslang);
      
      int i=0;
      // res must hold a null after the last choice. Reading stops at the first null, and without
      // one it runs past the array end and throws.
      while(res[i]!=null){
        jcb.addItem(res[i]);  // プルダウン
        i++;
      }

    // 空欄も入れる
    jcb.addItem("");
    jcb.setSelectedItem("");

    m_gbc_input.gridx=3;
    m_gbc_input.gridwidth=1;
    m_gbc_input.insets=new Insets(1,2,1,2);
    m_gbc_input.fill=GridBagConstraints.NONE;
    m_gbc_input.anchor=GridBagConstraints.WEST;
    m_gbl_input.setConstraints(jcb,m_gbc_input);
    m_panel.add(jcb);
    m_inputui[get_nowid()]=jcb;


    // 注釈文
    jm=new JLabel();
      m_settings.design_gui(jm);
      m_settings.set_gui_lang(jm, anslang);
      jm.setForeground(new Color(220,0,0));
    m_gbc_input.gridx=4;
    m_gbc_input.gridwidth=1;
    m_gbc_input.insets=new Insets(1,0,1,2);
    m_gbc_input.fill=GridBagConstraints.NONE;
    m_gbc_input.anchor=GridBagConstraints.WEST;
    m_gbl_input.setConstraints(jm,m_gbc_input);
    m_panel.add(jm);

    m_infui[get_nowid()]=jm;    // ラベル


    // 単位
    jm=new JLabel(" "+unit);
      m_settings.design_gui(jm);
    m_gbc_input.gridx=5;
    m_gbc_input.gridwidth=1;
    m_gbc_input.insets=new Insets(1,0,1,0);
    m_gbc_input.fill=GridBagConstraints.NONE;
    m_gbc_input.anchor=GridBagConstraints.WEST;
    m_gbl_input.setConstraints(jm,m_gbc_input);
    m_panel.add(jm);

    m_gbc_input.gridy++;

  }


  // 子追加
  public void add_child(int ntype){

    String space="";

    // Cinans.add_child records the node and, for a section, raises the depth, so get_seclevel and
    // get_secnum already show the new section.
    super.add_child(ntype);

    // 章以外のときは単純に子を追加
    if(ntype!=NODE_SUBSECTION) return;

    // スペース作成
    int nst=get_seclevel();

    for(int i=0; i<nst; i++)
      space+=" ";

    // 節編集
    JLabel jsec=new JLabel(get_secnum()); // 階層番号
    m_gbc_input.gridx=0;
    m_gbc_input.anchor=GridBagConstraints.WEST;

    // 段に応じた章ヘッダ処理

    if(nst==1){     // 最上位章

      jsec.setBorder(new LineBorder(m_bdcol,BORDER_WIDTH));   // 枠線
        jsec.setFont(m_lfont);
        jsec.setOpaque(true);
        jsec.setBackground(m_bdcol);
        jsec.setForeground(Color.white);
      m_gbc_input.gridwidth=7;
      m_gbc_input.fill=GridBagConstraints.HORIZONTAL;
    }
    else{

        m_settings.design_gui(jsec); // 階層番号
      m_gbc_input.gridwidth=1;
      m_gbc_input.fill=GridBagConstraints.NONE;
    }

    m_gbl_input.setConstraints(jsec,m_gbc_input);
    m_panel.add(jsec);

    m_gbc_input.gridy++;

  }
  
  // ユーザーUIの追加
    public void add_gui(Component com){
        // The component is added without setConstraints, so GridBagLayout places it with default
        // constraints rather than in the current row.
        m_panel.add(com);
    }


/************************************
 値取得関係
*************************************/

// UIの値を回答シートへ代入
  public void move_ui_text(){

    int i;
    // The loop runs over get_size(), not get_used(). Unused slots keep type 0 and match neither
    // case, so their empty input slots are never read.
    int numline=get_size();

    for(i=0; i<numline; i++){

      switch(get_nodetype(i)){
      case NODE_TEXT:

        write_inans(i, ((JTextField)m_inputui[i]).getText());
        break;

      case NODE_SELECT:

        // Combo items are only the Strings added in add_selectinput, so the cast holds.
        write_inans(i, (String)((JComboBox)m_inputui[i]).getSelectedItem());
        break;
      }
    }

  }


// 言語指定取得
  public String get_anslang(){
    return m_anslang[get_nowid()];
  }



// 回答GUIパネルを取得
  public JScrollPane get_gui(){
    return m_jsp;
  }


// 回答ヘッダーの回答を文字列配列に格納
  public String[] get_head(){
    
        int i;
        String[] text;
        // Returns null when add_head was never called.
        if(jtf_head==null) return null;
        text=new String[jtf_head.length];
        
        for(i=0;i<jtf_head.length;i++)
            text[i]=jtf_head[i].getText();
        
        return text;
    }


/************************************
 結果表示関連
*************************************/

// 採点結果を表示（×、○）
  public void disp_result(){
    
    int i;
    int numline=get_used();

    for(i=0; i<numline; i++){
      switch(get_nodetype(i)){
        case NODE_TEXT:
        case NODE_SELECT:

          // Codes 0 and 2 both show × with the error colour, and 1 shows ○ with the correct
          // colour. Any other value, such as -1 from init_mark, changes nothing.
          switch(get_result(i)){
            case 0:
              m_inputui[i].setBackground(m_bgcol_err);
              ((JLabel)m_mark[i]).setText("×");
              break;

            case 1:
              m_inputui[i].setBackground(m_bgcol_right);
              ((JLabel)m_mark[i]).setText("○");
              break;

            case 2:
              m_inputui[i].setBackground(m_bgcol_err);
              ((JLabel)m_mark[i]).setText("×");
              break;
          }

          break;
      }
    }

  }


// 採点用シートによる表示
  public void disp_right(Crightans rs){

    // Both trees start at the root and are walked in lockstep, so the answer-key tree must match
    // this tree's shape.
    move_root();
      rs.move_root();

    trace_right(rs);

    // updateUI makes the panel repaint with the new annotation text.
    m_panel.updateUI();

  }

  // 再帰的に木を辿って正解を表示
  protected void trace_right(Crightans rs){
    
    do{

      if(get_nodetype()!=NODE_SUBSECTION&&get_nodetype()!=NODE_SUBNODE){

        // The exact class name picks between the JLabel and JTextArea that add_textinput or
        // add_selectinput stored for this node.
        String clsname=m_infui[get_nowid()].getClass().getName();

        // 注釈文
        if(clsname.equals("javax.swing.JLabel"))
          ((JLabel)m_infui[get_nowid()]).setText(rs.get_rightans());    // ラベル
        else if(clsname.equals("javax.swing.JTextArea"))
          ((JTextArea)m_infui[get_nowid()]).setText(rs.get_rightans()); // テキストエリア
      }
      else{

        // For a section or subnode, both anchors descend together and the children are traced
        // recursively. move_child here also updates the section depth.
        move_child();
          rs.move_child();

        trace_right(rs);
      }

      // This tree always advances. The loop ends when the answer-key tree reports no next sibling
      // (0).
      move_next();

    }while(rs.move_next()!=0);

    // After the last sibling, both trees return to the parent, so the caller's loop resumes at the
    // group node.
    move_parent();
      rs.move_parent();

  }


// 全ui一括制御
  public void ui_enabled(boolean tf){

    move_root();

    trace_ui_enabled(tf);

    m_panel.updateUI();

  }

  /**
   * This mirrors trace_right without a second tree. Inputs are enabled or disabled, and group
   * nodes are descended into recursively.
   */
  protected void trace_ui_enabled(boolean tf){

    do{

      if(get_nodetype()!=NODE_SUBSECTION&&get_nodetype()!=NODE_SUBNODE)
        m_inputui[get_nowid()].setEnabled(tf);
      else{
        move_child();
          trace_ui_enabled(tf);
      }

    }while(move_next()!=0);

    // Returns to the parent so the caller's move_next continues from the group node.
    move_parent();

  }

}
