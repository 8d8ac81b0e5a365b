/*
 * Shows one image, loaded by name as a class resource, inside a bordered panel with an equal inset
 * of offset pixels on every side. Setting the name loads the image at once and blocks on a
 * MediaTracker until loading ends. A failed load leaves no image, so the panel paints only its
 * border and reports a 10 by 10 size. Otherwise the size reported for layout is the image size
 * plus twice the offset.
 */
package brivolor.awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.image.ImageProducer;
import java.net.URL;

public class ImagePanel extends BorderPanel {

    protected Image myImage;
    protected int offset;
    protected String imageToUse;

    public ImagePanel(String imageToUse, int offset, int borderStyle) {
        super(borderStyle);
        this.offset = offset;
        setImageToUse(imageToUse);
    }

    public ImagePanel(String imageToUse, int offset) {
        this(imageToUse, offset, 0);
    }

    public ImagePanel(String imageToUse) {
        this(imageToUse, 5, 0);
    }

    /**
     * A relative resource name resolves against this class's package, so the image must sit beside
     * the class on the class path.
     */
    public ImagePanel() {
        this("question.gif");//使おうとおもえば画像を用意しないと・・・
    }

    public String getImageToUse() {
        return imageToUse;
    }

    public void setImageToUse(String itu) {
        imageToUse = itu;
        MediaTracker myTracker = new MediaTracker(this);

        try {
            // getResource returns null for a missing resource, so the next line throws and the
            // exception is caught. Content that is not an ImageProducer fails the cast and is
            // caught the same way.
            URL url = getClass().getResource(imageToUse);
            myImage = createImage((ImageProducer) url.getContent());
        } catch (Exception e) {
            System.err.println("Couldn't load the image " + imageToUse + ".");
            myImage = null;
            return;
        }

        myTracker.addImage(myImage, 0);
        try {
            // Blocks until the image loads or fails, so getMinimumSize can read its width and
            // height; an interrupt is only logged.
            myTracker.waitForID(0);
        } catch (InterruptedException e) {
            System.out.println("Error during load: " + e.toString());
        }
    }

    /**
     * paint draws the image at the same offset, so layout insets and drawing agree.
     */
    public Insets getInsets() {
        return new Insets(offset, offset, offset, offset);
    }

    public Dimension getMinimumSize() {
        int w = 10;
        int h = 10;

        if (myImage != null) {
            w = myImage.getWidth(this) + (offset * 2);
            h = myImage.getHeight(this) + (offset * 2);
        }

        // Only the width is compared, and the panel is grown here, never shrunk.
        if (w > getSize().width) {
            setSize(w, h);
        }

        return new Dimension(w, h);
    }

    public Dimension getPreferredSize() {
        return getMinimumSize();
    }

    public void paint(Graphics g) {
        super.paint(g);
        if (myImage != null) {
            g.drawImage(myImage, offset, offset, this);
        }
    }
}
