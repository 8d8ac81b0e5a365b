// Stand-in for com.agcc.dbmaker.DBMakerStartFrame, the start window of the separate DB-maker
// program (not in this tree). It only says so and shows the settings it was started with; its
// icon pleasureicon.png (blank here) is also loaded by pleasure.license.StartUserGUIJDialog.
package com.agcc.dbmaker;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Start window of the DB maker.
 */
public class DBMakerStartFrame extends JFrame {

	public DBMakerStartFrame() {
		super("DB Maker");
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		java.net.URL icon = DBMakerStartFrame.class.getResource("pleasureicon.png");
		if (icon != null) {
			setIconImage(new ImageIcon(icon).getImage());
		}
		JLabel text = new JLabel("<html>The DB maker program is not part of this build:<br>"
				+ "this window stands in for it.<br><br>"
				+ "File encoding: " + (Property.isEncodeDesignate ? Property.fileEncoding : "(default)") + "<br>"
				+ "Maximum measuring points: " + Property.maxMeasuringPointNumber + "</html>");
		text.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		JButton close = new JButton("Close");
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
				System.exit(0);
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(close);
		getContentPane().add(text, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(null);
	}
}
