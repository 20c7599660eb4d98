/*
 * Holds appearance settings as strings in an index-addressed array, turns them into colors and
 * fonts, and applies them to Swing components. Callers fill the array with set_settings, then call
 * complete_init to parse the background color and font values; until then the built-in defaults
 * apply. design_gui styles a component according to a class name. set_gui_lang sets text direction
 * and fonts for a UI language and falls back to the stored locale when the language is empty. The
 * RESULTS_KEY slot holds the public key text that Resstr passes to cipher.
 */
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;
import javax.swing.text.JTextComponent;

public class Settings{

    /**
     * Any index given to set_settings or get_settings must be below this value, or
     * ArrayIndexOutOfBoundsException is thrown.
     */
    private final int SETTINGS_NUMBER=10;

    /**
     * Indices into m_set; every value is stored as text and parsed where it is used.
     */
    public static final int FONT_SIZE=0;
    public static final int LFONT_SIZE=1;
    public static final int FONT_FAMILY=2;
    public static final int BACKGROUND_COLOR=3;
    public static final int RESULTS_KEY=4;
    /**
     * Gets no value in the constructor, so it stays null until set_settings fills it.
     */
    public static final int SET_UI_LOCALE=5;

    /**
     * Selectors for set_font and get_font, separate from the m_set indices.
     */
    public static final int STD_FONT=0;
    public static final int EDIT_FONT=1;

    private String[] m_set=new String[SETTINGS_NUMBER];

    private Color m_thcol1=SystemColor.activeCaption;
    private Color m_txcol1;
    private Color m_thcol2,m_txcol2;
    private Color m_thcol3,m_txcol3;
    /**
     * Equals the default BACKGROUND_COLOR #EFEFEF (0xEF is 239), so colors already match before
     * complete_init runs.
     */
    private Color m_bgcol=new Color(239,239,239);
    private Color m_txbgcol=new Color(239,239,239);
    private Color m_frcol=SystemColor.controlText;
    private Color m_seltxtcol=SystemColor.textHighlightText;
    private Color m_selcol=SystemColor.textHighlight;
    private Color m_bdcol=new Color(80,80,80);
    /**
     * Text fields and scroll panes use this width; combo boxes use one less.
     */
    private int m_bd_width=2;

    private Font m_sfont=new Font("Dialog",Font.PLAIN,14);
    private Font m_editfont=new Font("Dialog",Font.PLAIN,14);
    private Font m_lfont=new Font("Dialog",Font.PLAIN,18);

    private String m_lang;

    /**
     * These strings are later parsed by complete_init and set_gui_lang, so they must stay in
     * formats those methods accept.
     */
    public Settings(){
        m_set[FONT_SIZE]="14";
        m_set[FONT_FAMILY]="Dialog";
        m_set[LFONT_SIZE]="18";
        m_set[BACKGROUND_COLOR]="#EFEFEF";
        m_set[RESULTS_KEY]="";
        m_lang="ja";
    }

    public void set_settings(int n,String str){
        m_set[n]=str;
    }

    public void set_lang(String str){
        m_lang=str;
    }

    public void complete_init(){

        // Integer.decode reads "#EFEFEF" as hex 0xEFEFEF; a malformed value throws
        // NumberFormatException.
        m_bgcol=new Color(Integer.decode(m_set[BACKGROUND_COLOR]));
        m_txbgcol=new Color(Integer.decode(m_set[BACKGROUND_COLOR]));

        // The size is parsed as a float and truncated, so "14.5" gives a 14-point font. Both fonts
        // share the same family and size.
        m_sfont=new Font(m_set[FONT_FAMILY],Font.PLAIN,(int)Float.parseFloat(m_set[FONT_SIZE]));
        m_editfont=new Font(m_set[FONT_FAMILY],Font.PLAIN,(int)Float.parseFloat(m_set[FONT_SIZE]));

    }

