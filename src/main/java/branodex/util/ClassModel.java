package branodex.util;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * <b>Class Node</b>
 *
 */

public class ClassModel extends CTreeNode {
    private String className;
    private String superClassName;
    /**
     * Both tables are keyed by class name. addToComposite fills this one and the other class's
     * disComposite together.
     */
    public Hashtable composite = new Hashtable();
    public Hashtable disComposite = new Hashtable();
    private Hashtable compositeNames = new Hashtable();

/**
 * @param  aClassName       String
 * @param  aSuperClassName  String
 */
    public ClassModel(String aClassName, String aSuperClassName) {
        className = aClassName;
        superClassName = aSuperClassName;
    }

/**
 * @param  aClassName       String
 * @param  aSuperClassName  String
 * @param  aRoot            boolean
 */
    public ClassModel(String aClassName, String aSuperClassName, boolean aRoot) {
        super(aRoot);
        className = aClassName;
        superClassName = aSuperClassName;
    }

/**
 * Access method for the className property.
 *
 * @return   the current value of the className property
 */
    public String getClassName() {
        return className;
    }

/**
 * Access method for the superClassName property.
 *
 * @return   the current value of the superClassName property
 */
    public String getSuperClassName() {
        return superClassName;
    }

/**
 * @param  c  ClassModel
 */
    public void add(ClassModel c) {
        if (this.isRoot()) {
            // 概要レベルではいくら子要素があっても参照無し
            c.setSecond(true);
        }
        // Children are keyed by class name, so adding a second class with the same name replaces
        // the first in the tree.
        put(c.getClassName(), c);
    }

    /**
     * Copying reparents each listed class to this one. A class held in several tables ends up with
     * the parent of the last add.
     */
    public void copyDiscompToTreeNode() {
        copyToTreeNode(disComposite);
    }

    public void copyCompToTreeNode() {
        copyToTreeNode(composite);
    }

/**
 * @param  table  Hashtable
 */
    private void copyToTreeNode(Hashtable table) {
        Enumeration elem = table.elements();
        ClassModel cm = null;
        
	while (elem.hasMoreElements()) {
            cm = (ClassModel) elem.nextElement();
            if (cm != null) {
                add(cm);
            }
	}
    }

/**
 * @param  cm  ClassModel
 */
    public void addToComposite(ClassModel cm) {
        cm.getClassName();
        this.getClassName();
        // The reverse link is recorded on cm, so each side can list the other.
        cm.addToDiscomposite(this);
        composite.put(cm.getClassName(), cm);
    }

/**
 * @param  name  String
 */
    public void addToCompsiteNames(String name) {
        // The name is both key and value, so duplicates are stored once.
        compositeNames.put(name, name);
    }

    public Enumeration elementsOfCompositeNames() {
        return compositeNames.elements();
    }

    public Enumeration elementsOfComposite() {
        return composite.elements();
    }

    public int sizeOfComposite() {
        return composite.size();
    }

/**
 * @param  cm  ClassModel
 */
    public void addToDiscomposite(ClassModel cm) {
        cm.getClassName();
        this.getClassName();
        disComposite.put(cm.getClassName(), cm);
        disComposite.size();
    }

/**
 * @return Enumeration
 */
    public Enumeration elementsOfDiscomposite() {
        return disComposite.elements();
    }

/**
 * @return int
 */
    public int sizeOfDiscomposite() {
        return disComposite.size();
    }

/**
 * @return String
 */
    public String getExpression() {
        return className;
    }
}
