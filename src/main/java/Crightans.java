/*
 * Holds the right answers and marking rules in a tree shaped like the answer sheet, with one entry
 * per node id in parallel arrays. The building methods add group nodes carrying order and cond,
 * and answer nodes carrying the answer text, alternatives and match, blank, regex and point rules.
 * During marking, is_right and get_point are asked by node id, while get_order, get_cond and
 * get_rightans read the node under the anchor. write_point keeps the total for get_point().
 */
import java.util.regex.Pattern;

/*
--------------------------------------------------------------------------------------

 正解シート（回答シートと同じ形の木）

--------------------------------------------------------------------------------------
*/
public class Crightans extends Ctreedata{

  // 正解と別解（"|"区切り）
  private String[] m_answer;
  private String[] m_correct;

  // 採点情報（回答）
  private int[] m_match;   // 1:完全一致 0:大小文字と前後の空白を無視
  private int[] m_none;    // 1:空欄も正解
  private int[] m_regex;   // 1:正規表現
  private int[] m_point;   // 配点

  // 採点情報（グループ）
  private int[] m_order;   // 0:順不同
  private int[] m_cond;    // 0:全問正解のときだけ得点

  // 得点
  private int m_total;


/************************************
 コンストラクタ
*************************************/

  public Crightans(int num){

    super(num);

    // Every array is sized to the tree's capacity and indexed by node id, so ids given by the tree
    // index them directly.
    m_answer=new String[get_size()];
    m_correct=new String[get_size()];
    m_match=new int[get_size()];
    m_none=new int[get_size()];
    m_regex=new int[get_size()];
    m_point=new int[get_size()];
    m_order=new int[get_size()];
    m_cond=new int[get_size()];

    // The root is an ordered group that is not all-or-nothing.
    m_order[0]=1;
    m_cond[0]=1;

  }


/************************************
 構成関係
*************************************/

// グループノードを追加（※設計用）
  public void add_child(int order, int cond){

    super.add_node();
    // The new node is the anchor after add_node, so the flags land on it before it becomes the
    // parent of later nodes.
    write_markinf(order, cond);
    super.add_child();

  }


// 正解ノードを追加（※設計用）
  public void add_node(String answer, int match, int none, String correct, int regex, int point){

    super.add_node();

    int id=get_nowid();
    m_answer[id]=answer;
    m_correct[id]=correct;
    m_match[id]=match;
    m_none[id]=none;
    m_regex[id]=regex;
    m_point[id]=point;

  }


// 現在のグループの採点情報（※設計用）
  public void write_markinf(int order, int cond){
    m_order[get_nowid()]=order;
    m_cond[get_nowid()]=cond;
  }


// 得点を書き込む
  public void write_point(int point){
    m_total=point;
  }


/************************************
 採点関係
*************************************/

// 特定idの正解（別解を含む）に入力が合うか
  public boolean is_right(int nodeid, String input){

    // A blank or null input is judged only by the blank rule, whatever the answer is.
    if(input==null||input.equals("")) return m_none[nodeid]==1;

    if(is_match(nodeid, m_answer[nodeid], input)) return true;

    // The alternatives are split on a literal bar; the backslashes escape it for the regex split.
    if(!m_correct[nodeid].equals(""))
      for(String ans: m_correct[nodeid].split("\\|"))
        if(is_match(nodeid, ans, input)) return true;

    return false;

  }

// 1つの正解と比べる
  private boolean is_match(int nodeid, String ans, String input){

    // Only the input is trimmed here; in regex mode the pattern is used as written.
    if(m_match[nodeid]==0) input=input.trim();

    if(m_regex[nodeid]==1)
      return Pattern.compile(ans, m_match[nodeid]==1?0:Pattern.CASE_INSENSITIVE).matcher(input).matches();

    if(m_match[nodeid]==1) return input.equals(ans);

    // Loose mode trims both sides and ignores case, so " rED " equals "Red".
    return input.equalsIgnoreCase(ans.trim());

  }


// 正誤値の記号
  public static String trans_judge_sym(int judge){

    // 1 is right; 0 (blank) and 2 (wrong) share the cross; any other value gives "".
    switch(judge){
      case 1:
        return "○";
      case 0:
      case 2:
        return "×";
    }

    return "";

  }


/************************************
 値取得関係
*************************************/

// 正解を取得
  public String get_rightans(){
    // Null for nodes given no answer, such as group nodes, which is how any-order marking picks
    // out answer nodes.
    return m_answer[get_nowid()];
  }

// 配点を取得
  public int get_point(int nodeid){
    return m_point[nodeid];
  }

// 得点を取得
  public int get_point(){
    return m_total;
  }

// 順不同か
  public int get_order(){
    return m_order[get_nowid()];
  }

// 全問正解条件か
  public int get_cond(){
    return m_cond[get_nowid()];
  }

}
