package agc.pleasure.viewer;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**navigation wizard
表示領域に

*/
public class NavigationWizard extends Frame {
    /** base panel holding the upper and lower parts */
    JPanel basePanel;

    /** main panel : uppert part */
    JPanel mainPanel;

    /** lower part of panel */
    JPanel lowerPanel;

    /** contens of the panel */
    Object[] panels;

    /** navigation button actions */
    Object[] navigations;

    /**
     * Each button's action command is its own label, so the label text clicked becomes the answer
     * that getAnswer returns.
     */
    ActionListener navigationListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            String cmd = e.getActionCommand();
            performNavigation(cmd);
        }
    };

    /** stores the answer got from the user */
    volatile Object stateHolder;

    public NavigationWizard() {
        initGUI();
    }

    public NavigationWizard(String message) {
        initGUI();
        setContents(message);
    }

    public NavigationWizard(String message, String button) {
        initGUI();
        setContents(message, button);
    }

    /**
     * コンストラクタ。<br>
     * panelsの要素(オブジェクト)に応じて表示されるものが変わる。<br>
     * 現在は次のオブジェクトが有効。<br>
     * 		文字列(String)の場合-->ラベルとして処理される。<br>
     * 		Componentの場合-->そのまま表示される。<br>
     * @param panels 表示したい要素の配列
     * @param navigations (String[])
     * @see #addContents(Object[])
     */
    public NavigationWizard(Object[] panels,
    Object[] navigations) {
        // initGUI must run first, since setContents clears and fills mainPanel and lowerPanel,
        // which are null until then.
        initGUI();
        setContents(panels, navigations);
    }

    void initGUI() {
        basePanel = new JPanel() {
            public Insets getInsets() {
                // Fixed 5-pixel margin around the whole content.
                return new Insets(5, 5, 5, 5);
            }
            
        };
        basePanel.setLayout(new BorderLayout(5, 5));
        add(basePanel);

        //main panel
        mainPanel = new JPanel(new GridLayout(0, 1, 5, 5));
        basePanel.add(mainPanel);

        //lower panel
        lowerPanel = new JPanel(new BorderLayout(5, 5));
        basePanel.add(lowerPanel, BorderLayout.SOUTH);
    }

    public void setContents(String message) {
        setContents(message, null);
    }

    public void setContents(String message, String button) {
        // A null button label means no button bar at all, so the window can then only end by
        // timeout or close().
        if (button == null) {
            setContents(new Object[] { message }, null);
        } else {
            setContents(new Object[] { message }, new Object[] { button });
        }
    }

    /**
     * Replaces all content and packs, so the frame size is correct before showUp centres it.
     */
    public void setContents(Object[] panels, Object[] navigations) {
        this.panels = panels;
        this.navigations = navigations;

        //mainPanel
        mainPanel.removeAll();
        addContents(panels);
        //lowerPanel
        lowerPanel.removeAll();
        if (navigations != null) {
            lowerPanel.add(new Separator(), BorderLayout.NORTH);
            Panel buttonBar = makeButtonBar(navigations);
            lowerPanel.add(buttonBar);
        }
        pack();
    }

    /**
     * パネルにオブジェクトを追加する。<br>
     * @param panels 追加する内容(要素の配列)<br>
     * 文字列(String)の場合は，ラベルとして追加される。<br>
     * @throw IllegalArgumentException 引数のオブジェクトが表示できないオブジェクト
     * の場合。<br>
     */
    void addContents(Object[] panels) {
        // The array must not be null; a null element fails the Component check and throws
        // IllegalArgumentException.
        for (int i = 0; i < panels.length; i++) {
            Object content = panels[i];
            if (content instanceof String) {
                content = new Label((String) content);
            }

            if (!(content instanceof Component)) {
                throw new IllegalArgumentException("Bad content:" + content);
            }

            mainPanel.add((Component) content);
        }
    }

    /**
     * show button row
     * @param navigations array of button labels
     * @return panel contining buttons
     */
    Panel makeButtonBar(Object[] navigations) {
        int n = navigations.length;

        Panel outerPanel = new Panel();
        // One row of n equal columns with 30-pixel gaps; the outer panel's default FlowLayout
        // keeps the bar at its preferred size instead of stretching it.
        Panel buttonBar = new Panel(new GridLayout(1, n, 30, 30));

        for (int i = 0; i < n; i++) {
            // Every navigation element must be a String, or this throws ClassCastException.
            String labelString = (String) navigations[i];

            Button b = new Button(labelString);
            b.addActionListener(navigationListener);
            b.setActionCommand(labelString);
            buttonBar.add(b);
        }

        outerPanel.add(buttonBar);
        return outerPanel;
    }

    /**
     * action
     * @param cmd action comand
     */
    void performNavigation(String cmd) {
        // A non-null answer, or close, is what ends the polling in waitForInput.
        stateHolder = cmd;
        setVisible(false);
    }

    Object waitSync = new Object();

    /** set by close so that waitForInput stops polling */
    volatile boolean closed;

    /**
     * open wizard in non-timelimit mode.
     */
    public void open() {
        //non-timed mode
        open(-1);
    }

    /**
     * open wizard
     * @param milliSecs
     * 0指定 --> timeout無し。
     * 正の値 --> thimeout設定。
     */
    public void open(int milliSecs) {
        // Cleared so an answer from an earlier open does not end this wait at once.
        stateHolder = null;
        closed = false;

        showUp();
        waitForInput(milliSecs);
    }

    public void close() {
        closed = true;
        setVisible(false);
        dispose();
    }

    /**
     * ワークスペースの中央に表示する。
     */
    public void showUp() {
        java.awt.Dimension scrsz = Toolkit.getDefaultToolkit().getScreenSize();
        java.awt.Dimension sz = getSize();
        // Centres on the screen, e.g. a 400x200 frame on a 1280x1024 screen goes to (440, 412).
        setLocation(scrsz.width / 2 - sz.width / 2,
            scrsz.height / 2 - sz.height / 2);
        setVisible(true);

        //show up
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
        }
    }

    /**
     * wait for input. if stateHoder is set, then does return.
     * @param milliSecs 0以下 --> タイムアウト無し。
     * 正の値 --> タイムアウト時間(計算)となる。
     */
    void waitForInput(int milliSecs) {
        // Polls every 100 ms on the calling thread while the event thread sets the answer. Time is
        // counted in sleep steps, so 3000 returns after 31 steps, about 3100 ms, and a zero or
        // negative limit waits until a button is clicked or close is called.
        int elaps = 0;
        
        while (true) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (stateHolder != null || closed) {
                return;
            }
            elaps += 100;
            // After a timeout the answer stays null, so isCancel and isBack both return false.
            if (milliSecs > 0 && elaps > milliSecs) {
                return; //timeut
            }
        }
    }

    //conversion methods

    /**
     * 帰還値がCANCELか調べる。
     * @return 大文字小文字無視で先頭3文字が合致すればtrue.
     */
    public boolean isCancel() {
        String ans = getAnswer();

        if (ans != null) {
            ans = ans.toUpperCase();//ignore
            // Case-insensitive prefix test, so "Cancel" or "canned" both count.
            if (ans.startsWith("CAN")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 帰還値がBACKか調べる。
     * @return 大文字小文字無視で先頭4文字が合致すればtrue.
     */
    public boolean isBack() {
        String ans = getAnswer();

        if (ans != null) {
            ans = ans.toUpperCase();//ignore
            if (ans.startsWith("BACK")) {
                return true;
            }
        }
        return false;
    }

    public String getAnswer() {
        // stateHolder only ever holds a button label or null, so this cast cannot fail.
        return (String) stateHolder;
    }

    /**
     * return label at the index
     * @param i index of element of contents
     * @return label if the index points string, otherwise null
     */
    public String getTextAt(int i) {
        // i must be a valid index into the array last given to setContents, or this throws
        // ArrayIndexOutOfBoundsException.
        Object o = panels[i];

        if (o instanceof String) {
            return (String) o;
        }

        return null;
    }
}