    /**
     * complete_init overwrites both fonts, so fonts set here last only if complete_init is not
     * called afterwards. Other selectors are ignored.
     */
    public void set_font(int n,Font font){
        switch(n){
            case STD_FONT:
                m_sfont=font;
                break;
           case EDIT_FONT:
                m_editfont=font;
                break;
           default:
         }
    }
    
    /**
     * Weighted per-channel average of the system caption color and the background, with integer
     * division; a+b must not be zero. With caption red 0 and background red 239, (2,1) gives 79
     * and (1,2) gives 159.
     */
    public Color get_mix_tcolor(int a,int b){

        return(new Color(
            (SystemColor.activeCaption.getRed()*a+m_bgcol.getRed()*b)/(a+b),
            (SystemColor.activeCaption.getGreen()*a+m_bgcol.getGreen()*b)/(a+b),
            (SystemColor.activeCaption.getBlue()*a+m_bgcol.getBlue()*b)/(a+b)));
    }

    public String get_settings(int n){
        return m_set[n];
    }

    public String get_lang(){
        return m_lang;
    }


    /**
     * Returns the background color for every n.
     */
    public Color get_color(int n){
        switch(n){
          case BACKGROUND_COLOR:
               return m_bgcol;
          default:
               return m_bgcol;
        }
    }

    /**
     * Unknown selectors fall back to the standard font.
     */
    public Font get_font(int n){
        switch(n){
          case STD_FONT:
               return m_sfont;
          case EDIT_FONT:
               return m_editfont;
          default:
               return m_sfont;
        }
    }
    
    /**
     * Dispatches on the runtime class name, so subclasses of Swing components get the generic
     * branch.
     */
    public void design_gui(Container c){
        design_gui(c,c.getClass().getName());
    }
    
    /**
     * The cast in the chosen branch must match the actual type of c, or ClassCastException is
     * thrown.
     */
    public void design_gui(Container c,String classname){
        Dimension dim=new Dimension();
        
        if(classname.equals("javax.swing.JComboBox")){
        
            JComboBox jcb=(JComboBox)c;
            
            jcb.setForeground(m_frcol);
            jcb.setBackground(m_txbgcol);

            // The combo box border is one pixel thinner than the other borders.
            jcb.setBorder(new LineBorder(m_bdcol,m_bd_width-1));
            jcb.setFont(m_sfont);

            jcb.getSize(dim);

        }   
        else if(classname.equals("javax.swing.JList")){
            JList jl=(JList)c;
            // Made opaque so the background color is actually painted.
            jl.setOpaque(true);
            jl.setForeground(m_frcol);
            jl.setBackground(m_txbgcol);
            jl.setSelectionForeground(m_seltxtcol);
            jl.setSelectionBackground(m_selcol);
            jl.setFont(m_sfont);
        }
        else if(classname.equals("javax.swing.JScrollPane")){
            JScrollPane jsp=(JScrollPane)c;
            jsp.setBorder(new LineBorder(m_bdcol,m_bd_width));
        }
        else if(classname.equals("javax.swing.JTextField") || 
                classname.equals("javax.swing.JTextArea")){
            JTextComponent jtc=(JTextComponent)c;
            jtc.setForeground(m_frcol);
            jtc.setBackground(m_txbgcol);
            jtc.setSelectionColor(m_selcol);
            jtc.setSelectedTextColor(m_seltxtcol);
            jtc.setBorder(new LineBorder(m_bdcol,m_bd_width));
            jtc.setFont(m_editfont);
        }
        else if(classname.equals("javax.swing.JMenuItem")){
            JMenuItem jmi=(JMenuItem)c;
            jmi.setOpaque(true);
            jmi.setForeground(m_frcol);
            jmi.setBackground(m_bgcol);
            jmi.setFont(m_sfont);
        }
        else if(classname.equals("javax.swing.JDialog")){
            JDialog jd=(JDialog)c;
            // Colors go on the content pane because it covers the dialog's own surface.
            jd.getContentPane().setForeground(m_frcol);
            jd.getContentPane().setBackground(m_bgcol);
            jd.getContentPane().setFont(m_sfont);
            jd.setFont(m_sfont);
        }
        else{
            // Every other class gets the foreground, background and standard font directly.
            c.setForeground(m_frcol);
            c.setBackground(m_bgcol);
            c.setFont(m_sfont);
        }

    }

