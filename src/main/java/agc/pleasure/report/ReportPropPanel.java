/*
 * Lays out a report-settings panel with a from/to time range in two text fields,
 * instant-versus-average radio buttons, a group combo with a selected-tags list, and an all-tags
 * list. setup must run after construction: it creates the date format, fills both fields with the
 * current time, and hooks Enter in either field so the range is parsed again and the radio button
 * chosen. Dates pass between the Date fields start and end and the text fields through the shared
 * SimpleDateFormat. An unparsable entry falls back to the last valid date for that field.
 */
package agc.pleasure.report;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/** Panel for setting report properties. */
public class ReportPropPanel  extends JPanel
{

  public JTextField initDate, endDate;
  JRadioButton inst, avrg;
  JComboBox group;
  JList selectedList, allList;
  /**
   * Threshold in seconds between instant and average mode; setup sets it to 120.
   */
  int samplingTime;
  Button makeGroup, delGroup, delItem, select;
  Insets margin;
  public Date start, end;
  String yr, mo, dy, hr, mi, sc;
  public SimpleDateFormat format;
  /**
   * Radio labels, which also serve as their action commands.
   */
  static String radio1 = "instant val", radio2 = "average val";


  final static boolean debug = true;


  public ReportPropPanel( Dimension frameSz ) {
    super( new BorderLayout() );

    // Each tag list is sized to 40% of the frame width and 70% of its height. For example, an
    // 864x432 frame gives 345x302, with the fractions cut off by the int cast.
    Dimension prefSz
        = new Dimension( (int)( (float)frameSz.width*0.4 ), (int)( (float)frameSz.height*0.7 ) );

    initDate = new JTextField( 20 );
    endDate  = new JTextField( 20 );
    // time panel
    Box subBox1 = new Box( BoxLayout.X_AXIS );
    JPanel timePanel = new JPanel();
    timePanel.setBorder( BorderFactory.createTitledBorder( BorderFactory.createEtchedBorder(), "set time range" ) );
    JPanel tp1 = new JPanel( new GridLayout( 2, 1 ) );
    JPanel tp2 = new JPanel( new GridLayout( 2, 1 ) );
    tp1.add( new JLabel( "from:" ) );
    tp1.add( new JLabel( "to:" ) );
    tp2.add( initDate );
    tp2.add( endDate );
    timePanel.add( tp1 );
    timePanel.add( tp2 );
    // radiobuttons
    inst = new JRadioButton( radio1 );
    inst.setActionCommand( radio1 );
    inst.setSelected( true );
    avrg = new JRadioButton( radio2 );
    avrg.setActionCommand( radio2 );
    // Average mode starts disabled to match the instant selection; selectRadioButton later enables
    // whichever mode the range calls for.
    avrg.setEnabled( false );
    // Grouping makes the two buttons mutually exclusive.
    ButtonGroup bg = new ButtonGroup();
    bg.add( inst );
    bg.add( avrg );
    // Panel holding the radiobuttons
    JPanel rangePanel = new JPanel();
    rangePanel.setBorder( BorderFactory.createTitledBorder( BorderFactory.createEmptyBorder(), " " ) );
    JPanel rp1 = new JPanel( new GridLayout( 2, 1 ) );
    rp1.add( inst );
    rp1.add( avrg );
    rangePanel.add( rp1 );

    subBox1.add( timePanel );
    subBox1.add( rangePanel );

    // tags panel
    Box subBox2 = new Box( BoxLayout.X_AXIS );
    JPanel itemPanel  = new JPanel( new BorderLayout() );
    itemPanel.setBorder( BorderFactory.createTitledBorder( BorderFactory.createEtchedBorder(), "select tags" ) );

    // selected tags panel
    JPanel lp = new JPanel( new BorderLayout() );
    lp.setPreferredSize( prefSz );
    JPanel tp = new JPanel( new BorderLayout() );
    group = new JComboBox();
    group.addItem( "all tags" );
    tp.add( "North", new JLabel( "selected group" ) );
    tp.add( "Center", group );
    selectedList = new JList();
    JPanel buttonp = new JPanel( new GridLayout( 1, 3 ) );
    makeGroup = new Button( "makeGroup" );
    delGroup = new Button( "deleteGroup" );
    delItem = new Button( "deleteItem" );
    buttonp.add( makeGroup );
    buttonp.add( delGroup );
    buttonp.add( delItem );
    lp.add( "North",  tp );
    lp.add( "Center", selectedList );
    lp.add( "South",  buttonp );
    // control panel
    JPanel cp = new JPanel( new GridLayout( 3, 1 ) );
    JPanel sp = new JPanel();
    select = new Button( "<<" );
    sp.add( select );
    cp.add( new JPanel() );
    cp.add( sp );
    cp.add( new JPanel() );
    // all tag list
    JPanel rp = new JPanel( new BorderLayout() );
    rp.setPreferredSize( prefSz );
    allList = new JList();
    rp.add( "North", new JLabel( "all tag list" ) );
    rp.add( "Center", allList );

    itemPanel.add( "West",   lp );
    itemPanel.add( "Center", cp );
    itemPanel.add( "East",   rp );
    subBox2.add( itemPanel );

    add( "North",   subBox1 );
    add( "Center",  subBox2 );

  }

