package agc.driver.yokogawa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** The recorder reader against the recorder stand-in on a free port. */
public class DarwinTcpipAccessTest {

  @Test
  public void mainPrintsTheValuesTheRecorderSent() throws Exception {
    DarwinRecorderStandIn rec = new DarwinRecorderStandIn(0, new float[] {12.5f, 99999f, 7.25f});
    rec.start();
    PrintStream old = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    try {
      DarwinTcpipAccess.main(new String[] {"127.0.0.1", "" + rec.getPort(), "1", "4"});
    } finally {
      System.setOut(old);
    }
    // values of 9999 and more are blanks (-9999); channel 4 had no value given: 4 * 1.5
    assertEquals("1,12.5\n2,-9999.0\n3,7.25\n4,6.0\n", buf.toString().replace("\r", "").split("\n\n")[0] + "\n");
    rec.close();
  }

  @Test
  public void channelsOutsideZeroTo999AreRefused() throws Exception {
    DarwinRecorderStandIn rec = new DarwinRecorderStandIn(0, new float[0]);
    rec.start();
    DarwinTcpipAccess da = new DarwinTcpipAccess();
    assertEquals(true, da.connect("127.0.0.1", rec.getPort()));
    assertNull(da.getData(-1, 3));
    assertNull(da.getData(1, 1000));
    assertEquals(2, da.getData(998, 999).length);
    da.disconnect();
    rec.close();
  }

  /** takasago's converter keeps the connection for each 120 s read and connects again after a disconnect. */
  @Test
  public void readsAgainOnOneConnectionAndConnectsAgainAfterADisconnect() throws Exception {
    DarwinRecorderStandIn rec = new DarwinRecorderStandIn(0, new float[] {4f});
    rec.start();
    DarwinTcpipAccess da = new DarwinTcpipAccess();
    assertEquals(true, da.connect("127.0.0.1", rec.getPort()));
    assertEquals(4f, da.getData(1, 2)[0], 0f);
    assertEquals(3f, da.getData(1, 2)[1], 0f);
    da.disconnect();
    assertEquals(false, da.isConnect);
    assertEquals(true, da.connect("127.0.0.1", rec.getPort()));
    da.disconnect();
    rec.close();
  }

  /** A recorder that drops the connection before all value lines are sent gives null, and the reader can connect again. */
  @Test
  public void aRecorderClosingBeforeAllValuesGivesNull() throws Exception {
    try (java.net.ServerSocket ss = new java.net.ServerSocket(0)) {
      Thread rec = new Thread(() -> {
        try (java.net.Socket s = ss.accept()) {
          java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(s.getInputStream()));
          java.io.Writer out = new java.io.OutputStreamWriter(s.getOutputStream());
          in.readLine();
          out.write("E0\r\n");
          out.flush();
          in.readLine();
          out.write("E0\r\n");
          out.flush();
          in.readLine();
          out.write("EA\r\nDATE 03/04/01 00:00:00\r\n001,1.5\r\n");
          out.flush();
        } catch (java.io.IOException e) {
          throw new java.io.UncheckedIOException(e);
        }
      });
      rec.start();
      DarwinTcpipAccess da = new DarwinTcpipAccess();
      assertEquals(true, da.connect("127.0.0.1", ss.getLocalPort()));
      assertNull(da.getData(1, 3));
      da.disconnect();
      rec.join();
    }
  }
}
