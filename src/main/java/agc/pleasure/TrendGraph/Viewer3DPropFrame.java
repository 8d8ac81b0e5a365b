/*
 * Builds a window for choosing a display period, with a picture and caption, two date text fields
 * in a titled panel, and View and Cancel buttons. setup must run after setSize, because it sizes
 * the picture from the frame's current size. It also creates the fields, buttons and date format
 * that setupActions and the date setters use, so it must run before them. Typing in either field
 * re-parses it into start or end. Cancel or closing the window only closes the frame. Selected
 * tags and the data directory are kept through setters for callViewerPanel to gather.
 */
package agc.pleasure.TrendGraph;

import agc.pleasure.view.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Viewer3DPropFrame extends javax.swing.JFrame
{

  public TextField initDate;
  public TextField endDate;
  Button view;
  Button cancel;
  Insets margin;

  public Date start;
  public Date end;
  String[] target;

  SimpleDateFormat format;
  File dataDirectory;

  final static boolean debug = true;

  public Viewer3DPropFrame() {
    // primitive,temporally used.
    this.getContentPane().setLayout(new BorderLayout());
  }

  public void setup() {

    // getSize is the frame's size at this moment, so with no prior setSize it is 0x0 and the
    // picture gets a zero preferred size. With 800x600 the picture gets 160x150.
    Dimension sz = getSize();
    // does not use japanese
    format = new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss");

    // left panel
    JPanel imgPanel = new JPanel(new VerticalFlowLayout());
    JLabel picture = new JLabel(new ImageIcon("image/viewer.gif"));
    picture.setPreferredSize(new Dimension(sz.width/5, sz.height/4));
    imgPanel.add(picture);
    imgPanel.add(new Label("DATA 3D VIEWER は"));
    imgPanel.add(new Label("トレンドデータを"));
    imgPanel.add(new Label("3次元表示します"));

    // center panel
    initDate = new TextField(20);
    endDate = new TextField(20);

    JPanel timePanel = new JPanel();
    timePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"表示期間"));

    JPanel tp1 = new JPanel(new GridLayout(2,1));
    JPanel tp2 = new JPanel(new GridLayout(2,1));
    tp1.add(new JLabel("データ表示 開始日時:"));
    tp1.add(new JLabel("データ表示 終了日時:"));
    tp2.add(initDate);
    tp2.add(endDate);
    timePanel.add(tp1);
    timePanel.add(tp2);

    // south panel
    JPanel buttonP = new JPanel(new GridLayout(1,2,10,5));
    view = new Button("表示");
    cancel = new Button("キャンセル");
    buttonP.add(view);
    buttonP.add(cancel);
    JPanel bottom = new JPanel();
    bottom.add(buttonP);


    getContentPane().add(imgPanel,"Center");
    getContentPane().add(timePanel,"East");
    getContentPane().add(bottom,"South");

    // pack resizes the frame to its components' preferred sizes, replacing the size set earlier.
    // The picture keeps the size computed from that earlier size.
    this.pack();
    // Listeners can only be attached once the fields and buttons exist; calling this before the
    // components are built would hit null fields.
    setupActions();
  }

  private void setupActions() {

    TextListener textListener = new TextListener()
      {
          public void textValueChanged(TextEvent e)
          {
            // One listener serves both fields and is told apart by source. Each edit re-parses the
            // whole text. While the text is incomplete the parse fails and the value falls back to
            // the current time.
            if(e.getSource() == initDate)
            {
              start = getDateInTextField(initDate);
              System.out.println("initDate: " + start);
            }
            else if(e.getSource()== endDate)
            {
              end = getDateInTextField(endDate);
              System.out.println("endDate: " + end);
            }
          }
      };
    initDate.addTextListener(textListener);
    endDate.addTextListener(textListener);


    /* Action Listener
     */
    ActionListener actionListener = new ActionListener()
      {
          public void actionPerformed(ActionEvent e)
          {
            if(e.getSource() == view)
            {
              callViewerPanel();
              close();

            }
            else if(e.getSource() == cancel)
            {
              close();
            }
          }
      };
    view.addActionListener(actionListener);
    cancel.addActionListener(actionListener);

    /* Window Adapter
     */
    WindowAdapter windowAdapter = new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        close();
      }
    };
    this.addWindowListener(windowAdapter);
  }

  public void close()
  {
    this.setVisible(false);
    this.dispose();
  }

  // setter
  public void setInitialDate()
  {
    start = this.getDefaultDate();
    this.setInitialDate(start);
  }

  /**
   * A null argument leaves the stored start unchanged and only prints a message when debug is on.
   */
  public void setInitialDate(Date start)
  {
    if(start != null)
    {
      this.start = start;
    }
    else
    {if(debug)System.out.println("error occured in setInitialDate method!!!");
    }
    this.setDateInTextField(start, initDate);

  }

  public Date getInitialDate()
  {
    return this.start;
  }

  public void setFinalDate()
  {
    end = this.getDefaultDate();
    this.setFinalDate(end);
  }

  public void setFinalDate(Date end)
  {
    if(end != null)
    {
      this.end = end;
    }
    else
    {if(debug)System.out.println("error occured in setFinalDate method!!!");
    }
    this.setDateInTextField(end, endDate);
  }

  public Date getFinalDate()
  {
    return this.end;
  }

  /**
   * Needs setup to have created format first.
   */
  public void setDateInTextField(Date today, TextField text)
  {
    text.setText(format.format(today));
  }

  public Date getDateInTextField(TextField text)
  {
    // parse with a ParsePosition returns null on failure instead of throwing. Only the start of
    // the text must match, so trailing characters after a valid date are ignored.
    ParsePosition pos = new ParsePosition(0);
    Date current = format.parse(text.getText(),pos);
    // とれない場合の処理！！

    if(current != null)
      return current;
    else
    {if(debug)System.out.println("error occured in date textfield!!");
     return this.getDefaultDate();
    }
  }

  public Date getDefaultDate()
  {
    // A Date is an instant independent of zone, so the zone only configures the calendar; the
    // result is simply the current time.
    TimeZone tz = TimeZone.getDefault();
    GregorianCalendar cal = new GregorianCalendar(tz);
    return cal.getTime();
  }

  /**
   * name must be non-null, since its length is read to print each tag.
   */
  public void setSelectedTags(String[] name) {
    target = name;
    for(int i=0;i<target.length;i++){
      System.out.println("tag name:\t"+target[i]);
    }
  }

  public String[] getSelectedTags() {
    return target;
  }

  public void setDataBaseDirectory(String path) {
    // A relative path is resolved against the process working directory, as the printed absolute
    // path shows.
    dataDirectory = new File(path);
    System.out.println("directory:\t"+dataDirectory.getAbsolutePath());
  }

  public File getDataBaseDirectory() {
    return dataDirectory;
  }

  public void callViewerPanel()
  {
    Object[] args = {getDataBaseDirectory(),getInitialDate(),getFinalDate(),getSelectedTags()};

  }

  /* for test
   */
  public static void main(String[] args)
  {
    Dimension dispSz = Toolkit.getDefaultToolkit().getScreenSize();
    // The window takes 45% of the screen width and 40% of its height. On a 1920x1080 screen that
    // gives 864x432, so setup makes the picture 172x108.
    Dimension jfSize = new Dimension((int)((float)dispSz.width*0.45), (int)((float)dispSz.height*0.4));

    Viewer3DPropFrame v3d = new Viewer3DPropFrame();
    v3d.setSize(jfSize);
    v3d.setup();
    v3d.setTitle("DATA 3D VIEWER");
    v3d.setVisible(true);
  }
}