    public void set_gui_lang(Container c,String lang){
        set_gui_lang(c,c.getClass().getName(),lang);
    }

    public void set_gui_lang(Container c,String classname,String lang){
        int dir;
        Font font;
        Font font2;

        // Direction 0 maps to left-to-right and any other value to right-to-left; an empty lang
        // uses the stored UI locale for both direction and font name.
        if(lang.equals("")) dir=Cmlang.id_to_dir(m_set[Settings.SET_UI_LOCALE]);
        else dir=Cmlang.id_to_dir(lang);

        String fname=Cmlang.get_fontname(lang.equals("")?m_set[Settings.SET_UI_LOCALE]:lang);

        // An empty font name selects logical fonts: SansSerif for editable text and Dialog for
        // labels. Otherwise both use the named font at the truncated FONT_SIZE.
        if(fname.equals("")){
            font=new Font("SansSerif",Font.PLAIN,(int)Float.parseFloat(m_set[FONT_SIZE]));
            font2=new Font("Dialog",Font.PLAIN,(int)Float.parseFloat(m_set[FONT_SIZE]));
        }
        else{
            font=new Font(fname,Font.PLAIN,(int)Float.parseFloat(m_set[FONT_SIZE]));
            font2=new Font(fname,Font.PLAIN,(int)Float.parseFloat(m_set[FONT_SIZE]));
        }

        // Only labels, combo boxes, text fields and areas, and Jscta are changed; the other listed
        // classes and any unlisted class are left as they are.
        if(classname.equals("javax.swing.JLabel")){
            JLabel jl=(JLabel)c;

            if(dir==0) jl.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
            else jl.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

            jl.setFont(font2);
        }
        else if(classname.equals("javax.swing.JComboBox")){

            JComboBox jcb=(JComboBox)c;

            // Orientation is set only on the editor component, while the font goes on both the
            // editor and the box.
            if(dir==0) jcb.getEditor().getEditorComponent().setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
            else jcb.getEditor().getEditorComponent().setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            
            jcb.getEditor().getEditorComponent().setFont(font);
            jcb.setFont(font);
        }
        else if(classname.equals("javax.swing.JList") ||
                classname.equals("javax.swing.JScrollPane") ){
        }
        else if(classname.equals("javax.swing.JTextField") ||
                classname.equals("javax.swing.JTextArea")){
            JTextComponent jtc=(JTextComponent)c;

            if(dir==0) jtc.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
            else jtc.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

            jtc.setFont(font);
        }
        else if(classname.equals("javax.swing.JMenuItem")){
        }
        else if(classname.equals("javax.swing.JDialog")){
        }
        else if(classname.equals("javax.swing.JOptionPane")){
        }
        else if(classname.equals("Jscta")){
            // Matched by bare class name, which holds only while Jscta is in the default package.
            // The wrapper and the inner component both get the orientation, but only the inner one
            // gets the font.
            Jscta jscta=(Jscta)c;

            jscta.get_jta().setFont(font);
            
            if(dir==0){
               jscta.get_jta().setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
               jscta.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
            }
            else{
               jscta.get_jta().setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
               jscta.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            }

        }
    }

    /**
     * Background leans toward the caption color (2 parts to 1); design_gui2 uses 1 to 2, which
     * lies closer to the background.
     */
    public void design_gui1(JComponent jc){
        jc.setForeground(SystemColor.activeCaptionText);
        jc.setOpaque(true);
        jc.setBackground(get_mix_tcolor(2,1));

        jc.setFont(m_sfont);
    }
    
    public void design_gui2(JComponent jc){
        jc.setForeground(SystemColor.activeCaptionText);
        jc.setOpaque(true);
        jc.setBackground(get_mix_tcolor(1,2));

        jc.setFont(m_sfont);
    }
    
}