  public void setup() {
    // format must exist before the date setters run, since they format into the fields and
    // selectRadioButton parses those fields back.
    samplingTime = 120;
    this.format = new SimpleDateFormat( "yyyy/MM/dd  HH:mm:ss" );
    // Both ends default to the current time, so the range comes out as 0 or 1 second and instant
    // mode is chosen.
    setInitialDate();
    setFinalDate();
    setupActions();
    selectRadioButton();
  }

  private void setupActions() {
    // JTextField fires this when Enter is pressed. The branch stores the edited field's date, and
    // selectRadioButton then parses both fields again anyway.
    ActionListener al = new ActionListener() {
        public void actionPerformed( ActionEvent e ) {
          if ( e.getSource() == initDate ) {
            start = getDateInTextField( initDate );
            System.out.println( "initDate: " + start );
          }
          else if ( e.getSource() == endDate ) {
            end = getDateInTextField( endDate );
            System.out.println( "endDate: " + end );
          }

          selectRadioButton();
        }
      };

    initDate.addActionListener( al );
    endDate.addActionListener( al );
  }

  // Instant values for ranges shorter than the sampling time, averages otherwise
  void selectRadioButton() {
    // Both fields are read afresh, so start and end always mirror the text, or keep their last
    // valid value if a field fails to parse.
    start = getDateInTextField( initDate );
    end = getDateInTextField( endDate );
    long t1 = start.getTime();
    long t2 = end.getTime();
    long del = t2 - t1;
    if ( del >= 0 ) {
      // 120 seconds is 120000 ms, so a 60 s range keeps instant mode, a 300 s range switches to
      // average, and exactly 120 s counts as average.
      if ( del < ( samplingTime*1000 ) ) {
        inst.setSelected( true );
        inst.setEnabled( true );
        avrg.setEnabled( false );
      }
      else {
        avrg.setSelected( true );
        inst.setEnabled( false );
        avrg.setEnabled( true );
      }
    }
    else {
      // An end before the start only prints a message, and the buttons keep their previous state.
      System.out.println( "error occured in setting date!!" );
    }
  }


  //---------------------------------------------------------------------------
  public void setInsets( int top, int left, int bottom, int right ) {
    margin = new Insets( top, left, bottom, right );
  }
  //---------------------------------------------------------------------------

  public Insets getInsets() {
    // Overrides the JPanel insets with the margin from setInsets; the value is null until
    // setInsets is called.
    return margin;
  }
  //---------------------------------------------------------------------------

  public void setInitialDate() {
    this.start = getDefaultDate();
    setInitialDate( this.start );
  }
  //---------------------------------------------------------------------------

  public void setInitialDate (Date start) {
    // A null date is rejected with a console message, leaving start and the field unchanged.
    if (start!=null) this.start = start;
    else {
      System.out.println("error occured in setInitialDate method!!!");
      return;
    }
    setDateInTextField(start, initDate);
  }
  //---------------------------------------------------------------------------

  public Date getInitialDate() {
    return start;
  }
  //---------------------------------------------------------------------------

  public void setFinalDate() {
    this.end = getDefaultDate();
    setFinalDate( this.end );
  }
  //---------------------------------------------------------------------------

  public void setFinalDate( Date end ) {
    if ( end != null ) this.end = end;
    else {
      System.out.println( "error occured in setFinalDate method!!!" );
      return;
    }
    setDateInTextField( end, endDate );
  }
  //---------------------------------------------------------------------------

  public Date getFinalDate() {
    return end;
  }
  //---------------------------------------------------------------------------

  public void setDateInTextField( Date today, JTextField text ) {
    // format is null until setup runs, so this must not be called before then.
    text.setText( format.format( today ) );
  }
  //---------------------------------------------------------------------------

  public Date getDateInTextField( JTextField text ) {
    // The ParsePosition form of parse returns null on failure instead of throwing, and any text
    // after a valid date is ignored.
    ParsePosition pos = new ParsePosition( 0 );
    Date current = format.parse( text.getText(), pos );
    if ( current != null ) {
      return current;
    }
    System.out.println( "error occured in date textfield!!" );
    // An unparsable field keeps its last valid date and the field is reset to show it.
    Date last = ( text == initDate ) ? start : ( text == endDate ) ? end : null;
    if ( last != null ) {
      setDateInTextField( last, text );
      return last;
    }
    return getDefaultDate();
  }
  //---------------------------------------------------------------------------

  public Date getDefaultDate() {
    TimeZone tz = TimeZone.getDefault();
    // A calendar built for the default zone yields the current instant.
    GregorianCalendar cal = new GregorianCalendar( tz );
    return cal.getTime();
  }
  //---------------------------------------------------------------------------

  // main function
  public static void main( String[] args ) {
    // Standalone preview. setup is not called here, so the fields stay empty and no listeners are
    // attached.
    JFrame jframe = new JFrame();
    jframe.addWindowListener(
      new WindowAdapter() {
        public void windowClosing( WindowEvent windowevent ) {
          System.exit( 0 );
        }
      } );
    Dimension dispSz
        = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension jfSize
        = new Dimension( (int)( (float)dispSz.width*0.45 ), (int)( (float)dispSz.height*0.4 ) );
    ReportPropPanel rpp = new ReportPropPanel( jfSize );
    rpp.setInsets( 5, 1, 5, 1 );
    jframe.getContentPane().add( rpp );

    jframe.setSize( jfSize );
    jframe.setVisible( true );
  }

}
