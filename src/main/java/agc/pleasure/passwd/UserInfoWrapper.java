/*
 * Runs a Swing user manager for a password file. At construction it loads the file into a
 * UserInfoManager, lists the user names, and builds the add-user and change-password frames. One
 * Baction listener takes clicks from the main frame's three buttons and from the OK and Cancel
 * buttons of both child frames, and routes each click by its source. Each successful add, delete
 * or password change is applied to the manager first and then saved back to the same path, and
 * failures are reported in warning dialogs. login and the certification methods let other code
 * check credentials and toggle the manager's enabled flag through the same manager.
 */
package agc.pleasure.passwd;

import agc.pleasure.gui.i18n.GuiI18n;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class UserInfoWrapper extends UserInfoFrame
{

  /**
   * Scratch fields filled from the child frames on each addUser or changePasswd call; checkpwd is
   * shared by both methods.
   */
  String username, password, checkpwd, oldPass, newPass;
  /**
   * The one path used for the initial load and for every save.
   */
  String pathname = "passwd";
  UserInfoManager um;
  AddUserFrame addFrame;
  ChangePassFrame chgFrame;
  Baction baction;

  public UserInfoWrapper()
  {
    // setup must run first, because setupActions registers listeners on addFrame and chgFrame,
    // which setup creates.
    setup();
    setupActions();
  }

  public void setup()
  {
    GuiI18n.loadResourceBundle();
    setTitle( GuiI18n.getString( "User-Manager" ) );
    addUserButton.setText( GuiI18n.getString( "Add-User" ) );
    deleteUserButton.setText( GuiI18n.getString( "Delete-User" ) );
    changePasswordButton.setText( GuiI18n.getString( "Change-Password" ) );
    userNameLabel.setText( GuiI18n.getString( "User-Name" ) );

    um = new UserInfoManager();
    try
    {
      um.load( pathname );
    }
    catch ( IOException e )
    {
      // A failed load only shows a warning; the list below is then filled from whatever the
      // manager holds.
      e.printStackTrace();
      showMessageDialog( GuiI18n.getString( "Check-your-password-file" ),
                         GuiI18n.getString( "WARNING" ),
                         JOptionPane.WARNING_MESSAGE );
    }
    userList.setListData( um.getUsername() );

    addFrame = new AddUserFrame();
    chgFrame = new ChangePassFrame();
    addFrame.setTitle( GuiI18n.getString( "Add-User" ) );
    chgFrame.setTitle( GuiI18n.getString( "Change-Password" ) );
  }

  public void setupActions()
  {
    baction = new Baction();
    addUserButton.addActionListener( baction );
    deleteUserButton.addActionListener( baction );
    changePasswordButton.addActionListener( baction );
    addFrame.okButton.addActionListener( baction );
    addFrame.cancelButton.addActionListener( baction );
    chgFrame.okButton.addActionListener( baction );
    chgFrame.cancelButton.addActionListener( baction );
  }

  /**
   * One listener serves seven buttons: actionPerformed compares the event source by identity and
   * runs the branch for that button, and ignores any other source.
   */
  class Baction implements ActionListener
  {
    public void actionPerformed( ActionEvent event )
    {
      Object object = event.getSource();

      // Another frame will be displayed, if the user click on the
      // "add-user" button
      if ( object == addUserButton )
      {
        // The same frame object is reused each time it opens rather than being created again.
        addFrame.remove();
        showControlFrame( addFrame );
      }
      // If the user click the "delete-user" button,
      // this deletes the user on the list
      else if ( object == deleteUserButton )
      {
        // Deleting needs a selection; without one only a warning appears, and no confirmation is
        // asked.
        if ( userList.getSelectedValue() != null )
        {
          int val = showConfirmDialog( GuiI18n.getString( "Do-you-want-to-delete-this-user" ),
                                       GuiI18n.getString( "CONFIRMATION" ) );
          // Any answer other than Yes, including closing the dialog, leaves the user in place.
          if ( val == JOptionPane.YES_OPTION )
          {
            // The deletion is applied in memory and shown in the list before saving. If the save
            // fails, a warning is shown and the list still shows the user gone.
            um.delUser( (String)userList.getSelectedValue() );
            userList.setListData( um.getUsername() );
            try
            {
              um.save( pathname );
            }
            catch ( IOException e )
            {
              e.printStackTrace();
              showMessageDialog( GuiI18n.getString( "Check-your-password-file" ),
                                 GuiI18n.getString( "WARNING" ),
                                 JOptionPane.WARNING_MESSAGE );
            }
          }
        }
        else
        {
          showMessageDialog( GuiI18n.getString( "Select-user-from-the-list" ),
                             GuiI18n.getString( "WARNING" ),
                             JOptionPane.WARNING_MESSAGE );
        }
      }
      // Another frame will be displayed, if the user click on the
      // "change-password" button
      else if ( object == changePasswordButton )
      {
        if ( userList.getSelectedValue() != null )
        {
          chgFrame.remove();
          // The selected name is passed in before the frame is shown, so the change applies to the
          // row chosen in the list.
          chgFrame.setUsername( (String)userList.getSelectedValue() );
          showControlFrame( chgFrame );
        }
        else
        {
          showMessageDialog( GuiI18n.getString( "Select-user-from-the-list" ),
                             GuiI18n.getString( "WARNING" ),
                             JOptionPane.WARNING_MESSAGE );
        }
      }
      else if ( object == addFrame.okButton )
      {
        addUser();
      }
      else if ( object == addFrame.cancelButton )
      {
        addFrame.close();
      }
      else if ( object == chgFrame.okButton )
      {
        changePasswd();
      }
      else if ( object == chgFrame.cancelButton )
      {
        chgFrame.close();
      }
    }
  }

  //----------------------------------------------------------------------

  public void showControlFrame( JFrame frame )
  {
    // Positioning happens only while the frame is hidden, so a frame that is already open keeps
    // its place and is only made visible again. For example, on a 1920x1080 screen a 400x300 frame
    // is placed at (760, 390).
    if ( frame.isVisible() == false )
    {
      Dimension scrsz = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension frameSize = frame.getSize();

      // The clamp only feeds the centring math and no setSize follows, so an oversized frame is
      // placed at offset 0 on that axis without being shrunk.
      if ( frameSize.height > scrsz.height )  { frameSize.height = scrsz.height; }
      if ( frameSize.width > scrsz.width )    { frameSize.width = scrsz.width; }
      frame.setLocation( ( scrsz.width - frameSize.width ) / 2,
                         ( scrsz.height - frameSize.height ) / 2 );
    }
    frame.setVisible( true );
  }

  //----------------------------------------------------------------------

  // If the user inputs his username, password and the same password again,
  // and if the username does not already exist, the user is added
  public void addUser()
  {
    username = addFrame.getUsername();
    password = addFrame.getPassword();
    checkpwd = addFrame.getConfirmedPassword();

    // Checks run in the order name, password, confirmation, and only the first empty one is
    // reported; null and the empty string are treated alike.
    if ( username == null || username.equals( "" ) )
    {
      showMessageDialog( addFrame,
                         GuiI18n.getString( "Input-new-user-name" ),
                         GuiI18n.getString( "WARNING" ),
                         JOptionPane.WARNING_MESSAGE );
    }
    else if ( password == null || password.equals( "" ) )
    {
      showMessageDialog( addFrame,
                         GuiI18n.getString( "Input-your-password" ),
                         GuiI18n.getString( "WARNING" ),
                         JOptionPane.WARNING_MESSAGE );
    }
    else if ( checkpwd == null || checkpwd.equals( "" ) )
    {
      showMessageDialog( addFrame,
                         GuiI18n.getString( "Input-your-password-again" ),
                         GuiI18n.getString( "WARNING" ),
                         JOptionPane.WARNING_MESSAGE );
    }
    else
    {
      // Mismatched passwords, a false return from um.addUser, and a failed save all fall through
      // to the same warning below.
      if ( password.equals( checkpwd ) )
      {
        if ( um.addUser( username, password ) )
        {
          // The frame closes and the list refreshes before saving, so if save throws, the new user
          // stays in memory and in the list while the warning is shown.
          addFrame.close();
          userList.setListData( um.getUsername() );
          try
          {
            um.save( pathname );
            // Returning here is the only path that skips the warning.
            return;
          }
          catch ( IOException e )
          {
            e.printStackTrace();
          }
        }
      }
      showMessageDialog( addFrame,
                         GuiI18n.getString( "Check-your-username-password" ),
                         GuiI18n.getString( "WARNING" ),
                         JOptionPane.WARNING_MESSAGE );
    }
  }

  //----------------------------------------------------------------------

  // If the user inputs his username, present password and
  // new password (twice) correctly, the user's password will be changed
  public void changePasswd()
  {
    username = chgFrame.getUsername();
    oldPass = chgFrame.getOldPassword();
    newPass = chgFrame.getNewPassword();
    checkpwd = chgFrame.getConfirmedPassword();

    if ( username == null || username.equals( "" ) )
    {
      showMessageDialog( chgFrame,
                         GuiI18n.getString( "Input-user-name-on-the-list" ),
                         GuiI18n.getString( "WARNING" ),
                         JOptionPane.WARNING_MESSAGE );
    }
    else if ( oldPass == null || oldPass.equals( "" ) )
    {
      showMessageDialog( chgFrame,
                         GuiI18n.getString( "Input-your-present-password" ),
                         GuiI18n.getString( "WARNING" ),
                         JOptionPane.WARNING_MESSAGE );
    }
    else if ( newPass == null || newPass.equals( "" ) )
    {
      showMessageDialog( chgFrame,
                         GuiI18n.getString( "Input-your-new-password" ),
                         GuiI18n.getString( "WARNING" ),
                         JOptionPane.WARNING_MESSAGE );
    }
    else if ( checkpwd == null || checkpwd.equals( "" ) )
    {
      showMessageDialog( chgFrame,
                         GuiI18n.getString( "Input-your-password-again" ),
                         GuiI18n.getString( "WARNING" ),
                         JOptionPane.WARNING_MESSAGE );
    }
    else
    {
      if ( newPass.equals( checkpwd ) )
      {
        // The manager receives the old password along with the new one, and a false return leads
        // to the same warning as a mismatch. The list is not refreshed, because names do not
        // change.
        if ( um.changePasswd( username, oldPass, newPass ) )
        {
          chgFrame.close();
          try
          {
            um.save( pathname );
            return;
          }
          catch ( IOException e )
          {
            e.printStackTrace();
          }
        }
      }
      showMessageDialog( chgFrame,
                         GuiI18n.getString( "Check-your-username-password" ),
                         GuiI18n.getString( "WARNING" ),
                         JOptionPane.WARNING_MESSAGE );
    }
  }

  //----------------------------------------------------------------------

  /**
   * Check if the username and the password are correct.
   */
  public boolean login( String name, String passwd )
  {
    // Delegates to the manager loaded in setup, so it works whether or not this frame is visible.
    return um.login( name, passwd );
  }

  //----------------------------------------------------------------------

  public void close()
  {
    // Both child frames are closed as well, so none of them stays open after the manager window is
    // disposed.
    addFrame.close();
    chgFrame.close();
    this.setVisible( false );
    dispose();
  }

  //----------------------------------------------------------------------

  protected void processWindowEvent( WindowEvent e )
  {
    // super.processWindowEvent is not called, so closing is handled only through close(), and
    // other window event types go no further than this method.
    if ( e.getID() == WindowEvent.WINDOW_CLOSING ) { close(); }
  }

  //----------------------------------------------------------------------

  public int showConfirmDialog( Object message, String title )
  {
    // Returns the JOptionPane code, such as YES_OPTION, that Baction compares against.
    return JOptionPane.showConfirmDialog( this, message, title, JOptionPane.YES_NO_OPTION );
  }

  //----------------------------------------------------------------------

  public void showMessageDialog( Object message, String title, int messageType )
  {
    JOptionPane.showMessageDialog( this, message, title, messageType );
  }

  //----------------------------------------------------------------------

  public void showMessageDialog( Component parent, Object message, String title, int messageType )
  {
    // Overload that addUser and changePasswd use to centre warnings on the child frame instead of
    // on the manager window.
    JOptionPane.showMessageDialog( parent, message, title, messageType );
  }

  //----------------------------------------------------------------------

  public void setCertificationEnabled( boolean b )
  {
    // The flag changes in memory first and is saved straight away; if saving fails, it stays
    // changed in memory and only a warning is shown.
    um.setEnabled( b );
    try
    {
      um.save( pathname );
    }
    catch ( IOException e )
    {
      e.printStackTrace();
      showMessageDialog( GuiI18n.getString( "Failed-to-set-user-certification-mode" ),
                         GuiI18n.getString( "WARNING" ),
                         JOptionPane.WARNING_MESSAGE );
    }
  }

  //----------------------------------------------------------------------

  public boolean isCertificationEnabled()
  {
    // Reads the manager's in-memory flag, not the file.
    return um.isEnabled();
  }
}
