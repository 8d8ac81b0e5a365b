/*
 * Builds an inheritance tree from the classes that JavaParser collects. Each class goes under the
 * parsed class named after its extends or implements keyword, and classes with neither go under
 * the shared static root. The root is then written out as a text tree.
 */
package branodex.util;

import branodex.common.StaticMethod;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * <b>継承ツリー</b>
 *
 */

public class InheritanceTree {

    Hashtable clsHash = new Hashtable();
    static ClassModel root = new ClassModel("", "");
    static StaticMethod SM;

/**
 * @param rootFolder  String
 * @throws IOException
 */
    void makeTree(String rootFolder) throws IOException {
        JavaParser jparser = new JavaParser();
        jparser.getClassHash(rootFolder, clsHash);
        Enumeration elem = clsHash.elements();
        ClassModel cm = null;
        ClassModel scm = null;
        // Set before any add, since add marks the children of a root node as second-level.
        root.setRoot(true);
        while (elem.hasMoreElements()) {
            cm = (ClassModel) elem.nextElement();
            if (cm.getClassName().equals("SSHOW2LaunchModel")) {
                int i=0;
            }
            if (cm != null) {
                if (!(cm.getSuperClassName() == null)) {
                    // Parents are looked up by simple class name, so a class whose parent is not
                    // among the parsed files is attached nowhere and is left out of the output.
                    scm = (ClassModel) clsHash.get(cm.getSuperClassName());
                    if (scm != null) {
                        scm.add(cm);
                    }
                } else {
                    root.add(cm);
                }
            }
        }
    }

/**
 * @param  rootFolder   String
 * @param  outFilename  String
 */
    public void execute(String rootFolder, String outFilename) {
        try {
            makeTree(rootFolder);
            root.writeToFile(outFilename, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

/**
 * @param args  String[]
 */
    public static void main(String[] args) {
        new InheritanceTree().execute(args[0], args[1]);
    }
}
