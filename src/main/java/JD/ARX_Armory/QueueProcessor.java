package JD.ARX_Armory;

import com.logitech.gaming.LogiArx;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Polls the UI's currentMessage field and turns each non-empty message into a page pushed to the
 * Arx device, optionally also opened in the desktop browser.
 */
public class QueueProcessor implements  Runnable {
    
    // The queue processor just reacts to new messages in the UI's currentMessage string

    private final ArmoryUI theUI;

    public QueueProcessor(ArmoryUI aUI) {
        theUI = aUI;
    }
    
    @Override
    public void run() {
        while (true) {
            try {
                // The interval is in milliseconds, so a new message waits up to a second before it
                // is handled.
                Thread.sleep(Constants.queueProcessorSleepTime);
            } catch (InterruptedException ex) {
                // An interrupt is only logged and the loop goes on, so this thread never stops by
                // itself.
                Logger.getLogger(ScreenScanner.class.getName()).
                        log(Level.SEVERE, null, ex);
            }
            if (!theUI.currentMessage.isEmpty()) {
                evaluateTheMsg(theUI.currentMessage);
                theUI.currentMessage = "";
            }
        }
    }
    
    /*
    
    Parse the message content and create new page with content based on the template file then beamup it on to the Arx device
    
    */
    
    private void evaluateTheMsg(String theMsg) {
        // A message is either a prefix character followed by an NPC ID, or "Character-Realm".
        theUI.updateTextDB("evaluating messsage " + theMsg);
        String
                    wowheadfile = "",
                       armoryfile = "";
            // A template file is loaded from the JAR, updated to reflect the Name to look up 
            // then pushed to the Arx
            
                int dashLocation, i;

                // first see if this is an NPC lookup request. In this case the message carries
                // the NPC's ID# instead of a character and realm name
                // (obviously realm names can't contain numbers anywhere!)
                
                int secondChar = theMsg.codePointAt(1);
                
                // The message needs at least two characters, or codePointAt throws. A digit in
                // second place marks an NPC request: "C1234" is a Classic NPC, and any other
                // prefix with digits is a retail NPC.
                if ( secondChar >= '0' && secondChar <= '9') {
                    // the first character is a prefix ("C" marks a Classic NPC)
                    // So, if the second is a number, then it's an NPC
                    
                    boolean doingClassic = theMsg.startsWith("C");
                    // Drops the prefix, so "C1234" gives "1234".
                    String npcNumber = theMsg.substring(1);
                    if (doingClassic)
                        theUI.updateTextDB("Classic NPC #" + npcNumber);
                    else
                        theUI.updateTextDB("NPC #" + npcNumber);
                    
                    
                    try {
                        wowheadfile = theUI.stringFromJARFile(Constants.myWowheadFileName);
                    } catch (IOException ex) {
                        theUI.updateText("Error! Unable to open the wowhead template.");
                    }
                    // If the template failed to load, the string stays empty and nothing is pushed
                    // or opened, but standby is still restored below.
                    if (!wowheadfile.isEmpty()) {
                        wowheadfile = wowheadfile.replaceAll("999999", npcNumber); // This just replaces the NPC # string that's in the html file with the actual ID
                        // check for localization
                        wowheadfile = wowheadfile.replaceAll("/www.wow", localizedWowheadURLhead(doingClassic));
                        if (LogiArx.LogiArxAddUTF8StringAs(wowheadfile, Constants.myWowheadFileName, "")) {
                            // The same name serves as JAR template and Arx page, so the page just
                            // added is the one made the index.
                            if (!LogiArx.LogiArxSetIndex(Constants.myWowheadFileName)) { // This activates the newly created file.
                                theUI.updateTextDB("ARX error setting NPC index file: " + LogiArx.LogiArxGetLastError());

                            }
                        }
                        else {
                            theUI.updateTextDB("Arx error pushing wowhead.html string: " + LogiArx.LogiArxGetLastError());
                        }
                        // now if the user wants this also opened in desktop web browser too
                        if (theUI.showOnDesktopToo) {
                            // The head starts with "/", which completes the double slash after
                            // "http:/", and ends in "wow", which "head.com" completes.
                            String theBrowserURL = "http:/" + localizedWowheadURLhead(doingClassic) + "head.com/npc=" + npcNumber;
                            theUI.updateTextDB("opening URL " + theBrowserURL);
                            URI theURI;
                            try {
                                theURI = new URI(theBrowserURL);
                                try {
                                    Desktop.getDesktop().browse(theURI);
                                } catch (IOException ex) {
                                    theUI.updateTextDB("Error: Unable to tell Windows to open " + theURI);
                                }

                            } catch (URISyntaxException ex) {
                                theUI.updateTextDB("Error: Unable to create URI from " + theBrowserURL);
                            }
                        }
                    }

                    // Set whether or not the push or the browser launch succeeded.
                    theUI.standingByForNewNameToStart = true; // now go back to waiting for next Arx trigger.

                    // We are now done with the NPC ID# request part
                    }
                // If it's not an NPC ID#, then we continue to what the user wants to search in the profile Armory
                else {
                    boolean justSkippedSeparator = false;
                    // Splits at the first dash, so the character part never holds a dash while the
                    // realm part may.
                    dashLocation = theMsg.indexOf("-");
                    if (dashLocation == -1) {
                        theUI.updateText("Error: Cannot parse realm name from chacter name in " + theMsg);
                        theUI.standingByForNewNameToStart = true; // stand by for the next name
                    } else {
                        String characterName = theMsg.substring(0, dashLocation),
                            realmName = theMsg.substring(dashLocation + 1);
                        // if the realm name contains spaces or other characters then we can't just
                        // convert to lower case and use it. We need to parse the name 
                        // for capitalized words or other characters and instead of putting
                        // the whole name whamo like "Mal'Ganis" convert it to the web
                        // convention "Mal-Ganis"
                        String webRealmName = realmName.substring(0, 1); // first char always starts a new word in web names; "Aman'Thul"
                        // Builds the web realm name. A dash goes before each capital and in place
                        // of each space, apostrophes are dropped, and no second dash follows a
                        // space or apostrophe. "BurningLegion" gives "Burning-Legion", "Twisting
                        // Nether" gives "Twisting-Nether", "Area 52" gives "Area-52" and
                        // "Mal'Ganis" gives "MalGanis". The first character is taken by
                        // substring(0, 1) above, so the realm must not be empty.
                        for (i = 1; i < realmName.length(); i++) { // get following chars and 
                            if ((realmName.charAt(i) >= 'A') && (realmName.charAt(i) <= 'Z') && !justSkippedSeparator) {
                                webRealmName = webRealmName + "-"; // add a separator
                            }
                            if ((realmName.charAt(i) == ' ')) {
                                webRealmName = webRealmName + "-"; // add a separator if there's a space in the realm name
                                justSkippedSeparator = true; // to not do the above twice
                            } else if (realmName.charAt(i) == '\'') {
                                justSkippedSeparator = true; // to not do the above twice
                            } else {
                                webRealmName = webRealmName + realmName.substring(i, i + 1);
                                justSkippedSeparator = false; // we're past the separator chars, reset
                            }
                        }
                        theUI.updateTextDB("Character:" + characterName + "; realm:" + realmName + "; web realm:" + webRealmName);
                        try {
                            // Landing page 4 loads the raider.io template, but either template is
                            // later pushed under myArmoryFileName.
                            if (theUI.landingPageInt == 4)
                                    armoryfile = theUI.stringFromJARFile(Constants.myRaiderioFileName);
                            else
                                    armoryfile = theUI.stringFromJARFile(Constants.myArmoryFileName);
                        } catch (IOException ex) {
                            theUI.updateText("Error! Unable to open the armory template.");
                        }
                        if (!armoryfile.isEmpty()) {
                            // Placeholders are filled in a fixed order: realm, then locale, then
                            // the character name with its page suffix.
                            armoryfile = armoryfile.replaceAll("draka", webRealmName.toLowerCase()); // This just replaces the 'draka' string that's in the html file with the actual realm name.
                            // The raider.io page gets a region path in place of "/en-us/" and the
                            // others a locale path. Only language 14 also swaps the host.
                            if (theUI.landingPageInt != 4) {
                                // first check for non-US localization
                                if (theUI.userLanguage == 14)
                                    armoryfile = armoryfile.replaceAll("worldofwarcraft.com", "www.wowchina.com"); // China
                                
                                armoryfile = armoryfile.replaceAll("/en-us/", localizedURLmiddle());
                            } else
                                armoryfile = armoryfile.replaceAll("/en-us/", localizedRaiderioURLmiddle());
                            // now see if any addional value was called out and, if so, modify the file accordingly. 
                            // theUI.landingPageInt: 0= char home; 1=raids; 2=PvP; 4=raider.io
                            if (theUI.landingPageInt == 1) // raids request
                                characterName += "/pve/raids";
                            else if (theUI.landingPageInt == 2) // PvP request
                                characterName += "/pvp"; 
                            
                            // The suffix was appended before this point, so both the page and the
                            // desktop URL below carry it, e.g. "Name/pve/raids".
                            armoryfile = armoryfile.replaceAll("waldokind", characterName); // character name, with the raids or PvP suffix if requested
                            
                            if (LogiArx.LogiArxAddUTF8StringAs(armoryfile, Constants.myArmoryFileName, "")) {
                                LogiArx.LogiArxSetIndex(Constants.myArmoryFileName); // This activates the newly created file.
                            } else {
                                theUI.updateText("Arx error pushing armory.html string: " + LogiArx.LogiArxGetLastError());
                            }
                            if (theUI.showOnDesktopToo) {

                                String theBrowserURL;
                                if (theUI.landingPageInt == 4) // if raider.io
                                    theBrowserURL = "https://raider.io/characters/us/" + webRealmName.toLowerCase() + "/" + characterName;
                                else {
                                    // localizedURLmiddle returns a path with slashes on both ends,
                                    // so "character/" follows it directly.
                                    theBrowserURL = "https://worldofwarcraft.com" + localizedURLmiddle() + "character/" + webRealmName.toLowerCase() + "/" + characterName;
                                    if (theUI.userLanguage == 14) 
                                        theBrowserURL = theBrowserURL.replaceAll("worldofwarcraft.com", "www.wowchina.com"); // China
                                }
                                theUI.updateTextDB("opening URL " + theBrowserURL);
                                URI theURI;
                                try {
                                    theURI = new URI(theBrowserURL);
                                    try {
                                        Desktop.getDesktop().browse(theURI);
                                    } catch (IOException ex) {
                                        theUI.updateTextDB("Error: Unable to tell Windows to open " + theURI);
                                    }

                                } catch (URISyntaxException ex) {
                                    theUI.updateTextDB("Error: Unable to create URI from " + theBrowserURL);
                                }
                            }

                            theUI.standingByForNewNameToStart = true; // now go back to waiting for next Arx trigger. 
                        }
                    }
                }
    }
    
