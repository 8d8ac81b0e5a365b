/*
 * Prints a directory as a text tree in which each entry gets a line of inherited indent plus a
 * branch mark: "└" for the last entry of its folder and "├" otherwise, with "▼" added for folders.
 * scanTree recurses through getFiles, which lists subfolders first and then .java files. All
 * output goes to the static writer that main opens before the scan.
 */
package branodex.util;

import branodex.common.StaticMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Vector;

/**
 * <b>ディレクトリツリー</b>
 *
 */

public class DirectoryTree {

    static PrintWriter pw;
    static StaticMethod SM;
    Vector files;
    boolean first = true;

    public void scanTree(String indent, File f, boolean isend) {
        if (f == null) {
            return;
        }
        String tempIndent = "";
        if (isend) {
            tempIndent += "  └";
        } else {
            tempIndent += "  ├";
        }
        if (f.isDirectory()) {
            tempIndent += "▼ ";
        } else {
            tempIndent += " ";
        }
        pw.println(indent + tempIndent + f.getName());
        boolean endf = false;
        // A vertical bar is carried into the child indent only when this entry has later siblings;
        // otherwise a full-width space keeps the columns aligned.
        if (isend) {
            indent += "  　";
        } else {
            indent += "  │";
        }
        if (f.isDirectory()) {
            Vector files = getFiles(f);
            for (int i = 0; i < files.size() - 1; i++) {
                scanTree(indent, (File) files.elementAt(i), false);
            }
            if (files.size() > 0) {
                scanTree(indent, (File) files.elementAt(files.size() - 1), true);
            }
            // An indent-only line closes each folder's listing, even an empty one.
            pw.println(indent);
            files = null;
        }
    }

/*
 * @param   folder  File
 * @return  Vector
 */
    public Vector getFiles(File folder) {
        Vector v = new Vector();
        File[] l = folder.listFiles();
        // listFiles gives null for a non-directory or on an I/O error; the empty list then prints
        // nothing under the folder.
        if (l == null) {
            return v;
        }
        for (int i = 0; i < l.length; i++) {
            if (l[i].isDirectory()) {
                v.add(l[i]);
            }
        }
        for (int i = 0; i < l.length; i++) {
            if (l[i].isFile() && StaticMethod.extractFileExt(l[i].getName()).toLowerCase().equals("java")) {
                v.add(l[i]);
            }
        }
        return v;
    }

/**
 * @param  express  String
 * @param  vec      Vector
 * @return          int
 */
    public int getFileCount(String express, Vector vec) {
        Iterator iter = vec.iterator();
        int res = 0;
        while (iter.hasNext()) {
            File fi = (File) iter.next();
            String filename = fi.getName();
            // express must be lower case to match, since only the file's extension is lowered.
            if (StaticMethod.extractFileExt(filename).toLowerCase().equals(express)) {
                res++;
            }
        }
        return res;
    }

/**
 * @param args  String[]
 */
    public static void main(String[] args) {
        try {
            File f = new File(args[1]);
            if (!f.exists()) {
                f.createNewFile();
            }
            pw = new PrintWriter(new FileOutputStream(f));
            File root = new File(args[0]);
            new DirectoryTree().scanTree("", root, true);
            pw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
