/*
 * Wraps one text area in a scroll pane; get_jta returns that same area.
 */
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/*
 * スクロールするテキストエリア
 */
public class Jscta extends JScrollPane{

   private JTextArea m_jta;

   public Jscta(){
      m_jta=new JTextArea();
      setViewportView(m_jta);
   }

   public JTextArea get_jta(){
      return m_jta;
   }

}
