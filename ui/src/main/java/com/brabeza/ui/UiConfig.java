/*
 * Static helpers for the Swing UI: building paths under the home directory, detecting the platform
 * and locale, setting up the look and feel and fonts, exporting the current project, checking the
 * license and making small widgets. Most paths, property keys, font names and UIManager keys come
 * from the strings table. The static initializer fills that table by passing each literal through
 * decryptChars and then decryptString, so every method that reads strings depends on that block
 * having run. initLookAndFeel fills localeList, which isSupportedLocale later reads, and
 * applyFonts stores the font that getFont returns. The only instance method, loadState, sets the
 * hidden-id list and legacy flag that isVisibleId and isLegacyMode report.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import net.roydesign.mac.MRJAdapter;

/**
 * As a ProjectListener, an instance receives projects through loadState, but the state it changes
 * is static and shared by all callers.
 */
public class UiConfig implements ProjectListener {

    public static final Color lightGray = Color.lightGray;
    public static final Color blue = Color.blue;


    /**
     * Chosen by applyFonts; stays null until that method has run.
     */
    private static Font font = null;
    /**
     * Defaults to 1 and becomes 1.2 in initLookAndFeel when getPlatformCode is not 0, so
     * scaled(10) then returns 12.
     */
    private static float scale = 1f;

    /**
     * Set in the static block to a decoded name followed by StringDecoder.separator, so
     * getLocaleDocPath can append the locale subfolder to it directly.
     */
    private static final String folderName;
    /**
     * Locales reported as supported. Only initLookAndFeel fills it, so isSupportedLocale returns
     * false for every locale until that call.
     */
    static private Vector localeList;
    /**
     * Ids that isVisibleId reports as hidden; loadState swaps in the project's own list.
     */
    static private ArrayList hiddenIds;
    static private boolean legacyMode;
    static private boolean debugMode;
    /**
     * Lookup table of paths, property keys, font names and UIManager keys, used by position;
     * filled once in the static block.
     */
    static private String[] strings;

    public static float getScale() {
        return scale;
    }

    protected static void setScale(float s) {
        scale = s;
    }

    public static float scaled(float original) {
        return scale * original;
    }


    /**
     * When s is built as A + separator + B, the result is A or A + separator. If there is no
     * separator, lastIndexOf gives -1 and substring throws, so the catch returns an empty string;
     * a null s ends the same way.
     */
    public static String trimLastSegment(String s, boolean keepSeparator) {
        try {
            int i = s.lastIndexOf(StringDecoder.separator);
            return s.substring(0,i) + (keepSeparator ?StringDecoder.separator :"");
        } catch (Exception e) {
            return "";
        }
    }

    public static String lastSegment(String s) {
        int i = s.lastIndexOf(StringDecoder.separator);
        // Returns an empty string at once when s contains no separator.
        if (i>-1){
            s = s.substring(i+1, s.length());
            do {
                if (s.endsWith("")){
                    // strip the trailing character while the suffix matches
                    s = s.substring(0, s.length()-1);
                } else
                    return s;
            } while (true);
        }
        return "";
    }

    /**
     * The label also serves as the action command, so one shared listener can tell buttons apart
     * through getActionCommand.
     */
    public  static JButton createButton(String text, ActionListener al) {
        JButton b = new JButton(text);
        b.setActionCommand(text);
        b.addActionListener(al);
        return b;
    }

    public static Component horizontalSpacer() {
        return createHorizontalSpacer(5);
    }

    /**
     * The zero height means the area adds only width, which suits a horizontal Box;
     * horizontalSpacer uses 5 pixels and verticalSpacer uses 10.
     */
    public  static  Component createHorizontalSpacer(int width) {
        return Box.createRigidArea(new Dimension(width,0));
    }

    public static Component verticalSpacer() {
        return createVerticalSpacer(10);
    }

    public static Component createVerticalSpacer(int height) {
        return Box.createRigidArea(new Dimension(0,height));
    }

    /**
     * Appends a fixed suffix to AppContext's home directory; getConfigFile and getDataFilePath
     * both build on this path.
     */
    public static String getConfigDir() {
        return AppContext.getHomeDir() + strings[1];
    }

    public static String getConfigFile() {
        return getConfigDir() + strings[86];
    }

    public static String getInstallDir() {
        return AppContext.getHomeDir() + strings[5];
    }

