package JD.ARX_Armory;

/**
 * Shared settings. The template file names at the bottom serve both as resource names inside the
 * JAR and as page names pushed to the Arx device.
 */
public class Constants {
    
    public static final String appVersionNumber = "3.0";
    
    /*
    
    UI and messaging constants
    
    */

    public static final String _64bitNeededErrorMsg = 
                      "This is the 64-bit application "
                    + "but you appear to have 32-bit Java active. "
                    + "Please install/enable 64-bit Java "
                    + "or download the 32-bit version of Arx Armory.";

    /**
     * Both are Windows shell commands, where "cmd /c start" hands the URL to the default browser,
     * so they only work on Windows.
     */
    public static final String 
            openHomepageCommand = "cmd /c start http://app-vendor.example/arx-home.html",
            openDownloadCommand = "cmd /c start http://app-vendor.example/arx-win-down.html";
    
    /*
    
    Screen scanner constants
    
    */

    // colorThreshold1 is used to check if a pixel is white/dark enough to be part of the name. 
    public static final int colorThreshold1 = 14;
    public static final int numberScanBins = 12;
    
    /*
    
    Name reader constants
     */
    // nameTerminator1 and 2 are used to detect where the character name stops scrolling by
    public static final byte nameTerminator1 = 0x07, nameTerminator2 = 0x08;
    
    /*
    
    Sleep time constants used to prevent the processes from hogging CPU cycles
     */
    public static final int screenScannerSleepTime = 40,
            queueProcessorSleepTime = 1000;
    
    /*
    
    Name calibration constants
    
     */
    public static final int calibrationTimeoutTime = 90;
    /**
     * Absolute paths into the Windows media folder, which assume Windows is installed under
     * C:\WINDOWS.
     */
    public static final String calibrateRepeatSound = "C:\\WINDOWS\\Media\\ding.wav",
            calibrateGoodSound = "C:\\WINDOWS\\Media\\tada.wav",
            calibrateFailSound = "C:\\WINDOWS\\Media\\Windows Critical Stop.wav";
    public static final int calibratePingSleepTime = 2000;
 /*
    
    Arx initialization constants
     */

    public static final String myArxID = "com.example.ARX-Armory",
            myArxName = "WOW Armory",
            myUpdateFileName = "update.html", 
            myArmoryFileName = "armory.html",
            myWowheadFileName = "wowhead.html",
            myRaiderioFileName = "raiderio.html";
}
