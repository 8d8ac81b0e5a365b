package agc.pleasure.passwd;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Test;

/** Adding a user through the user manager lists it and saves it to passwd. */
public class UserInfoWrapperTest {

    @Test
    public void addUserIsListedAndSaved() throws Exception {
        File passwd = new File("passwd");
        try (FileWriter w = new FileWriter(passwd)) {
            w.write("0,false\n");
        }
        UserInfoWrapper u = new UserInfoWrapper();
        u.addUserButton.doClick();
        u.addFrame.userNameField.setText("alice");
        u.addFrame.passwordField.setText("secret");
        u.addFrame.confirmPasswordField.setText("secret");
        u.addFrame.okButton.doClick();

        assertEquals(1, u.userList.getModel().getSize());
        assertEquals("alice", u.userList.getModel().getElementAt(0));
        assertTrue(Files.readAllLines(passwd.toPath()).get(0).startsWith("1,"));
        UserInfoManager m = new UserInfoManager();
        m.load("passwd");
        assertTrue(m.login("alice", "secret"));
        assertFalse(m.login("alice", "wrong"));
        u.close();
    }
}
