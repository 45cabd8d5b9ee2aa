package com.logitech.gaming;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

/*

Stand-in for Logitech's LogiArx SDK and the Arx Control device, which are not here.
Written from ARX Armory's own calls: each page the Arx receives is written (UTF-8) under its
file name into the folder named by the system property arx.pages (default arx-pages), and the
name of the page the Arx shows is written into the file index in that folder.

*/

public class LogiArx {

    private static final int notConnectedError = 1, unknownPageError = 2, writeError = 3;

    private static boolean connected = false;
    private static int lastError = 0;
    private static final Set<String> addedPages = new HashSet<>();

    /**
     * This stub always succeeds and ignores both arguments, unlike the Logitech SDK, which fails
     * when Arx Control is not running.
     */
    public static boolean LogiArxInit(String identifier, String friendlyName) {
        connected = true;
        return true;
    }

    public static boolean LogiArxAddUTF8StringAs(String content, String fileName, String mimeType) {
        if (!writePage(fileName, content))
            return false;
        addedPages.add(fileName);
        return true;
    }

    public static boolean LogiArxSetIndex(String fileName) {
        if (connected && !addedPages.contains(fileName)) {
            lastError = unknownPageError;
            return false;
        }
        return writePage("index", fileName);
    }

    public static int LogiArxGetLastError() {
        return lastError;
    }

    private static boolean writePage(String fileName, String content) {
        if (!connected) {
            lastError = notConnectedError;
            return false;
        }
        try {
            Path thePages = Path.of(System.getProperty("arx.pages", "arx-pages"));
            Files.createDirectories(thePages);
            Files.writeString(thePages.resolve(fileName), content, StandardCharsets.UTF_8);
            return true;
        } catch (IOException ex) {
            lastError = writeError;
            return false;
        }
    }
}
