/*
 * Starts the whole program through main, picks its visible window out of the open frames, and
 * checks that it logged the Arx connection. It then checks that a looked-up name becomes an armory
 * page with the default US English character-home address, shown on the Arx.
 */
package JD.ARX_Armory;

import java.awt.Frame;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ArmoryUITest {

    @Test
    void theStartedProgramShowsALookedUpCharacterOnTheArx() throws Exception {
        ArmoryUI.main(new String[0]);
        ArmoryUI theUI = (ArmoryUI) Arrays.stream(Frame.getFrames()).
                filter(f -> f instanceof ArmoryUI && f.isVisible()).findFirst().get();
        assertTrue(theUI.theLog.getText().contains("Connected to the Arx."));
        assertTrue(QueueProcessorTest.lookUp(theUI, "Thrall-Area 52", "armory.html").
                contains("\"https://worldofwarcraft.com/en-us/character/area-52/Thrall\""));
        assertEquals("armory.html", QueueProcessorTest.shownOnTheArx());
    }
}