    /*
    
    @returns the appropriate URL for the user's particular language
    
    */

    private String localizedURLmiddle() {
        // Codes not listed, including 1 and 4, fall through to "/en-us/".
        switch (theUI.userLanguage) {
            case 2:  // Mexico Spanish
                return "/es-mx/";

            case 3:  // Brazil Portuguese
                return "/pt-br/";

            case 5:  // German
                return "/de-de/";

            case 6:  // English United Kingdom
                return "/en-gb/";

            case 7:  // Spain Spanish
                return "/es-es/";

            case 8:  // France French
                return "/fr-fr/";

            case 9:  // Italy Italian
                return "/it-it/";

            case 10:  // Portugal Portuguese
                return "/pt-pt/";

            case 11:  // Russian
                return "/ru-ru/";

            case 12:  // Korean
                return "/ko-kr/";
                
            case 13:  // Chinese Taiwan
                return "/zh-tw/";
                
            case 14:  // Chinese China
                return "/zh-cn/"; // have to also change the front-end from worldofwarcraft to wowchina

        }

        return "/en-us/"; // default is US English
    }
    
    /**
     * Codes 5 to 11 share "/eu/", 13 and 14 share "/tw/", and every other code gets "/us/".
     */
    private String localizedRaiderioURLmiddle() {
        switch (theUI.userLanguage) {
            case 5: // German
                case 6: // English UK
                    case 7: // Spain Spanish
                        case 8: // France French
                        case 9: // Italy
                            case 10: // Portugal
                                case 11: // Russian
                            return "/eu/";

            case 12:  // Korean
                return "/kr/";
                
            case 13:  // Chinese Taiwan
                case 14:  // Chinese China
                return "/tw/";
                

        }

        return "/us/"; // default is US English
    }

    /**
     * Returns "/" plus a language subdomain plus "wow", which callers complete with "head.com".
     * With classic set, "classic." follows the language prefix. Codes 1 and 6 use plain "www" or
     * "classic", and every unlisted code, including 4, 13 and 14, gets the "cn" prefix.
     */
    private String localizedWowheadURLhead(boolean classic) {
        String insert = "";
        if (classic)
            insert = "classic.";
        switch (theUI.userLanguage) {
            case 1: // US Engish
            case 6: // UK English
                if (classic)
                    return "/classic.wow";
                else
                    return "/www.wow";

            case 2:  // Mexico Spanish
                case 7: // Spain Spanish
                return "/es." + insert + "wow";

            case 3:  // Brazil Portuguese
            case 10: // Portugal Portuguese
                return "/pt." + insert + "wow";

            case 5:  // German
                return "/de." + insert + "wow";

            case 8:  // France French 
                return "/fr." + insert + "wow";

            case 9:  // Italy Italian
                return "/it." + insert + "wow";

            case 11:  // Russian 
                return "/ru." + insert + "wow";

            case 12:  // Korean
                return "/ko." + insert + "wow";

        }

        return "/cn." + insert + "wow"; // assume China

    }
}