    /**
     * Joins a prefix, the folder named by a system property, folderName, and a locale subfolder.
     * The default subfolder is replaced when the default locale matches one of three translation
     * groups, which are checked in order. The property must be set, because endsWith is called on
     * its value.
     */
    public static String getLocaleDocPath() {
        String jarFolder = System.getProperty(strings[83]);
        String path = strings[85];

        Locale currentLocale = Locale.getDefault();
        if (currentLocale.equals(Locales.FIRST_TRANSLATION) ||
                currentLocale.equals(Locales.FIRST_TRANSLATION_BASE) ||
                currentLocale.equals(Locales.FIRST_TRANSLATION_ALT)) {
            path = strings[84];
        } else if (currentLocale.equals(Locales.SECOND_TRANSLATION)  ||
                currentLocale.equals(Locales.SECOND_TRANSLATION_ALT)) {
            path = strings[80];
        } else if (currentLocale.equals(Locales.THIRD_TRANSLATION)) {
             path = strings[81];
        }

        // Adds a separator only when the folder does not already end with one, so the join never
        // doubles it.
        String separator = jarFolder.endsWith(StringDecoder.separator) ? "" : StringDecoder.separator;
        separator += folderName;

        return strings[82] + jarFolder  +  separator + path + StringDecoder.separator + strings[79] + StringDecoder.separator;
    }

    /**
     * Prefers the data file in the config directory. Otherwise it returns the install directory's
     * path even when that file is missing, after logging a severe message. Each call logs which
     * location it chose.
     */
    public static String getDataFilePath() {
        String result;
        File localFolderFile = new File(getConfigDir() +strings[70]); //local folder
        if (localFolderFile.exists())  {
            //if userFolder has data file, then that file will be used
            result = localFolderFile.getPath();
            DialogLogger.info(strings[68]);
        }
        else {
            String appFolderFileName = getInstallDir()  + strings[70];
            File appFolderFile = new File(appFolderFileName); //app file
            // A missing file is only logged; checkLicense checks readability itself before
            // reading.
            if (!appFolderFile.exists())
                DialogLogger.severe(strings[71] + appFolderFileName);
            else
                DialogLogger.info(strings[69]);
            result = appFolderFileName;
        }
        return result;
    }

    public static String getSettingsFile() {
        return getInstallDir() + strings[78];
    }

    /**
     * Opens the settings file and closes it at once. Any failure, including a missing file, gives
     * false.
     */
    public static boolean canReadSettings() {
        try {
            FileReader fr = new FileReader(getSettingsFile());
            fr.close();
        }  catch (Exception e) {
            //the settings file is missing or cannot be read
            return false;
        }
        return true;
    }
    
    /**
     * The id is boxed to Integer for contains, and any id not in the list counts as visible.
     */
    public static boolean isVisibleId(int id) {
        return !hiddenIds.contains(id);
    }
    
    public static boolean isLegacyMode() {
        return legacyMode;
    }
    
    
    
    /**
     * First hides nothing and turns legacy mode off. A non-null project then supplies its field-id
     * list and custom-field flag, while a null project leaves both reset.
     */
    public void loadState(com.brabeza.ProjectLoader project) {
        hiddenIds.clear();
        legacyMode = false;
        
        if (project != null) {
            hiddenIds = project.getTaskFieldIds();
            legacyMode = project.hasCustomFields();
       }
    }

    /**
     * Opens a save dialog in the last remembered folder and stores the chosen path. It adds the
     * filter's extension when the name lacks it, then writes the current project. Cancelling, or
     * having no current project, writes nothing.
     */
    public static void exportFile() {
        JFileChooser fc = new JFileChooser();
        FileTypeFilter filter = new ExportFileFilter();
        String lastPath = SettingsStore.getSetting(strings[2]);
        if (lastPath != null && lastPath.length()>0)
           fc.setCurrentDirectory(new File(lastPath));
        fc.setFileFilter(filter);
        int returnVal = fc.showSaveDialog(null);
        if (returnVal ==JFileChooser.APPROVE_OPTION) {
            String path = fc.getSelectedFile().getAbsolutePath();
            // The stored setting is the chosen path before any extension is added.
            SettingsStore.setSetting(strings[2], fc.getSelectedFile().getPath());
            if (!filter.hasExtension(path)) {
                path += filter.getExtension();
            }

            if (AppContext.getProjectInfo() != null) {
                // prepareSave must run before write so the project is brought up to date for
                // saving.
                AppContext.prepareSave();
                try {
                    AppContext.getProjectInfo().write(path);
                    DialogLogger.showMessage(StringDecoder.decode(strings[4]) + path);
                } catch (com.brabeza.ProjectException ex) {
                    // A failed write shows a typed error dialog; the success message is not shown.
                    DialogLogger.showTyped(30, StringDecoder.decode(strings[3]));
                }
                AppContext.setSaved(true);
            }
        }
    }
    
    

