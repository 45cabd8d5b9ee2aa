package JD.ARX_Armory;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ScreenScannerTest {

    private final ArmoryUI theUI = new ArmoryUI();
    private final ScreenScanner theScanner = new ScreenScanner(theUI);

    private void scan(int theBits, int one, int zero) {
        BufferedImage theStrip = new BufferedImage(Constants.numberScanBins, 1, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < Constants.numberScanBins; i++) {
            int theValue = (theBits >> (Constants.numberScanBins - 1 - i) & 1) == 1 ? one : zero;
            theStrip.setRGB(i, 0, new Color(theValue, theValue, theValue).getRGB());
        }
        theScanner.scanStrip(theStrip);
    }

    /*

    Shows grey, then each byte of theText at the next step, each step scanned twice

    @returns what the scanner handed to the UI

    */

    private String read(String theText, boolean standingBy, int one) {
        theUI.currentMessage = "";
        theUI.standingByForNewNameToStart = standingBy;
        scan(0, 128, 128);
        byte[] theBytes = theText.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < theBytes.length; i++) {
            scan((theBytes[i] & 0xFF) << 4 | (i + 9) % 16, one, 255 - one);
            scan((theBytes[i] & 0xFF) << 4 | (i + 9) % 16, one, 255 - one);
        }
        return theUI.currentMessage;
    }

    @Test
    void theStripSpellsOutTheName() {
        assertEquals("Allie", read("Allie\u0007", true, 255));
        assertFalse(theUI.standingByForNewNameToStart);
        assertEquals("Æther-Area 52", read("Æther-Area 52\u0008", true, 255));
        assertEquals("N1234", read("N1234\u0007", true, 255 - Constants.colorThreshold1));
        assertEquals("", read("N1234\u0007", true, 254 - Constants.colorThreshold1));
        assertEquals("", read("Thr", true, 255));
        assertEquals("all-Area 52", read("all-Area 52\u0008", true, 255));
        assertEquals("", read("Thrall-Area 52\u0007", false, 255));
    }
}
