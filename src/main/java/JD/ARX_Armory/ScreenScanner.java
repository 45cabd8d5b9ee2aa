package JD.ARX_Armory;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ScreenScanner implements Runnable {

    // The screen scanner reads the strip of bins that the addon shows at the screen's top-left corner
    // and hands each name it spells out to the UI's currentMessage

    private final ArmoryUI theUI;
    /**
     * Bytes are decoded only at a terminator, because one UTF-8 character can span several steps.
     */
    private final ByteArrayOutputStream theName = new ByteArrayOutputStream();
    /**
     * -1 never equals a 4-bit step, so the first step after grey always counts.
     */
    private int lastStep = -1; // -1 = no strip showing

    public ScreenScanner(ArmoryUI aUI) {
        theUI = aUI;
    }

    @Override
    public void run() {
        Robot theRobot;
        try {
            theRobot = new Robot();
        } catch (AWTException ex) {
            Logger.getLogger(ScreenScanner.class.getName()).
                    log(Level.SEVERE, null, ex);
            return;
        }
        Rectangle theStrip = new Rectangle(0, 0, Constants.numberScanBins, 1);
        while (true) {
            try {
                // An interruption is only logged, and scanning goes on.
                Thread.sleep(Constants.screenScannerSleepTime);
            } catch (InterruptedException ex) {
                Logger.getLogger(ScreenScanner.class.getName()).
                        log(Level.SEVERE, null, ex);
            }
            scanStrip(theRobot.createScreenCapture(theStrip));
        }
    }

    /*

    Bins 0-7 are one byte of the name (UTF-8), most significant bit first; bins 8-11 the step count
    that the addon raises with each byte it shows. A bin is 1 when white enough, 0 when dark enough;
    anything else means no strip is showing and a name broken off that way is dropped.

    */

    void scanStrip(BufferedImage theImage) {
        int theBits = 0;
        for (int i = 0; i < Constants.numberScanBins; i++) {
            Color theColor = new Color(theImage.getRGB(i, 0));
            // White needs every channel at least 255 - colorThreshold1, and black needs every
            // channel at most colorThreshold1. With a threshold of t, a value of 255 - t still
            // reads as 1, but 254 - t drops the strip.
            int darkest = Math.min(theColor.getRed(), Math.min(theColor.getGreen(), theColor.getBlue())),
                    brightest = Math.max(theColor.getRed(), Math.max(theColor.getGreen(), theColor.getBlue()));
            if (darkest >= 255 - Constants.colorThreshold1)
                theBits = theBits * 2 + 1;
            else if (brightest <= Constants.colorThreshold1)
                theBits = theBits * 2;
            else {
                theName.reset();
                lastStep = -1;
                return;
            }
        }
        // The step runs 0-15. Scans come faster than steps, so a step is seen several times. The
        // changing step is what lets the same byte twice in a row count as two bytes.
        int theStep = theBits & 15;
        if (theStep == lastStep)
            return; // the same step seen again
        lastStep = theStep;
        byte theByte = (byte) (theBits >> 4);
        if (theByte == Constants.nameTerminator1 || theByte == Constants.nameTerminator2) {
            // An empty name, or one ending while the UI is not standing by, is dropped. The buffer
            // is reset either way.
            if (theUI.standingByForNewNameToStart && theName.size() > 0) {
                theUI.standingByForNewNameToStart = false;
                theUI.currentMessage = new String(theName.toByteArray(), StandardCharsets.UTF_8);
            }
            theName.reset();
        } else
            theName.write(theByte);
    }
}
