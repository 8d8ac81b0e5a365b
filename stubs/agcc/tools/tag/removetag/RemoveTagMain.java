package agcc.tools.tag.removetag;

import agc.pleasure.gui.ReadGuiFile;
import agc.pleasure.gui.ReadLocationFile;
import agc.tool.accessdatabase.dBProp;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Stand-in for the maker's separate tag remover (agcc.tools.tag.removetag), which is not in the
 * tree. It removes the given tags from a local DB: from the min/max file and dbinfo/tag.dat
 * (count line rewritten), dbinfo/selecttag.dat, the GUI tag groups, and it deletes their layer
 * files. A network DB is refused.
 */
public class RemoveTagMain {
  private boolean nomsg = false;
  private static final Charset CS = Charset.defaultCharset();

  public void setNomsg(boolean nomsg) {
    this.nomsg = nomsg;
  }

  public boolean start(String plsloc, String[] tags) {
    dBProp db = new dBProp();
    if (!db.setDataBase(plsloc) && db.channelFileName == null) return error("Can't read " + plsloc);
    if (!db.isLocalDB || db.channelFileName.indexOf(',') >= 0) return error("A database on the network can't be edited: " + plsloc);
    List<String> remove = new ArrayList<String>(Arrays.asList(tags));
    List<String> channels = new ArrayList<String>();
    for (int i = 0; i < db.tagName.length; i++) if (remove.contains(db.tagName[i])) channels.add(db.channelName[i]);
    try {
      File root = new File(db.dataBaseRouteDirectory);
      File data = new File(db.dataBaseDirectory);
      minMax(new File(db.channelFileName), remove);
      minMax(new File(root, "dbinfo/tag.dat"), remove);
      File select = new File(root, "dbinfo/selecttag.dat");
      if (select.exists()) {
        List<String> out = new ArrayList<String>();
        for (String l : Files.readAllLines(select.toPath(), CS))
          if (!remove.contains(l.trim()) && !channels.contains(l.trim())) out.add(l);
        Files.write(select.toPath(), out, CS);
      }
      ReadLocationFile rlf = new ReadLocationFile();
      rlf.setFile(plsloc);
      if (new File(rlf.GuiInfoFile).exists()) guiTags(new File(new ReadGuiFile(rlf.RoutePath, rlf.GuiInfoFile).TagKoumokuFile), remove);
      for (int layer = 0; layer < db.dataDirectoryOfLayer.length; layer++) {
        if (db.dataDirectoryOfLayer[layer] == null || db.dataDirectoryOfLayer[layer].equals("")) continue;
        for (String tag : tags)
          for (String type : new String[] {"/", "/min/", "/max/"})
            new File(data, db.dataDirectoryOfLayer[layer] + type + tag).delete();
      }
    } catch (IOException e) {
      return error(e.toString());
    }
    if (!nomsg) JOptionPane.showMessageDialog(null, tags.length + " tag(s) removed.", "Message", JOptionPane.INFORMATION_MESSAGE);
    return true;
  }

  /** count line, then "tag",... lines */
  private void minMax(File f, List<String> remove) throws IOException {
    if (!f.exists()) return;
    List<String> in = Files.readAllLines(f.toPath(), CS);
    List<String> out = new ArrayList<String>();
    for (int i = 1; i < in.size(); i++) {
      if (in.get(i).trim().equals("")) continue;
      if (!remove.contains(field(in.get(i), 0))) out.add(in.get(i));
    }
    out.add(0, out.size() + ",");
    Files.write(f.toPath(), out, CS);
  }

  /** "groups,,", then per group "count,\"title\"" and "\"channel\",\"tag\"" lines */
  private void guiTags(File f, List<String> remove) throws IOException {
    if (!f.exists()) return;
    List<String> in = Files.readAllLines(f.toPath(), CS);
    List<String> out = new ArrayList<String>();
    out.add(in.get(0));
    int i = 1;
    while (i < in.size()) {
      String head = in.get(i++);
      if (head.trim().equals("")) continue;
      int n = Integer.parseInt(field(head, 0));
      List<String> members = new ArrayList<String>();
      for (int k = 0; k < n && i < in.size(); k++, i++)
        if (!remove.contains(field(in.get(i), 1))) members.add(in.get(i));
      out.add(members.size() + head.substring(head.indexOf(',')));
      out.addAll(members);
    }
    Files.write(f.toPath(), out, CS);
  }

  private static String field(String line, int n) {
    String[] f = line.split(",", -1);
    return n < f.length ? f[n].trim().replace("\"", "") : "";
  }

  private boolean error(String msg) {
    System.out.println(msg);
    if (!nomsg) JOptionPane.showMessageDialog(null, msg, "Error", JOptionPane.ERROR_MESSAGE);
    return false;
  }
}
