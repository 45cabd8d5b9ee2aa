package wow;

import JD.ARX_Armory.Constants;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.Window;
import java.nio.charset.StandardCharsets;

/*

Stand-in for World of Warcraft and its ARX Armory addon, which are not here. It shows each
message given on its command line in the strip of bins at the screen's top-left corner that the
program's ScreenScanner reads: mid grey (no strip), then each byte of the message (UTF-8) and a
terminator, one step each, then grey again. Usage: java -cp ARX_Armory-3.0.jar wow.AddonStandIn MESSAGE...

*/

public class AddonStandIn extends Window {

    private volatile int theBits = -1; // -1 = mid grey, no strip showing

    private AddonStandIn() {
        super((Frame) null);
        setBackground(Color.GRAY);
        setAlwaysOnTop(true);
        setBounds(0, 0, Constants.numberScanBins, 1);
    }

    @Override
    public void paint(Graphics g) {
        for (int i = 0; i < Constants.numberScanBins; i++) {
            if (theBits < 0)
                g.setColor(Color.GRAY);
            else if ((theBits >> (Constants.numberScanBins - 1 - i) & 1) == 1)
                g.setColor(Color.WHITE);
            else
                g.setColor(Color.BLACK);
            g.fillRect(i, 0, 1, 1);
        }
        Toolkit.getDefaultToolkit().sync(); // on the screen now, not when the display next flushes
    }

    @Override
    public void update(Graphics g) {
        paint(g); // no clearing to grey between two steps
    }

    private void showFor(int bits, int milliseconds) throws InterruptedException {
        theBits = bits;
        repaint();
        Thread.sleep(milliseconds);
    }

    public static void main(String[] args) throws InterruptedException {
        AddonStandIn theAddon = new AddonStandIn();
        theAddon.setVisible(true);
        theAddon.showFor(-1, 500);
        int theStep = 0;
        for (int m = 0; m < args.length; m++) {
            byte[] theBytes = (args[m] + (char) (m % 2 == 0 ? Constants.nameTerminator1 : Constants.nameTerminator2)).
                    getBytes(StandardCharsets.UTF_8);
            for (byte theByte : theBytes) {
                theAddon.showFor((theByte & 0xFF) << 4 | theStep, 150);
                theStep = (theStep + 1) % 16;
            }
            theAddon.showFor(-1, 3000);
        }
        theAddon.dispose();
    }
}
