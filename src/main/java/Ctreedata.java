/*
--------------------------------------------------------------------------------------

 木構造データ（回答シートと正解の土台）

--------------------------------------------------------------------------------------
*/
public class Ctreedata{

  // 親・最初の子・次の兄弟（なしは-1）
  private int[] m_parent;
  private int[] m_child;
  private int[] m_next;

  // 使用ノード数
  private int m_used;

  // アンカー（現在ノード）
  private int m_now;

  // 構成中の親ノード
  private int m_cur;


/************************************
 コンストラクタ
*************************************/

  public Ctreedata(int num){

    // Capacity is fixed here; adding past it throws ArrayIndexOutOfBoundsException.
    m_parent=new int[num];
    m_child=new int[num];
    m_next=new int[num];

    // ルートノードのみ
    m_parent[0]=0;
    m_child[0]=-1;
    m_next[0]=-1;
    m_used=1;
    m_now=0;
    m_cur=0;

  }


/************************************
 構成関係
*************************************/

// 構成中の親の最後の子としてノードを追加（※設計用）
  public void add_node(){

    int id=m_used++;

    // New nodes go under m_cur, after its last child, found by walking the sibling chain.
    m_parent[id]=m_cur;
    m_child[id]=-1;
    m_next[id]=-1;

    if(m_child[m_cur]<0) m_child[m_cur]=id;
    else{
      int i=m_child[m_cur];
      while(m_next[i]>=0) i=m_next[i];
      m_next[i]=id;
    }

    // The new node becomes the anchor, so add_child right after it makes that node the parent.
    m_now=id;

  }


// アンカーを以後追加するノードの親にする（※設計用）
  public void add_child(){
    m_cur=m_now;
  }


/************************************
 移動関係
*************************************/

// アンカーをルートに戻す
  public void move_root(){
    m_now=0;
    m_cur=0;
  }


// アンカーを親に移動する（ルートでは0）
  public int move_parent(){

    if(m_now==0) return 0;

    // 子のない親を閉じるときはアンカーはそのまま
    if(m_now!=m_cur) m_now=m_parent[m_now];
    m_cur=m_parent[m_now];

    return 1;

  }


// アンカーを最初の子に移動する（子がなければ0）
  public int move_child(){

    if(m_child[m_now]<0) return 0;

    // Keeping m_cur as the node just left keeps it the parent of the anchor while walking.
    m_cur=m_now;
    m_now=m_child[m_now];

    return 1;

  }


// アンカーを次の兄弟に移動する（最後なら0）
  public int move_next(){

    if(m_next[m_now]<0) return 0;

    // Siblings share a parent, so m_cur is left as it is.
    m_now=m_next[m_now];

    return 1;

  }


/************************************
 値取得関係
*************************************/

  public int get_size(){
    return m_parent.length;
  }

  public int get_used(){
    return m_used;
  }

  public int get_nowid(){
    return m_now;
  }

// ノードのデバッグ情報
  public String get_deb(int id){
    return "parent"+m_parent[id]+" child"+m_child[id]+" next"+m_next[id];
  }

}