    /**
     * Replaces each space in s with a replacement sequence.
     * @param s
     * @return the converted string
     */
    public static String encodeSpaces(String s) {
        // Every character other than a space is copied unchanged, one character at a time.
        StringBuffer sb = new StringBuffer();
        for (int i = 0, n  = s.length(); i<n ;i++) {
            char ch = s.charAt(i);
            if (ch == ' ')  {
                sb.append(strings[0]);
            }
            else sb.append(ch);
        }
        return sb.toString();
    }


    /**
     * open a URL in a web browser.
     *
     * @param pURL The url to open.
     * @return <code>true</code> on success
     */
    public static boolean openBrowser(final String url) {
        boolean result = false;
            // On a Mac, MRJAdapter is tried first. If it fails, or the platform is not a Mac,
            // BrowserLauncher is tried, so a Mac where both fail shows the error dialog twice.
            if (isMac()) {

                try {
                    MRJAdapter.openURL(url);
                    result = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    DialogLogger.showCoded(20, strings[67]);
                    DialogLogger.severe(StringDecoder.decode(strings[67]) + strings[66] + e.getMessage());
                }
            }
            if (!result) {
                try {
                    BrowserLauncher.openURL(url);
                    result = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    DialogLogger.showCoded(20, strings[67]);
                    DialogLogger.severe(StringDecoder.decode(strings[67]) + strings[66] + e.getMessage());
                }
            }
        return result;
    }

    // true for a valid license; otherwise the license dialog decides, if it is shown
    static boolean checkLicense(boolean isReset, int currentMode, boolean showDialog) {
       // State codes passed to LicenseDialog: 4 when resetting, 1 for an unreadable data file, 2
       // for a license that is not valid in currentMode, 3 for an invalid version, and 7 when an
       // upgrade is needed. Only a valid license needing no upgrade returns true directly.
       int state;
        if (isReset) { state = 4; }
        else {
            // getDataFilePath is called here and again below, so its location message is logged
            // twice on this path.
            if (!LicenseCheck.isReadable(getDataFilePath())) {
                state = 1;
            } else {
                String licenseString;
                try {
                    licenseString = LicenseCheck.readLicense(getDataFilePath());
                } catch (Exception e2) {
                    // A read failure leaves an empty license string, and isValid then decides on
                    // that.
                    licenseString = "";
                    // error loading data file
                }
                if (LicenseCheck.isValid(licenseString, currentMode)) {
                    if (LicenseCheck.isVersionInvalid(licenseString))
                        state = 3;
                    else
                        if (!LicenseCheck.needsUpgrade(licenseString))
                            return true;
                        else
                            state = 7;
                }    else
                    state = 2;
            }
        }
        // When showDialog is false, every case other than a valid license returns false without
        // showing a dialog.
        return showDialog && LicenseDialog.showForState(state);
    }

     /**
      * Returns 0 when the system property is an empty string and 1 otherwise. The property must
      * exist, because equals is called on its value.
      */
     public static int getPlatformCode() {
         return System.getProperty(strings[77])
                 .equals("") ? 0 : 1;
    }

    /**
     * Lower-cases the OS name property and tests its prefix, so the check ignores case.
     */
    public static boolean isMac() {
        String osName = System.getProperty(strings[76]);
        return osName.toLowerCase().startsWith(strings[75]);
    }

    /**
     * True only on a Mac when the look and feel now installed is the system one.
     */
    public static boolean isSystemLookAndFeel() {
        return isMac() && UIManager.getSystemLookAndFeelClassName().equals(
                UIManager.getLookAndFeel().getClass().getName());
    }

    /**
     * A single read fills at most 80 characters, and the result is trimmed. Any exception, or a
     * stream already at its end, gives an empty string.
     */
    static String readLocaleFile() {
        char[] charArray = new char[80];

        int read;
        try {
             FileReader fr = new FileReader(strings[74]);
             try {
                 read = fr.read(charArray);
             } finally {
                 fr.close();
             }
        } catch (Exception e) {
          return  "";
        }
        if (read < 0) {
            return "";
        }
        return new String(charArray, 0, read).trim();
    }

