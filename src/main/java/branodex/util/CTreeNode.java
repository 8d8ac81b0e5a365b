package branodex.util;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * <b>Tree Node</b>
 *
 */

public abstract class CTreeNode {

    private PrintWriter pw;
    /**
     * Children are kept sorted by key, so the written tree follows key order, and putting a second
     * child under an existing key replaces the first.
     */
    private TreeMap childNodes = new TreeMap();
    private CTreeNode parent = null;
    private int layer = 0;
    private boolean froot = false;
    private boolean fsecond = false;
    private boolean refered = false;
    private int referLineNo = -1;
    
    GlobalParam G;

/*
 * CTreeNode constructor
 */
    public CTreeNode() {
    }

/**
 * CTreeNode constructor
 * @param root boolean
 */
    public CTreeNode(boolean root) {
        froot = root;
    }

/**
 * Access method for the refered property.
 * @return   the current value of the refered property
 */
    public boolean isRefered() {
        return refered;
    }

/**
 * Sets the value of the refered property.
 * @param val the new value of the refered property
 */
    public void setRefered(boolean val) {
        refered = val;
    }

/**
 * Access method for the parent property.
 * @return   the current value of the parent property
 */
    public CTreeNode getParent() {
        return parent;
    }

/**
 * Sets the value of the parent property.
 * @param node the new value of the parent property
 */
    public void setParent(CTreeNode node) {
        parent = node;
    }

/**
 * Access method for the froot property.
 * @return   the current value of the froot property
 */
    public boolean isRoot() {
        return froot;
    }

/**
 * Sets the value of the froot property.
 * @param val the new value of the froot property
 */
    public void setRoot(boolean val) {
        froot = val;
    }

/**
 * Access method for the fsecond property.
 * @return   the current value of the fsecond property
 */
    public boolean isSecond() {
        return fsecond;
    }

/**
 * Sets the value of the fsecond property.
 * @param val the new value of the fsecond property
 */
    public void setSecond(boolean val) {
        fsecond = val;
    }

/**
 * @param  value
 */
    public void setLayer(int value) {
        layer = value;
    }

/**
 * @return int
 */
    public int getLayer() {
        return layer;
    }

/**
 * @return String
 */
    public abstract String getExpression();

/**
 * @return Iterator
 */
    public Iterator iterator() {
        return childNodes.values().iterator();
    }

/**
 * @param filename java.lang.String
 * @param  rootExpression  boolean
 * @return         boolean
 */
    public boolean writeToFile(String filename, boolean rootExpression) {
        boolean res = true;
        try {
            // The writer is kept in a field so every recursive scanWrite call prints to the same
            // file. Opening it discards whatever the file held.
            pw = new PrintWriter(new BufferedOutputStream(new FileOutputStream(filename)));
            // The root is entered with isend and uncleend both set from rootExpression.
            scanWrite(this, "", rootExpression, rootExpression);
            pw.close();
        } catch (IOException e) {
            e.printStackTrace();
            res = false;
        }
        return res;
    }

/**
 * @param lineNo
 */
    public void setReferLineNo(int lineNo) {
        // 最初に設定された行番号のみ保持する
        if (!refered) {
            referLineNo = lineNo;
            // Because this also marks the node as referred, a node takes a new line number only
            // after setRefered(false).
            refered = true;
        }
    }

/**
 * @return int
 */
    public int getReferLineNo() {
        return referLineNo;
    }

/**
 * @param tn        CTreeNode
 * @param indent    String
 * @param isend     boolean
 * @param uncleend  boolean
 */
    private void scanWrite(CTreeNode tn, String indent, boolean isend, boolean uncleend) {
        if (tn.getExpression().equals("Ary")) {
            int i=0;
        }
        String tempIndent = "";
        // 再帰参照の第2階層ではアイコン非表示
        if ((!tn.isSecond()) || ((tn.isSecond()) && tn.isRefered())) {
            // ファイルコールのアイコン
            if (isend) {
                tempIndent += "  └ ";
            } else {
                tempIndent += "  ├ ";
            }
        }
        // The child count is taken before descending and is used to pick out the last child, which
        // is drawn with └.
        int itemCount = tn.childNodes.size();
        
        // 第一階層では表示無し、再帰ノードの第二階層及び子要素が無い場合は表示無し
        if ((!tn.isRoot()) && ((!tn.isSecond()) || (tn.childNodes.size() != 0))) {
            String limitStr = "";
            // A node reached again that has children is printed once more with " … " and the line
            // number stored on its first visit, for example "Foo … 12". A childless node is
            // printed plainly.
            if (tn.isRefered() && (tn.getCount() > 0)) {
                // 再帰
                pw.println(indent + tempIndent + tn.getExpression() + " … " + Integer.toString(tn.getReferLineNo()));
                tn.getReferLineNo();
                G.lineNo++;
            } else {
                pw.println(indent + tempIndent + tn.getExpression());
                G.lineNo++;
            }
            if (!tn.isSecond()) {
                // 再帰参照の第2階層以外のみ右隣にも繋がる
                if (isend) {
                    // The full-width space takes the place of │ under a finished branch, so deeper
                    // lines stay aligned.
                    indent += "  　";
                } else {
                    indent += "  │";
                }
            }
        }
        // A node already written is never expanded again, which also ends recursion when children
        // lead back to an ancestor.
        if (tn.isRefered()) {
            return;
        }
        // The node is marked before its children are visited, so any path back to it from below
        // stops at line 212.
        tn.setReferLineNo(G.lineNo);
        tn.setRefered(true);
        Iterator i = tn.iterator();
        int j = 0;
        while (i.hasNext()) {
            CTreeNode ctn = (CTreeNode) i.next();
            if (j < itemCount - 1) {
                scanWrite(ctn, indent, false, isend);
            } else {
                // Only the last child gets isend true. It is followed by a line holding just the
                // indent, and that line is counted too.
                scanWrite(ctn, indent, true, isend);
                pw.println(indent);
                G.lineNo++;
            }
            j++;
        }
    }

/**
 * @param key      Object
 * @param  child     CTreeNode
 */
    public void put(Object key, CTreeNode child) {
        // Layer is set once, from this node's current layer. Nodes already under the child keep
        // their old layers.
        child.setParent(this);
        child.setLayer(layer + 1);
        childNodes.put(key, child);
    }

/**
 * @return int
 */
    public int getCount() {
        return childNodes.size();
    }
}
