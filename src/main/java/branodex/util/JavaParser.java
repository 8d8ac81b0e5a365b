/*
 * Parses Java source files by plain text scanning. getContents loads one file with comments
 * removed and line breaks turned into spaces. The definition lookups then search the pieces
 * between semicolons for a keyword and take the next space-separated word. getClassHash walks a
 * folder tree and builds a ClassModel for the .java files it finds, named from the file name, with
 * the word after extends or implements as its super class name and the words after new as its
 * composite names.
 */
package branodex.util;

import branodex.common.ByteArrayTokenizer;
import branodex.common.StaticMethod;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * <b>Java解析ユーティリティ</b>
 *
 */

public class JavaParser {

    private byte[] contents;
    private StaticMethod SM;
    private int contentsSize = 0;
    
/**
 * @param  filename  String
 */
    public JavaParser(String filename) {
        getContents(filename);
    }

    public JavaParser() {
    }

/**
 * @param  filename  String
 */
    public void getContents(String filename) {
        contents = null;
        // Non-.java files leave contents null.
        if (!SM.extractFileExt(filename).equals("java")) {
            return;
        }
        try {
            BufferedInputStream br = new BufferedInputStream(new FileInputStream(filename));
            File f = new File(filename);
            int len = (int) f.length();
            contents = new byte[len];
            byte[] precont = new byte[len];
            br.read(precont);
            br.close();
            if (len == 0) {
                contentsSize = 0;
                return;
            }
            // コメントを除いて内容をコピー
            boolean commentin = false;
            boolean lineCommentin = false;
            // The scan lags one byte behind: each step decides whether to copy prevch, the byte
            // before ch. A comment opener is therefore seen when its second character arrives, and
            // its leading slash is not copied.
            byte ch = precont[0];
            byte prevch = 0;
            int contPos = 0;
            byte writech = 0;
            boolean first = true;
            for (int i=1; i<len; i++) {
                if ((prevch == 47) && (ch == 47)) {
                    //    //
                    lineCommentin = true;
                }
                if ((prevch == 47) && (ch == 42)) {
                    //    /*
                    commentin = true;
                }
                if ((prevch == 42) && (ch == 47)) {
                    //    */
                    commentin = false;
                    // The closing slash is replaced by a space, so words on either side of a block
                    // comment stay apart.
                    ch = 32;
                }
                writech = prevch;
                if ((prevch == 10) || (prevch == 13)) {
                    // 0A:改行、0D:復帰の場合はスペースに変換
                    writech = 32;
                }
                // The first step has no real previous byte yet, and zero bytes are never copied.
                if ((!lineCommentin) && (!commentin) && (prevch != 0) && (!first)) {
                    contents[contPos] = writech;
                    contPos++;
                }
                // Cleared only after the copy decision, so the newline that ends a line comment is
                // still written out, as a space.
                if (ch == 10) {
                    // 改行でコメント状態終了
                    lineCommentin = false;
                }
                prevch = ch;
                ch = precont[i];
                first = false;
            }
            if ((!lineCommentin) && (!commentin) && (prevch != 0)) {
                contents[contPos] = prevch;
                contPos++;
            }
            contentsSize = contPos;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

/**
 * @param definition0  String
 * @param definition1  String
 * @return             String
 */
    public String getDefinition(String definition0, String definition1) {
        ByteArrayTokenizer bat = new ByteArrayTokenizer(contents, (byte) ';');
        String res = null;
        String tmp = null;
        while (bat.hasNext()) {
            String line = bat.next();
            tmp = getDefinitionLine(line, definition0, definition1);
            if (tmp != null) {
                // Spaces are the only separators, so "class A extends B{" yields "B{" and
                // "implements X, Y" yields "X,"; the two delLastDelim calls are applied to these
                // tails. Only the first match in the file is used.
                res = SM.delLastDelim(tmp, "{");
                res = SM.delLastDelim(res, ",");
                break;
            }
        }
        return res;
    }

/**
 * @param label   String
 * @param cm      ClassModel
 */
    public void getDefinistionList(String label, ClassModel cm) {
        ByteArrayTokenizer bat = new ByteArrayTokenizer(contents, (byte) ';');
        String value = null;
        String tmp = null;
        while (bat.hasNext()) {
            String line = bat.next();
            // Every piece is searched, but only the first "new" in each piece is taken. Names are
            // stored as their own keys, so repeats collapse.
            tmp = getDefinitionLine(line, label, "");
            if (tmp != null) {
                value = SM.getLeftWordFirstDelim(tmp, "{");
                value = SM.getLeftWordFirstDelim(value, "(");
                cm.addToCompsiteNames(value);
            }
        }
    }

/**
 * @param line         String
 * @param definition0  String
 * @param definition1  String
 * @return             String
 */
    private String getDefinitionLine(String line, String definition0, String definition1) {
        // Returns the token right after the first one equal to either keyword, or null when
        // neither appears or the keyword is the last token.
        StringTokenizer st = new StringTokenizer(line, " ");
        String token = "";
        String res = null;
        boolean find = false;
        while (st.hasMoreTokens()) {
            token = st.nextToken();
            if (find) {
                res = token;
                break;
            } else if (token.equals(definition0) || token.equals(definition1)) {
                find = true;
            }
        }
        return res;
    }

/**
 * @param  file          String
 * @param  clsHash       Hashtable
 * @throws IOException
 */
    void getClassHash(String file, Hashtable clsHash) throws IOException {
        File f = new File(file);
        if (f.isFile()) {
            ClassModel cm = getClass(f);
            if (cm != null) {
                // Keyed by simple class name, so of two same-named files in different folders, the
                // one visited later replaces the other.
                clsHash.put(cm.getClassName(), cm);
            }
        } else {
            File[] item = f.listFiles();
            if (item == null) {
                return;
            }
            for (int i = 0; i < item.length; i++) {
                getClassHash(item[i].getPath(), clsHash);
            }
        }
    }

/**
 * @param  f             File
 * @return               ClassModel
 * @throws IOException
 */
    ClassModel getClass(File f) throws IOException {
        if (!SM.extractFileExt(f.getName()).equals("java")) {
            return null;
        }
        JavaParser jparser = new JavaParser(f.getPath());
        // The class name comes from the file name, not from the declaration in the source.
        String className = SM.extractFileNameOnly(f.getName());
        if (className.equals("AbstractLaunchModel")) {
            int i=0;
        }
        if (className == null) {
            return null;
        }
        // extends または implements の直後の名前を親として扱う
        String superClassName = jparser.getDefinition("extends", "implements");
        ClassModel c = new ClassModel(className, superClassName);
        jparser.getDefinistionList("new", c);
        return c;
    }

}
