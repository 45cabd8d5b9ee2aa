/*
 * Exercises QueueProcessor as ScreenScanner would drive it, by setting a UI's
 * standingByForNewNameToStart and currentMessage. It then checks the page files written into the
 * arx.pages folder and the index file that names the page the Arx shows. Most tests share one UI
 * and one daemon processor thread started before any of them. Because landingPageInt and
 * userLanguage persist from test to test, each lookup sets the ones it depends on first.
 */
package JD.ARX_Armory;

import com.logitech.gaming.LogiArx;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class QueueProcessorTest {

    /**
     * Must resolve to the same folder LogiArx writes into, so it reads the same property with the
     * same default.
     */
    static final Path thePages = Path.of(System.getProperty("arx.pages", "arx-pages"));
    private static final ArmoryUI theUI = new ArmoryUI();

    @BeforeAll
    static void connect() {
        LogiArx.LogiArxInit(Constants.myArxID, Constants.myArxName);
        // The connection comes first, because LogiArx refuses to write pages while it is not
        // connected.
        startQueueProcessor(theUI);
    }

    static void startQueueProcessor(ArmoryUI aUI) {
        Thread theThread = new Thread(new QueueProcessor(aUI));
        // As a daemon, the processor's endless loop does not keep the JVM running after the tests
        // finish.
        theThread.setDaemon(true);
        theThread.start();
    }

    /*

    Hands a message to the queue processor the way the screen scanner does and waits until it is done

    @returns the page the Arx received under that name, null when none

    */

    static String lookUp(ArmoryUI aUI, String theMsg, String thePage) throws Exception {
        // Removing the old page and index first means any file found afterwards was written by
        // this lookup, and a missing page gives null.
        Files.deleteIfExists(thePages.resolve(thePage));
        Files.deleteIfExists(thePages.resolve("index"));
        // Clears the standing-by flag before setting the message, the same order ScreenScanner
        // uses.
        aUI.standingByForNewNameToStart = false;
        aUI.currentMessage = theMsg;
        // Polls every 50 ms, for at most about 5 seconds, until the processor empties
        // currentMessage.
        for (int i = 0; i < 100 && !aUI.currentMessage.isEmpty(); i++)
            Thread.sleep(50);
        assertTrue(aUI.standingByForNewNameToStart);
        return Files.exists(thePages.resolve(thePage)) ? Files.readString(thePages.resolve(thePage)) : null;
    }

    static String shownOnTheArx() throws Exception {
        return Files.readString(thePages.resolve("index"));
    }

    @Test
    void aCharacterOnTheArmory() throws Exception {
        // Raids (1) with UK English (6) should give an en-gb address ending in /pve/raids.
        theUI.landingPageInt = 1;
        theUI.userLanguage = 6;
        assertTrue(lookUp(theUI, "Thrall-Area 52", "armory.html").
                contains("\"https://worldofwarcraft.com/en-gb/character/area-52/Thrall/pve/raids\""));
        assertEquals("armory.html", shownOnTheArx());
        theUI.landingPageInt = 2;
        theUI.userLanguage = 1;
        // The realm "TwistingNether" is expected to be split into the slug twisting-nether.
        assertTrue(lookUp(theUI, "Thrall-TwistingNether", "armory.html").contains("/en-us/character/twisting-nether/Thrall/pvp\""));
        theUI.landingPageInt = 0;
        theUI.userLanguage = 14;
        // Chinese China (14) switches the host to wowchina with zh-cn, and the apostrophe is
        // dropped from the realm.
        assertTrue(lookUp(theUI, "Thrall-Mal'Ganis", "armory.html").contains("\"https://www.wowchina.com/zh-cn/character/malganis/Thrall\""));
    }

    @Test
    void aCharacterOnRaiderio() throws Exception {
        theUI.landingPageInt = 4;
        // Index-matched arrays: German (5) gives region eu, US English (1) gives us, and Korean
        // (12) gives kr.
        int[] theLanguages = {5, 1, 12};
        String[] theRegions = {"eu", "us", "kr"};
        for (int i = 0; i < theLanguages.length; i++) {
            theUI.userLanguage = theLanguages[i];
            assertTrue(lookUp(theUI, "Thrall-Area 52", "armory.html").
                    contains("\"https://raider.io/characters/" + theRegions[i] + "/area-52/Thrall\""));
            assertEquals("armory.html", shownOnTheArx());
        }
    }

    @Test
    void anNPCOnWowhead() throws Exception {
        theUI.userLanguage = 5;
        // A leading N marks an NPC id; German selects the de. subdomain, and a leading C selects
        // classic.
        assertTrue(lookUp(theUI, "N1234", "wowhead.html").contains("\"https://de.wowhead.com/npc=1234\""));
        assertEquals("wowhead.html", shownOnTheArx());
        theUI.userLanguage = 1;
        assertTrue(lookUp(theUI, "C1234", "wowhead.html").contains("\"https://classic.wowhead.com/npc=1234\""));
    }

    @Test
    void openOnDesktopTooLogsTheAddress() throws Exception {
        // browsing can end the queue processor's thread here: this test has one of its own for each lookup
        ArmoryUI aUI = new ArmoryUI();
        aUI.showOnDesktopToo = true;
        aUI.debugBox.setSelected(true);
        String[][] theCases = {{"Thrall-Area 52", "opening URL https://worldofwarcraft.com/en-us/character/area-52/Thrall\n"},
            {"N1234", "opening URL http://www.wowhead.com/npc=1234\n"}};
        for (String[] theCase : theCases) {
            aUI.currentMessage = theCase[0];
            // A fresh processor thread is started for each case, after the message has been set,
            // so it picks that message up.
            startQueueProcessor(aUI);
            for (int i = 0; i < 100 && !aUI.theLog.getText().contains(theCase[1]); i++)
                Thread.sleep(50);
            assertTrue(aUI.theLog.getText().contains(theCase[1]), aUI.theLog.getText());
        }
    }

    @Test
    void aNameWithoutRealmIsAHarmlessMistake() throws Exception {
        // With no realm after a hyphen, no page is written, and the log line is matched exactly as
        // it is logged.
        assertNull(lookUp(theUI, "Thrall", "armory.html"));
        assertTrue(theUI.theLog.getText().contains("Error: Cannot parse realm name from chacter name in Thrall\n"));
    }
}