    /**
     * Sets a system property first. On platform code 0 it installs AppContext's look and feel,
     * then sets the default locale from the locale file: three known values map to the three
     * translations, and anything else keeps the current default. Other platforms get a scale of
     * 1.2 instead.
     */
    static void initLookAndFeel(){
       System.setProperty(strings[60], strings[65]);

        if (UiConfig.getPlatformCode() == 0) {
            try {
                UIManager.setLookAndFeel(AppContext.getLookAndFeel());
                String locale = UiConfig.readLocaleFile();

                if (locale.compareTo(strings[62]) == 0) {
                    Locale.setDefault(Locales.FIRST_TRANSLATION);
                } else if (locale.compareTo(strings[61]) == 0) {
                    Locale.setDefault(Locales.SECOND_TRANSLATION);
                 }  else if (locale.compareTo(strings[63]) == 0) {
                            Locale.setDefault(Locales.THIRD_TRANSLATION);
                 } else
                    Locale.setDefault(Locale.getDefault());
            } catch (Exception f) {
                // Any failure in the platform-0 branch is only logged, and the locale list and Mac
                // property below are still set.
                DialogLogger.severe(f.getMessage());
            }
        } else {
            UiConfig.setScale(1.2f);
        }
            // Entries are appended on every call, so repeated calls add duplicates;
            // isSupportedLocale's contains check gives the same result either way.
            localeList.add(Locales.FIRST_TRANSLATION_BASE);
            localeList.add(Locales.FIRST_TRANSLATION);
            localeList.add(Locales.FIRST_TRANSLATION_ALT);
        localeList.add(Locales.SECOND_TRANSLATION);
        localeList.add(Locales.SECOND_TRANSLATION_ALT);
            localeList.add(Locales.THIRD_TRANSLATION);
        // The Mac property is set last, after the look and feel and locale work above.
        if  (isMac()) {
            System.setProperty(strings[59],  strings[64]);
        }
    }


    /**
     * Uses Locale.equals, so a locale with the same language but a different country or variant
     * counts only if it is listed.
     */
    public static boolean isSupportedLocale() {
        return localeList.contains(Locale.getDefault());
    }
    /**
     * Builds every font at the size of the look and feel's base font, so that font must be
     * present, because getSize is called on it. A four-name preference list is picked by locale
     * group, and the first installed family in it wins. Every list starts with the same name, and
     * the default list has only that name and one fallback.
     */
    static void applyFonts(AppContext frame) {
        Locale currentLocale = Locale.getDefault();
        Font originalFont = (Font) (UIManager.get(strings[30]));
        try {
            font = new Font(strings[46], Font.PLAIN, originalFont.getSize());
        }
            catch (Exception e) {
                // The catch builds the second default name at the same size.
                font = new Font(strings[14], Font.PLAIN, originalFont.getSize());
            }
        String fontList[] = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.US);

        String[] fontPreferences = {strings[46], strings[14]
            };

        if (currentLocale.equals(Locales.FIRST_FONT_LOCALE) ||
                currentLocale.equals(Locales.FIRST_FONT_LOCALE_ALT)) {
            fontPreferences = new String[] {strings[46] ,
                strings[29],
                strings[43],
            strings[10]};
        } else if (currentLocale.equals(Locales.SECOND_FONT_LOCALE)  ||
                currentLocale.equals(Locales.SECOND_FONT_LOCALE_ALT) ||
                currentLocale.equals(Locales.SECOND_FONT_LOCALE_OTHER)
                ){
            fontPreferences = new String[] {strings[46],
                strings[41],
                strings[27],
                strings[56] };
        } else if (currentLocale.equals(Locales.THIRD_FONT_LOCALE)  ||
                currentLocale.equals(Locales.THIRD_FONT_LOCALE_ALT)
                ) {
            fontPreferences = new String[] {strings[46],
                strings[17],
                strings[7],
                strings[31] };
        } else if (currentLocale.equals(Locales.FOURTH_FONT_LOCALE)  ||
                currentLocale.equals(Locales.FOURTH_FONT_LOCALE_ALT)
                ) {
            fontPreferences = new String[] {strings[46],
                strings[53],
                strings[19],
                strings[32] };
        }

