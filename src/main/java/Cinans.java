/*
--------------------------------------------------------------------------------------

 回答シート

--------------------------------------------------------------------------------------
*/
public class Cinans extends Ctreedata{

  // 最大階層
  private final int MAX_DEPTH=7;

  // 入力ノード
  public static final int NODE_TEXT=1;        // テキストボックス
  public static final int NODE_SELECT=2;      // プルダウンリスト

  // 非入力ノード
  public static final int NODE_SUBSECTION=101; // 章ノード
  /**
   * The constructor gives the root this type. move_parent and move_child change depth only for
   * NODE_SUBSECTION, so subnodes group entries without adding a number level.
   */
  public static final int NODE_SUBNODE=102;    // 節ノード

  // 回答シート
  private String[] m_inans;
  private int[] m_nodetype;

  // 正誤判定
  private int[] m_judge;

  // 階層管理
  private int m_level;
  /**
   * m_secnum[k] is the running section counter at depth k, so m_level must stay below MAX_DEPTH
   * (7).
   */
  private int[] m_secnum=new int[MAX_DEPTH];


/************************************
 コンストラクタ
*************************************/

  public Cinans(int num){

    super(num);

    m_inans=new String[get_size()];
    m_nodetype=new int[get_size()];
    m_judge=new int[get_size()];

    // 構成のみ
    m_level=0;
    // At the root the depth is 0 and the first top-level section will be numbered 1.
    m_secnum[0]=1;
    m_nodetype[0]=NODE_SUBNODE;

  }


/************************************
 構成関係
*************************************/

// ノードを追加（※設計用）
  public void add_node(int ntype){

    super.add_node();

    // The type and a cleared result are stored at whatever id get_nowid() reports after the base
    // class has added the node.
    m_nodetype[get_nowid()]=ntype;
    m_judge[get_nowid()]=0;

  }


// ノードを追加（※設計用）
  public void add_child(int ntype){

    // The node and its type are recorded through add_node before super.add_child. A section then
    // opens a new depth whose counter restarts at 1.
    add_node(ntype);
    super.add_child();

    // 階層が下がった場合
    if(ntype==NODE_SUBSECTION){
      m_level++;
      m_secnum[m_level]=1;
    }

  }


// 回答シートに値を入れる（※設計用）
  protected void write_inans(int nodeid, String ans){
    m_inans[nodeid]=ans;
  }


// 正解一致マークを初期化
  public void init_mark(){

    int i;
    int numline=get_used();

    // -1 marks a node as ungraded. disp_result handles only 0, 1 and 2, so such nodes keep their
    // current look.
    for(i=0; i<numline; i++) m_judge[i]=-1;

  }


// 正誤を入力
  public void write_result(int result){
    m_judge[get_nowid()]=result;
  }


// アンカーを強制的にルートに戻す
  public void move_root(){
    super.move_root();

    m_level=0;
    m_secnum[0]=1;

  }


// アンカーを親に移動する
  public int move_parent(){

    // If the base move fails (0), depth and counters stay as they were.
    int res=super.move_parent();

    // 移動失敗
    if(res==0) return res;

    // Leaving a section's children closes one depth and advances the counter there. Example:
    // inside section 1 the depth is 1; returning gives depth 0 and m_secnum[0]=2, so the next
    // section entered prints "2".
    if(get_nodetype()==NODE_SUBSECTION){

      m_level--;

      // 章番号の更新
      m_secnum[m_level]++;

    }

    return res;

  }


// アンカーを子に移動する
  public int move_child(){

    // This is checked before the base move, so it tests the node being left. Entering a section's
    // children raises the depth and restarts numbering at 1.
    if(get_nodetype()==NODE_SUBSECTION){
      // 階層の設定
      m_level++;
      m_secnum[m_level]=1;
    }

    return super.move_child();

  }


/************************************
 値取得関係
*************************************/

// 回答シートに値を取得（※内部処理用）
  public String get_input(){
    return m_inans[get_nowid()];
  }


// ノードタイプを取得
  public int get_nodetype(){
    return m_nodetype[get_nowid()];
  }


// 正誤値を取得
  public int get_result(){
    return m_judge[get_nowid()];
  }


// 特定idのノード種類を取得（※内部処理用）
  protected int get_nodetype(int nodeid){
    return m_nodetype[nodeid];
  }


// 特定idの正解判定を取得（※内部処理用）
  protected int get_result(int nodeid){
    return m_judge[nodeid];
  }


// 現在の階層を取得
  protected int get_seclevel(){
    return m_level;
  }


// 階層番号を取得
  protected String get_secnum(){

    int i;
    String numst="";

    // Joins the counters of the open depths with dots. Example: m_level=2 and m_secnum={2,3} give
    // "2.3"; depth 0 gives "".
    for(i=0; i<m_level; i++){

      if(i>0) numst+=".";

      numst+=m_secnum[i];

    }

    return numst;

  }


// デバッグ情報を取得
  public String get_debinf(){

    int i,used;
    String deb="－入力－\n";

    used=get_used();

    // Only nodes below get_used() are listed, with base debug text, answer, type and result.
    for(i=0; i<used; i++)
      deb+=i+"\t["+get_deb(i)+"]\tin["+m_inans[i]+"]\ttype"+m_nodetype[i]+"\tjud"+m_judge[i]+"\n";

    return deb;

  }

}
