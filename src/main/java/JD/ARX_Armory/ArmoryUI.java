/*
 * Builds the program's window, a settings panel whose controls write straight into public fields
 * and a read-only log, and starts the program. main shows the window, connects to the Arx through
 * LogiArx, and then starts a QueueProcessor thread and a ScreenScanner thread, each handed this
 * window. The public fields are therefore the state those threads share with the UI.
 * currentMessage and standingByForNewNameToStart are volatile for the hand-off between threads;
 * the settings fields are not.
 */
package JD.ARX_Armory;

import com.logitech.gaming.LogiArx;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ArmoryUI extends JFrame {

    // The screen scanner writes currentMessage on its thread, the queue processor reads and clears it on another
    public volatile String currentMessage = "";
    /**
     * ScreenScanner hands over a finished name only while this is true and clears it when it does;
     * QueueProcessorTest expects it to be true again once a message has been processed.
     */
    public volatile boolean standingByForNewNameToStart = true;
    public boolean showOnDesktopToo = false;
    /**
     * Holds a code, not a combo box index: picking "raider.io" at index 3 stores
     * landingPageCodes[3] = 4, and no choice stores 3.
     */
    public int landingPageInt = 0, // 0= char home; 1=raids; 2=PvP; 4=raider.io
            userLanguage = 1; // the codes of the queue processor's language switches

    /**
     * Names and codes are parallel arrays, matched by index, so they must keep the same length and
     * order; for example "German" at index 3 maps to languageCodes[3] = 5, and code 4 is never
     * produced.
     */
    private static final String[] landingPageNames = {"Character home", "Raids", "PvP", "raider.io"},
            languageNames = {"US English", "Mexico Spanish", "Brazil Portuguese", "German", "UK English",
                "Spain Spanish", "France French", "Italy Italian", "Portugal Portuguese", "Russian",
                "Korean", "Chinese Taiwan", "Chinese China"};
    private static final int[] landingPageCodes = {0, 1, 2, 4},
            languageCodes = {1, 2, 3, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};

    /**
     * Package-private so the tests can read the log and tick the debug box.
     */
    final JTextArea theLog = new JTextArea(12, 40);
    final JCheckBox debugBox = new JCheckBox("Debug messages");

    public ArmoryUI() {
        super("ARX Armory " + Constants.appVersionNumber);
        JComboBox<String> landingPageBox = new JComboBox<>(landingPageNames),
                languageBox = new JComboBox<>(languageNames);
        JCheckBox desktopBox = new JCheckBox("Open on desktop too");
        // The defaults above match the first entry of each list (codes 0 and 1), so the fields are
        // already correct before any selection fires these listeners.
        landingPageBox.addActionListener(e -> landingPageInt = landingPageCodes[landingPageBox.getSelectedIndex()]);
        languageBox.addActionListener(e -> userLanguage = languageCodes[languageBox.getSelectedIndex()]);
        desktopBox.addActionListener(e -> showOnDesktopToo = desktopBox.isSelected());
        // The grid fills row by row in the order of the add calls below.
        JPanel theSettings = new JPanel(new GridLayout(2, 2));
        theSettings.add(landingPageBox);
        theSettings.add(languageBox);
        theSettings.add(desktopBox);
        theSettings.add(debugBox);
        theLog.setEditable(false);
        add(theSettings, BorderLayout.NORTH);
        add(new JScrollPane(theLog), BorderLayout.CENTER);
        // Closing the window ends the whole JVM, which also ends the two worker threads.
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        pack();
        setLocationRelativeTo(null); // centred, off the screen's top-left corner where the screen scanner reads
    }

    /**
     * Each call adds one line ending in a newline; the tests search the log for that exact text.
     */
    public void updateText(String theText) {
        theLog.append(theText + "\n");
    }

    /**
     * The box is read on every call, so ticking or clearing it takes effect for the next message.
     */
    public void updateTextDB(String theText) {
        if (debugBox.isSelected())
            updateText(theText);
    }

    /*

    @returns the UTF-8 text of a file packed in the program's jar

    */

    public String stringFromJARFile(String fileName) throws IOException {
        // The leading slash resolves the name from the jar's root rather than from this class's
        // package; try-with-resources closes the stream, and the null that getResourceAsStream
        // returns for a missing file becomes an IOException.
        try (InputStream theStream = ArmoryUI.class.getResourceAsStream("/" + fileName)) {
            if (theStream == null)
                throw new IOException("No " + fileName + " in the jar");
            return new String(theStream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The window is made visible first so that the connection result can be logged; both threads
     * start even when the connection fails.
     */
    public static void main(String[] args) {
        ArmoryUI theUI = new ArmoryUI();
        theUI.setVisible(true);
        if (LogiArx.LogiArxInit(Constants.myArxID, Constants.myArxName))
            theUI.updateText("Connected to the Arx.");
        else
            theUI.updateText("Error: Unable to connect to the Arx: " + LogiArx.LogiArxGetLastError());
        new Thread(new QueueProcessor(theUI)).start();
        new Thread(new ScreenScanner(theUI)).start();
    }
}
