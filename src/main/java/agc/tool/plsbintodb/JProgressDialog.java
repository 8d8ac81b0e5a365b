package agc.tool.plsbintodb;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Progress of a write: a message, a percentage bar and a Cancel button. The writer polls
 * isCancel. Once hidden, the dialog is not shown again, so a monitor thread that starts late
 * cannot reopen it over a finished run.
 */
public class JProgressDialog extends JDialog {
	public volatile boolean isCancel = false;
	private volatile boolean isClosed = false;
	private JLabel messageLabel = new JLabel(" ");
	private JProgressBar progressBar = new JProgressBar(0, 100);

	public JProgressDialog(JFrame parent, boolean modal) {
		super(parent, "Progress", modal);
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		JPanel p = new JPanel(new BorderLayout(8, 8));
		p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		progressBar.setStringPainted(true);
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				isCancel = true;
			}
		});
		p.add(messageLabel, BorderLayout.NORTH);
		p.add(progressBar, BorderLayout.CENTER);
		JPanel b = new JPanel();
		b.add(cancel);
		p.add(b, BorderLayout.SOUTH);
		getContentPane().add(p);
		setSize(360, 150);
	}

	public void setProgress(final float percent) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				progressBar.setValue(Math.round(percent));
			}
		});
	}

	public void setMessage(final String message) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				messageLabel.setText(message);
			}
		});
	}

	public void setVisible(boolean b) {
		if (b && isClosed) return;
		if (!b) isClosed = true;
		super.setVisible(b);
	}
}