        // The loop stops at the first installed name. If no name matches, font keeps the value set
        // in the try block above.
        for (int i = 0, n = fontPreferences.length; i < n; i++) {
            if (StringDecoder.indexOf(fontList, fontPreferences[i])> -1) {
                font = new Font(fontPreferences[i], Font.PLAIN, originalFont.getSize());
                break;
            }
        }
        // Each listed UIManager default gets the same font. Swing components created afterwards
        // pick it up, while existing ones keep their fonts, and the frame gets the font directly
        // below.
        UIManager.put(strings[12], font);
        UIManager.put(strings[34], font);
        UIManager.put(strings[18], font);
        UIManager.put(strings[30], font);
        UIManager.put(strings[20], font);
        UIManager.put(strings[57], font);
        UIManager.put(strings[33], font);
        UIManager.put(strings[9], font);
        UIManager.put(strings[11], font);
        UIManager.put(strings[13], font);
        UIManager.put(strings[21], font);
        UIManager.put(strings[22], font);
        UIManager.put(strings[8], font);
        UIManager.put(strings[49], font);
        UIManager.put(strings[42], font);
        UIManager.put(strings[6], font);
        UIManager.put(strings[40], font);
        UIManager.put(strings[35], font);
        UIManager.put(strings[38], font);
        UIManager.put(strings[58], font);
        UIManager.put(strings[39], font);
        UIManager.put(strings[45], font);
        UIManager.put(strings[25], font);
        UIManager.put(strings[48], font);
        UIManager.put(strings[15], font);
        UIManager.put(strings[47], font);
        UIManager.put(strings[23], font);
        UIManager.put(strings[55], font);
        UIManager.put(strings[44], font);
        UIManager.put(strings[37], font);
        UIManager.put(strings[50], font);
        UIManager.put(strings[36], font);
        UIManager.put(strings[54], font);
        UIManager.put(strings[24], font);
        UIManager.put(strings[16], font);
        UIManager.put(strings[28], font);
        UIManager.put(strings[26], font);
        UIManager.put(strings[51], font);
        UIManager.put(strings[52], font);
        frame.setFont(font);
        // The chosen family name is also handed to ProjectLoader as shared text.
        com.brabeza.ProjectLoader.setSharedText(font.getName());
    }
    

    /**
     * Returns null until applyFonts has run.
     */
    public static Font getFont() {
        return font;
    }

    public static boolean isDebug(){
        return debugMode;
    }
    /**
     * Besides storing the flag, it reports the new state through a typed DialogLogger message.
     */
    public static void setDebug(boolean b) {
        debugMode = b;
        DialogLogger.showTyped(10, 
                b ? strings[72] : strings[73]);
    }
    
    /**
     * Modal yes/no dialog over the main frame. Only the Yes button returns true, so closing the
     * dialog counts as no.
     */
    public static boolean confirm(String question, String caption) {
       return JOptionPane.showOptionDialog(AppContext.mainFrame,
                                      question, 
                                      caption,
                                      JOptionPane.YES_NO_OPTION, 
                                      JOptionPane.QUESTION_MESSAGE,                                      
                                      null, null, null) == JOptionPane.YES_OPTION;
    }

    // only a one-character string gets its first character restored here
    private static char[] decryptChars(String theString)
    {
        char[] theChars = theString.toCharArray();
        int len=0;
        do
        {
            // An array of two or more characters comes back unchanged. A single-character array
            // has that character XORed with 44, and the loop always exits after one pass.
            if(theChars.length>=2 || len >= theChars.length) return theChars;
            theChars[len] = (char)(theChars[len]^44);
           break;
        } while (true);
        return theChars;
    }

    // every character is XORed with a repeating five-character sequence
    private static String decryptString(char[] theChars)
    {
        boolean b = theChars.length > 1;
        // b is true on entry only for arrays longer than one, and it is cleared after each step,
        // so later passes continue only while len is below the length. Since XOR is its own
        // inverse, the same key both encodes and decodes.
        for(int len=0; b || (b=(len < theChars.length)); len++)
        {
            char secretChar;
            // The key position is len modulo 5: for example, index 7 uses position 2, and index 4
            // uses the default key character.
            switch(len % 5)
            {
            default:
                secretChar = ',';
                break;
            case 0:
                secretChar = 'e';
                break;
            case 1:
                secretChar = 'g';
                break;
            case 2:
                secretChar = '1';
                break;
            case 3:
                secretChar = ']';
                break;
            }
            theChars[len] = (char)(theChars[len]^secretChar);
            b=false;
        }
        // intern returns the canonical instance, so equal decoded values share one object.
        return new String(theChars).intern();
    }

    static {
        // Each entry goes through decryptChars and then decryptString. Other methods use these
        // entries only by their position in this list, so adding or reordering entries shifts
        // every index.
        strings = new String[] {
            decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
            decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
            decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
            decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
            decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
            decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
            decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
            decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
            decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
            decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
            decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
            decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
            decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
            decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
            decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
            decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
            decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
            decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
            decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
            decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
            decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
            decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
            decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
            decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
            decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
            decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
            decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
            decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
            decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars(""))
        };

        // Ending folderName with the separator lets getLocaleDocPath append the subfolder without
        // adding another separator.
        folderName = decryptString(decryptChars("")) + StringDecoder.separator;
        // Both collections start empty: initLookAndFeel fills localeList, and loadState replaces
        // hiddenIds.
        localeList = new Vector();
        hiddenIds = new ArrayList();
        legacyMode = false;
        debugMode = false;
    }
}
