package pleasureI18n;

import static org.junit.Assert.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;

import agc.pleasure.gui.i18n.GuiI18n;

/** Every key that the sources pass to GuiI18n, PlsI18n and the licence bundle is in its bundle. */
public class BundleKeysTest {
    private static final Path SRC = Paths.get(System.getProperty("basedir", "."), "src/main/java");

    private static List<String> keys(String subdir, String caller) throws IOException {
        Pattern p = Pattern.compile(caller + "\\s*\\.\\s*getString\\s*\\(\\s*\"([^\"]*)\"");
        List<String> keys = new ArrayList<>();
        try (Stream<Path> files = Files.walk(SRC.resolve(subdir))) {
            for (Path f : (Iterable<Path>) files.filter(x -> x.toString().endsWith(".java"))::iterator) {
                Matcher m = p.matcher(new String(Files.readAllBytes(f), "UTF-8"));
                while (m.find()) keys.add(m.group(1));
            }
        }
        return keys;
    }

    private static void assertAllPresent(ResourceBundle rb, List<String> keys, int atLeast) {
        assertTrue(keys.size() >= atLeast);
        for (String k : keys) assertTrue("missing " + k, rb.containsKey(k));
    }

    @Test
    public void everyKeyIsInItsBundle() throws Exception {
        Locale.setDefault(Locale.ENGLISH);
        GuiI18n.loadResourceBundle();
        PlsI18n.loadResourceBundle();
        assertAllPresent(ResourceBundle.getBundle("agc.pleasure.gui.i18n.GuiTitleUpdate"), keys("", "GuiI18n"), 200);
        assertEquals("CANCEL", GuiI18n.getString("CANCEL"));
        assertNotEquals("Relation-CenterSite", GuiI18n.getString("Relation-CenterSite"));

        List<String> pls = keys("", "PlsI18n");
        ResourceBundle plsText = ResourceBundle.getBundle("pleasureI18n.PlsI18nText");
        assertAllPresent(plsText, pls, 10);
        for (String k : pls) assertEquals(plsText.getString(k), PlsI18n.getString(k));

        ResourceBundle lic = ResourceBundle.getBundle("pleasure/license/LicenseI18n");
        assertAllPresent(lic, keys("pleasure/license", "bundle(?:License)?"), 30);
        assertTrue(MessageFormat.format(lic.getString("OnlyAvailableSinceThisLicenseVersion"), "9.0.0.0").contains("9.0.0.0"));
    }
}
