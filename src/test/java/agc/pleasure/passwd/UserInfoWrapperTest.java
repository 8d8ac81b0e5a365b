package agc.pleasure.passwd;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;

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

    /** Users added with one password get different salted entries; an old SHA-1 entry still logs in. */
    @Test
    public void addedUsersAreSaltedAndOldEntriesStillLogIn() throws Exception {
        StringBuilder old = new StringBuilder("1,false\ncarol:");
        for (byte b : MessageDigest.getInstance("SHA").digest("old".getBytes())) old.append(b).append(',');
        try (FileWriter w = new FileWriter("passwd")) {
            w.write(old.substring(0, old.length() - 1) + "\n");
        }
        UserInfoWrapper u = new UserInfoWrapper();
        for (String name : new String[] {"alice", "bob"}) {
            u.addUserButton.doClick();
            u.addFrame.userNameField.setText(name);
            u.addFrame.passwordField.setText("secret");
            u.addFrame.confirmPasswordField.setText("secret");
            u.addFrame.okButton.doClick();
        }
        u.close();
        UserInfoManager m = new UserInfoManager();
        m.load("passwd");
        assertTrue(m.login("alice", "secret") && m.login("bob", "secret") && m.login("carol", "old"));
        List<String> lines = Files.readAllLines(new File("passwd").toPath());
        String a = null, b = null;
        for (String l : lines) {
            if (l.startsWith("alice:")) a = l.substring(6);
            if (l.startsWith("bob:")) b = l.substring(4);
        }
        assertNotEquals(a, b);
    }
}
