/*
 * Runs a browser quiz as a Swing applet. init reads applet parameters into 0/1 flags and a
 * Settings object, builds a button bar and a card panel, loads the question XML from the code base
 * and picks a starting mode. After that, button clicks and a 250 ms timer drive set_mode, a state
 * machine over the MODE_* values that switches cards, relabels buttons and writes question or
 * explanation HTML through m_qtd. Marking passes the inputs held by m_iaui and the answers in
 * m_rans to m_mark, and disp_results hands the same objects to Resstr to write result pages.
 * Timing uses m_stime, m_etime and m_timelimit, all in milliseconds.
 */
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import netscape.javascript.JSObject;

/**
 * The applet is its own ActionListener for all three buttons and the timer, so actionPerformed
 * tells them apart by comparing the event source.
 */
public class oqplay
    extends JApplet
    implements ActionListener
{
    // Program version 
    private final String PROG_VERSION = "2.6";

    // --------------------
    //  Params
    // --------------------

    // HTML merge
    private String m_qtext;
    /**
     * The question and explanation HTML are built by read_xml; each wraps the parsed text in a
     * language div and a title div, so it can be written to the page in one call.
     */
    private String m_explanation;
    /**
     * This heading goes into every written page and is passed to the result generator; init
     * supplies a default when the title parameter is absent.
     */
    private String m_title;
    private String m_css;
    // Result column
    private String m_rescolumn;

    // Size of quention for answerUI
    private final int TREE_SIZE = 500;

    // Settings
    private Settings m_settings;
    
    // Func flag of exam mode
    private int m_func[] = new int[10];
	/**
	 * These are indexes into m_func. Each slot holds 0 or 1, is written only in init from applet
	 * parameters, and is only read afterwards.
	 */
	private final int FUNC_DISPEXP  = 0;   // Disp explanation
	private final int FUNC_RESTEXT  = 3;   // Recode result
	private final int FUNC_RESREPLY = 2;   // Reply result
	private final int FUNC_RESPRINT = 1;   // Print result
	private final int FUNC_EXAM     = 4;   // Start exam mode

    // Qentionテキスト表示コンポーネント
    private Cqtextdisp m_qtd;
    
    // Marker
    private Cmark m_mark;
    
    // Input answer ui
    private Cinansui m_iaui;

    // Correct answer
    private Crightans m_rans;
    
    // Timer
    private Timer m_timer;
    // Time limit
    private int m_timelimit;
    // Start time
    private long m_stime;
    // End time (=current-time at correct)
    private long m_etime;
    // Start time (string data)
    private String m_stimes;

    // GUI parameters
	private Font m_stdfont;
	private Color m_bgcol_std;
    // Mode
    private int m_mode;
    	/**
    	 * READY, LIMIT and EXLIMIT occur only when the question file sets a time limit, and NORMAL
    	 * and EXAM are the untimed starts. MARK, ANSWER, RESULT and RESDISP follow once the user
    	 * ends the attempt.
    	 */
    	private final int MODE_READY = 1;
    	private final int MODE_NORMAL = 2;
    	private final int MODE_LIMIT = 3;
        private final int MODE_EXAM = 4;
        private final int MODE_EXLIMIT = 5;
    	private final int MODE_MARK = 10;
        private final int MODE_ANSWER = 11;
        private final int MODE_RESULT = 12;
        private final int MODE_RESDISP = 13;
    // Help mode
    private int m_infmode;
    

    // --------------------
    //  Componet
    // --------------------
    private JPanel jpn_main;
        /**
         * These are the card names used with cly; init adds the blank, question and version-info
         * cards under the first three.
         */
        private CardLayout cly;
        private final String MAIN_NONE = "0";
        private final String MAIN_QUESTION = "1";
        private final String MAIN_VERINF = "2";
        private final String MAIN_SEND = "3";
    private JButton jb_mark;
    private JButton jb_right;
    private JLabel jlab_timelimit; 
    private JButton jb_inf;
    

    // --------------------
    //  Methods
    // --------------------

    // Constructor 
    public oqplay() {
        // The CardLayout is made here so it already exists when init installs it on jpn_main and
        // when set_mode or disp_help call show on it.
        super();
        cly = new CardLayout();
    }

	// *** Init applet, 起動時にブラウザによって呼び出される ***
	public void init(){
        // This is captured as init starts and formatted with the default SimpleDateFormat pattern.
        // In the untimed modes it becomes the start-time string for the result pages; timed runs
        // take it when the start button is clicked instead.
        Date today = new Date();
        SimpleDateFormat format = new SimpleDateFormat();

        System.out.println("oq-player start.");
        
        // Init member

        // Setting
            // Class Settings setup
            m_settings = new Settings();
            
            // Title
            m_title = getParameter("title");
            if(m_title == null)
                m_title = "問題";
            System.out.println("Title: "+ m_title);                    
                        
            // css file 
            m_css = getParameter("cssfile");
            if(m_css == null)
                m_css = "questions.css";

            //----------               
            // Exam mode 
            m_func[FUNC_DISPEXP] = 1;
            // The explanation flag is on by default and only the exact value "0" turns it off. The
            // result and exam flags below start at 0, and only "1" turns them on.
            String strtmp = getParameter("right");

            if((strtmp!=null)&&(strtmp.equals("0")))
                m_func[FUNC_DISPEXP] = 0;
            //----------                

            //----------               
            // Result record 
            m_func[FUNC_RESTEXT] = 0;
            strtmp = getParameter("resrecord");
            if((strtmp!=null)&&(strtmp.equals("1")))
                m_func[FUNC_RESTEXT] = 1;
            //----------                

            //----------               
            // Result reply
            m_func[FUNC_RESREPLY] = 0;
            strtmp = getParameter("resreply");
            if((strtmp!=null)&&(strtmp.equals("1")))
                m_func[FUNC_RESREPLY] = 1;
            //----------                

            //----------               
            // Result print 
            m_func[FUNC_RESPRINT] = 0;
            strtmp = getParameter("resprint");
            if((strtmp!=null)&&(strtmp.equals("1")))
                m_func[FUNC_RESPRINT] = 1;
            //----------                

            //----------               
            // Result key 
            strtmp = getParameter("reskey");
            // The key is passed on only when the parameter is present; otherwise Settings is not
            // told anything for it.
            if(strtmp!=null)
                m_settings.set_settings(Settings.RESULTS_KEY, strtmp);
            //----------                

            //----------               
            m_func[FUNC_EXAM] = 0;
            strtmp = getParameter("exam");
            if((strtmp!=null)&&(strtmp.equals("1")))
                m_func[FUNC_EXAM] = 1;
            //----------                

            //---------- 
            // Font size 
            strtmp = getParameter("font-size");
            if(strtmp!=null)
                m_settings.set_settings(Settings.FONT_SIZE, strtmp);

            // backgroud color
            strtmp = getParameter("background-color");
            if(strtmp!=null)
                m_settings.set_settings(Settings.BACKGROUND_COLOR, strtmp);
            //----------                

            // Result column
            m_rescolumn = getParameter("rescolumn");

            // Complete settings
            m_settings.complete_init();
            
        // Create main components
            System.out.println("Make GUI.");
            // Text display component
            m_qtd = new Cqtextdisp( JSObject.getWindow(this));
            // Marker
            m_mark = new Cmark();            
            // Correct answer
            m_rans = new Crightans(TREE_SIZE);           
            // Answer ui
            m_iaui = new Cinansui(TREE_SIZE, m_settings);            
            
        // Create GUI
            m_infmode = 0;
            // Main-layout
            m_settings.design_gui(getContentPane());
            // make_menu runs here, before any set_mode call, because set_mode and actionPerformed
            // use the buttons and label it creates.
            getContentPane().setLayout(new BorderLayout());
            getContentPane().add(make_menu(), BorderLayout.NORTH);
            
            // Main-panel
                jpn_main = new JPanel();
                // Each child goes in under a card name. MAIN_NONE is added first, so it is the
                // card CardLayout shows until set_mode picks another.
                m_settings.design_gui(jpn_main);
                jpn_main.setLayout(cly);
                    JPanel jpn_noqt = new JPanel();
                    m_settings.design_gui(jpn_noqt);
                jpn_main.add(jpn_noqt, MAIN_NONE);
                // The answer inputs come from m_iaui, so the component shown here is the same one
                // marking reads from.
                jpn_main.add(m_iaui.get_gui(), MAIN_QUESTION);
                jpn_main.add(new JPverinf(PROG_VERSION), MAIN_VERINF);
            getContentPane().add(jpn_main, BorderLayout.CENTER);
            
        // Misc
            // Timer
            m_timer = new Timer(250, this);
            // The timer fires actionPerformed every 250 ms once set_mode starts it for LIMIT or
            // EXLIMIT. Countdown expiry and destroy both stop it.
            m_timer.stop();
            
            
        // Add answer head
        if(m_rescolumn != null && m_rescolumn.equals("") == false){
            String ttl[];
            ttl = m_rescolumn.split("\u00A0");
            m_iaui.add_head(ttl);
        }
        
		
        // Read question-file data 
            System.out.println("Load oqXML file.");
            // Loading has to finish before the mode is chosen, because m_timelimit comes from the
            // parsed file.
            if(getParameter("questionfile") != null)
                read_xml(getParameter("questionfile"));
            else
                read_xml("questions.xml");
            
        // Set mode
            if(m_timelimit > 0)
                set_mode(MODE_READY);
            else{
                // With no time limit the quiz shows at once, in EXAM when the exam flag is set and
                // in NORMAL otherwise, and the start-time string is taken from the date captured
                // at init.
                if(m_func[FUNC_EXAM]==1){
                    set_mode(MODE_EXAM);
                    m_stimes = format.format(today);
                }
                else{
                    set_mode(MODE_NORMAL);
                    m_stimes = format.format(today);
                }
            }
            System.out.println("Start e-learning.");
	}
    

	// *** オプレットが画面から消えた時 ***
	public void destroy(){
        m_timer.stop();
	}
    

    // --------------------
    //  Read XML
    // --------------------
    private void read_xml(String fname){        
        // The parse is tried up to ten times, sleeping after each failure for a wait that doubles
        // from 50 ms (50, 100, 200 ... 25600 ms, about 51 s if every try fails). The question text
        // is then built from cqpa whether or not a try succeeded.
        int ii;
        int waitms;

        Cqparseapp cqpa = new Cqparseapp();
        waitms = 50;

        // Read XML extry 
        //   -  Error recovery system
        for(ii = 0 ; ii < 10 ; ii++){
            // Read XML
            try{
                // Init parser class
                cqpa.init(m_iaui, m_rans);

                // Full path 
                String farr = getCodeBase() + fname;
                // cqpa.init is called again on every try with the same input UI and answer holder.
                // The file name is resolved against the applet's code base.
                System.out.println("Read oqXML: " + farr);

                // Read XML (external entities are not resolved)
                SAXParserFactory factory = SAXParserFactory.newInstance();
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                SAXParser parser =  factory.newSAXParser();
                parser.parse(farr , cqpa);

                // This is reached only when parse returns without throwing, which ends the
                // retries.
                break;                
            }
            catch(Exception emsg){
                System.out.println("Question Read Error. Trial:" + (ii+1));
                emsg.printStackTrace();
                
                try{
                    Thread.sleep(waitms);
                    waitms = waitms * 2;
                } 
                catch(InterruptedException ee){
                }; 
            }            
        }        

        // Create question text
        m_qtext =  "<div class=\"lang_" + cqpa.get_str(11) + "\">\n";  
        m_qtext += "<DIV CLASS=\"title\">" + m_title + "</DIV>\n";  
        m_qtext += cqpa.get_question_text() + "</DIV>";   

        // Create explanation
        m_explanation =   "<div class=\"lang_" + cqpa.get_str(11) + "\"\n>";
        m_explanation += "<DIV CLASS=\"title\">" + m_title + "</div>\n";  
        m_explanation += cqpa.get_allexplanation() + "</div>";


        // The limit is scaled by 1000 so it can be compared with System.currentTimeMillis values.
        // A result of 0 or less makes init pick an untimed mode.
        m_timelimit = cqpa.get_timelimit();
        m_timelimit *= 1000;
    }


    
    // //
    // Un - Interface Actions 
    // //
    public void actionPerformed(ActionEvent ae){
        // One handler serves the timer tick and the three buttons; the today and format objects
        // are used only when the start button records the start-time string.
        Object src = ae.getSource();
        
        Date today = new Date();
        SimpleDateFormat format = new SimpleDateFormat();
        

        // Timer metod
        if(src == m_timer){
            long remain;
            
            // Remaining ms = limit + start - now. For example, a 60000 ms limit checked 15250 ms
            // after start leaves 44750 ms, shown as 00:00:44.
            remain = m_timelimit + m_stime - System.currentTimeMillis();
            jlab_timelimit.setText(" " + ms_to_str(remain));        

            if(remain <= 0){
                m_timer.stop();

                // This overwrites the text just set, which for a negative remainder would show
                // negative fields.
                jlab_timelimit.setText(" 00:00:00");
                m_etime = System.currentTimeMillis();
                
                // When a timed exam runs out, the current inputs are captured and results are
                // shown straight away, with no marking shown.
                if(m_mode == MODE_EXLIMIT){                    
                    m_iaui.move_ui_text();
                    set_mode(MODE_RESDISP);
                }
                else{
                    // Goto marking
                    set_mode(MODE_MARK); 
                }
            }
        }



        
        // Main button actions
        if(src == jb_mark){
            // In READY the button starts the clock. In any other mode it ends the attempt, records
            // m_etime and goes to marking.
            if(m_mode == MODE_READY){
                if(m_func[FUNC_EXAM] == 1)
                    set_mode(MODE_EXLIMIT);
                else
                    set_mode(MODE_LIMIT);

                m_stimes = format.format(today);
            }
            else{
                m_etime = System.currentTimeMillis();
                set_mode(MODE_MARK);

                // Without explanations the run moves straight from MARK to RESULT, so the answer
                // step is never offered.
                if(m_func[FUNC_DISPEXP] == 0)
                    set_mode(MODE_RESULT);
            }
        }
        else if(src == jb_right){
            // In both exam modes this button captures the current inputs and goes straight to
            // results without showing marks; only EXLIMIT has a running timer to stop.
            if(m_mode == MODE_EXLIMIT){
                m_etime = System.currentTimeMillis();
                m_timer.stop();
                m_iaui.move_ui_text();                
                set_mode(MODE_RESDISP);
            }
            else if(m_mode == MODE_EXAM){
                m_etime = System.currentTimeMillis();
                m_iaui.move_ui_text();                
                set_mode(MODE_RESDISP);
            }
            else if(m_mode == MODE_RESULT){
                mark();
                set_mode(MODE_RESDISP);
            }
            else if(m_mode == MODE_MARK){
                // mark runs first. When explanations are on, the mode then passes through ANSWER,
                // which shows correct answers and the explanation, and ends in RESULT, which sets
                // the button up for the results step.
                mark();
                if(m_func[FUNC_DISPEXP] == 1)
                    set_mode(MODE_ANSWER);
                set_mode(MODE_RESULT);
            }
            else if(m_mode == MODE_RESDISP){
                // Clicking again in RESDISP runs disp_results once more and writes the result
                // output again.
                set_mode(MODE_RESDISP);
            }


        }
        else if(src == jb_inf){
            disp_help();
        }
    }

    


    //------------------------
    //  set_mode
    //------------------------
    private void set_mode(int mode){
        // The previous mode is kept because MARK acts differently depending on which mode it was
        // entered from.
        int omode = m_mode;
        m_mode = mode;
        
        // Set mode
        if(m_mode == MODE_READY){
            jb_mark.setText("スタート");
            jb_right.setEnabled(false);
            jlab_timelimit.setText(" " + ms_to_str(m_timelimit)); 
            cly.show(jpn_main, MAIN_NONE);
            m_qtd.write_onbrowser("<div class=\"title\">Please click \"スタート\" button./ スタートボタンを押して下さい。");
        }
        else if(m_mode == MODE_LIMIT){
            jb_mark.setText("採点");
            jb_right.setEnabled(false);
            m_qtd.write_onbrowser( m_qtext );                  
            cly.show(jpn_main, MAIN_QUESTION);

            // The start time is taken when the question is shown, so both the countdown and the
            // elapsed time count from here.
            m_stime = System.currentTimeMillis();
            // Start timer
            m_timer.start();            
        }
        else if(m_mode == MODE_NORMAL){
            jb_mark.setText("採点");
            jb_right.setEnabled(false);
            m_qtd.write_onbrowser( m_qtext );
            cly.show(jpn_main, MAIN_QUESTION);
                        
            m_stime = System.currentTimeMillis();
        }
        else if(m_mode == MODE_EXAM){
            jb_mark.setText("採点");
            jb_mark.setEnabled(false);
            jb_right.setText("成績");
            jb_right.setEnabled(true);
            cly.show(jpn_main, MAIN_QUESTION);
            m_qtd.write_onbrowser( m_qtext );                  

            m_stime = System.currentTimeMillis();
        }
        else if(m_mode == MODE_EXLIMIT){
            jb_mark.setText("採点");
            jb_mark.setEnabled(false);
            jb_right.setText("成績");
            jb_right.setEnabled(true);
            m_qtd.write_onbrowser( m_qtext );                  
            cly.show(jpn_main, MAIN_QUESTION);
    
            m_stime = System.currentTimeMillis();
            // Start timer
            m_timer.start();            
        }
        else if(m_mode == MODE_MARK){
            // Only when coming from LIMIT or NORMAL does it stop the timer, recolour the mark
            // button and possibly enable the second button. The button is enabled when
            // explanations are on, or relabelled and enabled when any result output flag is on.
            if((omode == MODE_LIMIT)||(omode == MODE_NORMAL)){
                m_timer.stop();

                jb_mark.setBackground(new Color(255, 255, 255));
                jb_mark.setForeground(new Color(220, 0, 0));

                // "test-limit" or "non-limit"
                if(m_func[FUNC_DISPEXP] == 1){
                    jb_right.setEnabled(true);
                }
                else if((m_func[FUNC_RESPRINT] == 1) || (m_func[FUNC_RESREPLY] == 1) || (m_func[FUNC_RESTEXT] == 1)){
                    jb_right.setText("成績");
                    jb_right.setEnabled(true);
                }
            }
            else if(omode == MODE_ANSWER){
                // Re-entering MARK from ANSWER leaves m_mode at ANSWER, so actionPerformed still
                // treats the run as being in the answer step.
                m_mode = MODE_ANSWER;
            }
            mark();
        }
        else if(m_mode == MODE_ANSWER){
            // ANSWER marks, shows the correct answers in the input UI, then disables the mark
            // button and the inputs so the explanation cannot be followed by new answers.
            mark();
            m_iaui.disp_right(m_rans);
            jb_mark.setEnabled(false);
            m_qtd.write_onbrowser( m_explanation );
            m_iaui.ui_enabled(false);
        }
        else if(m_mode == MODE_RESULT){
            jb_right.setText("成績");

            // The results button works only if at least one of print, reply or record output is
            // on.
            if((m_func[FUNC_RESPRINT] == 1) || (m_func[FUNC_RESREPLY] == 1) || (m_func[FUNC_RESTEXT] == 1))
                jb_right.setEnabled(true);
            else
                jb_right.setEnabled(false);
        }
        else if(m_mode == MODE_RESDISP){
            disp_results();
        }
    }

    


    //------------------------
    //  GUI init methods
    //------------------------
    private JPanel make_menu(){
        JPanel jpnl;
        jpnl = new JPanel();
            // The bar lays out the mark button, the second button, the help button and the time
            // label left to right with no gaps; all take their look from Settings.
            jpnl.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
            m_settings.design_gui(jpnl);
            jb_mark = new JButton("採点");
                m_settings.design_gui(jb_mark);
                // The button font is 1.25 times the standard font and truncated to an int. For example, 14
                // becomes 17.
                jb_mark.setFont(new Font("Dialog", Font.PLAIN, (int)(m_settings.get_font(Settings.STD_FONT).getSize() * 1.25)));
                jb_mark.addActionListener(this);
                jpnl.add(jb_mark);
            jb_right = new JButton("答え");
                m_settings.design_gui(jb_right);
                jb_right.addActionListener(this);
                jpnl.add(jb_right);
            jb_inf = new JButton("？");
                m_settings.design_gui(jb_inf);
                jb_inf.addActionListener(this);
                jpnl.add(jb_inf);
            jlab_timelimit = new JLabel("");
                m_settings.design_gui(jlab_timelimit);
                jlab_timelimit.setFont(new Font("Dialog", Font.PLAIN, (int)(m_settings.get_font(Settings.STD_FONT).getSize() * 1.25)));
                jpnl.add(jlab_timelimit);
        return jpnl;
    }


    // //
    // Others 
    // //

    // ***** Mark *****
    public void mark() {
        // Set now answer
        m_iaui.move_ui_text();

        // Marking
        m_mark.mark(m_rans, m_iaui);
        
        // 点数表示
        // move_ui_text runs before marking, so the score reflects what is currently entered in the
        // UI.
        m_iaui.disp_result();
        // The button shows the total from m_rans, so after marking its label becomes the score
        // followed by the points suffix.
        jb_mark.setText( " " + m_rans.get_point() + " 点 "); 
    }

    

    // ***** Disp exam results *****
    public void disp_results() {
        Resstr str;
        // Result-string generator 
        str = new Resstr(m_settings);
            
        // Exams are marked here, unseen, so the results carry each ○/×.
        m_mark.mark(m_rans, m_iaui);

        // Type 1 is used for normal runs and type 2 for exam runs; the rest of the result content
        // comes from the same inputs either way.
        if(m_func[FUNC_EXAM] == 0)
            str.set_type(1);
        else
            str.set_type(2);


        // Disp results 
        if(m_func[FUNC_RESPRINT] == 1){
            // The elapsed time is m_etime minus m_stime. For example, 125000 ms is shown as
            // 00:02:05.
            m_qtd.write_newwindow( str.make(m_title, m_iaui, m_rans, m_css, m_func[FUNC_DISPEXP], m_stimes, ms_to_str(m_etime - m_stime), m_rescolumn)  );
        }

        // Disp record for reply
        if((m_func[FUNC_RESREPLY]==1) || (m_func[FUNC_RESTEXT]==1)){
            // The data window is written when reply or record is on, and both flags are passed so
            // the generator knows which of the two to include.
            m_qtd.write_newwindow(str.make_data(m_title, m_iaui, m_rans, m_css, m_func[FUNC_DISPEXP], m_stimes, ms_to_str(m_etime - m_stime), m_rescolumn, m_func[FUNC_RESREPLY], m_func[FUNC_RESTEXT]));
        }

        
        // This ends the attempt: the mark button and inputs stay disabled, and further clicks in
        // RESDISP only rebuild the result output.
        jb_mark.setEnabled(false);
        m_iaui.ui_enabled(false);
    }

    
    
    // ***** Disp help *****
    public void disp_help() {      
        // The help button toggles between the version-info card and whichever card the current
        // mode uses; m_infmode remembers which side is showing.
        if(m_infmode == 0){
            cly.show(jpn_main, MAIN_VERINF);
            m_infmode = 1;
        }
        else{                       
            if(m_mode == MODE_READY){
                cly.show(jpn_main, MAIN_NONE);
            }
            else{
                cly.show(jpn_main, MAIN_QUESTION);
            }
            m_infmode = 0;            

            // Going back from help refreshes the answer panel so its components repaint under the
            // current look.
            m_iaui.get_gui().updateUI(); // Refresh 
        }
    }
    
    
    
    // ***** String time *****
    private String ms_to_str(long tmm){
        // The result is hours, minutes and seconds, each padded to two digits. For 3725000 ms:
        // tst=3725, seconds=5, then tst=62, minutes=2, hours=1, giving "01:02:05". Hours are not
        // wrapped, so 100 hours shows as "100:00:00".
        DecimalFormat dfmt;
        dfmt = new DecimalFormat("00");            // Decimal fomat
        long tms, tmh, tst;
        tst = tmm / 1000;
        tms = tst % 60;
        tst = tst / 60;
        tmh = tst % 60;
        tst = tst / 60;
        
        return dfmt.format(tst) + ":" + dfmt.format(tmh) + ":" + dfmt.format(tms);
    }
}
