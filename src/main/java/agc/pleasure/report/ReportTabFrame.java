/*
 * Wraps a ReportPropPanel in a single "property" tab inside a window sized to 45% by 40% of the
 * screen, and exits the JVM when that window closes.
 */
package agc.pleasure.report;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

public class ReportTabFrame extends JFrame
{
  ReportPropPanel rpp;

  public ReportTabFrame()
  {
    Dimension dispSz = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension jfSize = new Dimension( (int) ((float)dispSz.width * 0.45), (int) ((float)dispSz.height * 0.4) );
    JTabbedPane mainPane = new JTabbedPane();

    rpp = new ReportPropPanel( jfSize );
    rpp.setInsets( 5, 1, 5, 1 );
    mainPane.addTab( "property", rpp );
    getContentPane().add( mainPane );

    this.setSize( jfSize );

    this.addWindowListener( new WindowAdapter() {
      public void windowClosing( WindowEvent windowevent ) { System.exit( 0 ); }
    } );
  }

  public void setup()
  {
    rpp.setup();
  }

  public static void main( String[] args )
  {
    ReportTabFrame rtf = new ReportTabFrame();
    // setup runs before the window is shown, so the date fields are filled and their listeners
    // attached.
    rtf.setup();

    rtf.setVisible( true );
  }
}
