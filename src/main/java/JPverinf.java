/*
 * Builds a white panel showing a logo image loaded from the classpath above a centered HTML label
 * with the given version string.
 */
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class JPverinf extends JPanel {
	public JPverinf(String ver){
		super();
		GridBagLayout gz = new GridBagLayout() ;
		GridBagConstraints gc = new GridBagConstraints() ;  // 詳細設定用インスタンス
		this.setBackground(new Color(255,255,255));
		this.setLayout(gz);

		JLabel label = new JLabel(new ImageIcon(getClass().getClassLoader().getResource("oqplay-logo.png")));
		gc.gridx = 0 ; // コンポーネントの配置
		gc.gridy = 0 ;
		gc.gridwidth = 1 ;
		gc.gridheight = 1 ;
		gc.fill = GridBagConstraints.NONE;
		gc.anchor = GridBagConstraints.CENTER ;
		gz.setConstraints(label, gc);
		this.add(label);

		JLabel verlabel = new JLabel("<html><body><center>Version " + ver + "<br>2005-2013 Example Institute</center></body></html>") ;
		// The constraints object is reused, so this label keeps the column, size, fill and anchor
		// set above and only moves to the second row.
		gc.gridy = 1 ;
		gz.setConstraints(verlabel, gc);
		this.add(verlabel);

	}
}
