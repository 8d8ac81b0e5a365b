package agc.tool.channelController;

import agc.pleasure.version.VersionCopyrightList;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Version dialog of the channel manager: product, version and copyright, closed by OK. */
public class PleasureChannelControllerFrame_AboutBox extends JDialog {

  public PleasureChannelControllerFrame_AboutBox(Frame parent) {
    super(parent);
    setTitle(agc.pleasure.TrendGraph.PropertyList.versionMenuItemString);
    JPanel text = new JPanel(new GridLayout(3, 1, 4, 4));
    text.setBorder(BorderFactory.createEmptyBorder(12, 20, 8, 20));
    JLabel product = new JLabel(VersionCopyrightList.channelManagerProductName);
    product.setFont(new Font("Dialog", Font.BOLD, 18));
    text.add(product);
    text.add(new JLabel(VersionCopyrightList.channelManagerVersion));
    text.add(new JLabel(VersionCopyrightList.channelManagerCopyright));
    JButton ok = new JButton("OK");
    ok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        dispose();
      }
    });
    JPanel buttons = new JPanel();
    buttons.add(ok);
    getContentPane().add(text, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    pack();
  }
}
