package agc.pleasure.install;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

/**
 * The taglist converter from its main: each big group of a Shift_JIS taglist becomes a
 * group<i>.tag in the working folder with its small groups, their names, colours and tags.
 */
public class TaglistToSelectorTest {
  @Test
  public void bigGroupsBecomeTagFiles() throws Exception {
    Path list = Files.createTempFile("taglist", ".csv");
    Files.write(list, ("tag,name,group,group name,small group,small group name,colour\n"
        + "A1,Alpha,1,First,1,Hot,FF0000\nA2,Beta,1,First,1,Hot,FF0000\nA3,Gamma,1,First,2,Cold,0000FF\n"
        + "B1,Delta,2,Second,1,Flow,00FF00\n").getBytes("SJIS"));
    Path g0 = Paths.get("group0.tag"), g1 = Paths.get("group1.tag");
    byte[] old0 = Files.exists(g0) ? Files.readAllBytes(g0) : null;
    byte[] old1 = Files.exists(g1) ? Files.readAllBytes(g1) : null;
    try {
      TaglistToSelector.main(new String[]{list.toString()});
      String nl = System.lineSeparator();
      assertEquals(String.join(nl, "2", "2,Hot,FF0000", "Alpha,A1", "Beta,A2", "1,Cold,0000FF", "Gamma,A3", ""),
          new String(Files.readAllBytes(g0)));
      assertEquals(String.join(nl, "1", "1,Flow,00FF00", "Delta,B1", ""), new String(Files.readAllBytes(g1)));
    } finally {
      if (old0 != null) Files.write(g0, old0); else Files.deleteIfExists(g0);
      if (old1 != null) Files.write(g1, old1); else Files.deleteIfExists(g1);
      Files.delete(list);
    }
  }
}
