/*
 * Scores an answer sheet against a right-answer tree of the same shape and stores the total on the
 * right-answer side. Both trees are walked in lockstep: each step moves both anchors the same way,
 * and the right-answer tree's siblings decide when a level ends. A group node passes its order and
 * cond flags to a recursive call on its children. m_wrong counts misses across the whole walk, so
 * a group marked all-or-nothing can tell whether any miss happened inside it, nested groups
 * included.
 */
import java.util.ArrayList;

/*
--------------------------------------------------------------------------------------

 採点

--------------------------------------------------------------------------------------
*/
public class Cmark{

  // ここまでの誤答数（全問正解条件の判定用）
  private int m_wrong;


// 回答シートを正解シートで採点し、得点を正解シートに残す
  public void mark(Crightans rans, Cinansui iaui){

    iaui.init_mark();
    m_wrong=0;

    iaui.move_root();
      rans.move_root();

    // Both anchors are at the root, and the root's flags are fixed by the caller (1, 1): ordered
    // and not all-or-nothing, so nothing at the top is zeroed.
    rans.write_point(trace_mark(rans, iaui, 1, 1));

  }


  // 再帰的に木を辿って採点し、得点を返す（order,condはこの段のグループの採点情報）
  protected int trace_mark(Crightans rans, Cinansui iaui, int order, int cond){

    int point=0;
    // Snapshot of the shared miss count on entry; the all-or-nothing test before the return
    // compares against it, so misses in nested groups also zero this group.
    int wrong=m_wrong;
    ArrayList<Integer> rest=new ArrayList<Integer>();   // 順不同で未使用の正解

    // 順不同：この段の正解を集めて先頭に戻る
    if(order==0){
      do{
        if(rans.get_rightans()!=null) rest.add(rans.get_nowid());
      }while(rans.move_next()!=0);

      rans.move_parent();
      // Going up and back down returns the anchor to the first sibling after the gathering loop
      // ran to the last one.
      rans.move_child();
    }

    do{

      if(iaui.get_nodetype()==Cinans.NODE_SUBSECTION||iaui.get_nodetype()==Cinans.NODE_SUBNODE){

        int corder=rans.get_order();
        int ccond=rans.get_cond();

        iaui.move_child();
          rans.move_child();

        // The recursive call ends with both anchors back on this group node, so the move_next
        // calls below advance to its next sibling.
        point+=trace_mark(rans, iaui, corder, ccond);
      }
      else{

        String input=iaui.get_input();
        int id=-1;

        if(order!=0){
          if(rans.is_right(rans.get_nowid(), input)) id=rans.get_nowid();
        }
        else{
          for(int k: rest){
            if(rans.is_right(k, input)){
              id=k;
              break;
            }
          }
        }

        if(id>=0){
          // The cast makes this remove the value, not an index; each any-order answer can be used
          // once, so ("a","a") against answers a and b scores only the first.
          rest.remove((Integer)id);
          point+=rans.get_point(id);
          iaui.write_result(1);
        }
        else{
          m_wrong++;
          iaui.write_result((input==null||input.equals(""))?0:2);
        }
      }

      // The return value is ignored; the right-answer tree alone decides when the level ends.
      iaui.move_next();

    }while(rans.move_next()!=0);

    iaui.move_parent();
      rans.move_parent();

    // 全問正解でなければ得点なし
    if(cond==0&&m_wrong>wrong) point=0;

    return point;

  }

}
