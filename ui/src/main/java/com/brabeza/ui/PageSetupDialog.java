/*
 * Shows a Swing window with three tabs for paper size, orientation, scaling, four margins and
 * print options, and stores the choices as string settings. loadSettings fills the instance fields
 * from the XML paper list (through loadEntries) and from SettingsStore. refreshControls copies
 * those fields into the widgets, and readControls does the reverse: it parses the text, converts
 * inches to points and writes every setting back only when all parses succeed. showDialog must run
 * first, because it builds the widgets that refreshControls and readControls use. Button listeners
 * reach the private apply, revert and print paths through the static ...For methods, and the paper
 * list lives in static fields that all instances share.
 */
package com.brabeza.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.print.PageFormat;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

/**
 * Page setup dialog backed by the settings store and a list of paper entries.
 */
public class PageSetupDialog {
    /**
     * Path of the XML paper list, built once when the class loads: the install directory followed
     * by a fixed suffix produced by the XOR helpers at the end of the class.
     */
    private static final String configPath = UiConfig.getInstallDir() + fromXorChars(toXorChars(""));

    /**
     * Holds a PageFormat orientation constant. readControls sets it to LANDSCAPE or PORTRAIT, and
     * it is saved and reloaded as an integer setting.
     */
    private int orientation = 0;

    /**
     * Snapshot taken by showDialog each time the window opens. Its constructor reloads the stored
     * settings, so revertToSaved can copy back the values that were stored before the user edited
     * anything.
     */
    private PageSetupDialog savedSetup = null;
    /**
     * Current paper list, shared by all instances. loadEntries replaces it on each call, so the
     * snapshot created in showDialog also refreshes it.
     */
    private static ArrayList entries = null;
    /**
     * Last non-empty paper list. It is replaced only when a load yields at least one entry, so an
     * empty or failed load keeps the earlier list for the missing-file fallback.
     */
    private static ArrayList cachedEntries = null;

    /**
     * Page geometry in points (1/72 inch). Left and top are margin offsets, and the imageable
     * sizes are the printable area left after all four margins are taken away.
     */
    private double paperLeft = 0.0;
    private double paperTop = 0.0;
    private double imageableHeight = 0.0;
    private double imageableWidth = 0.0;
    private double paperWidth = 0.0;
    private double paperHeight = 0.0;

    /**
     * Stored selection index of the paper combo, kept as text. refreshControls parses it with
     * Integer.parseInt, so it must hold a valid combo index when the controls are refreshed.
     */
    private String paperIndex = "";
    /**
     * Scaling mode token. The percent token is compared after StringDecoder.decode, while the
     * fit-height and fit-width tokens are raw table strings; see refreshControls and readControls.
     */
    private String scaleMode = "";
    private int scalePercent = 0;
    /**
     * Fit-to-pages counts. Only one is edited at a time, chosen by the unit combo, and the other
     * keeps its stored value.
     */
    private int fitWidth = 0;
    private int fitHeight = 0;
    private String pageOrder = "";
    private boolean centerHorizontally = false;
    private boolean printHeaders = false;

    /**
     * Created lazily by the first showDialog call and reused after that, so the widget fields
     * below are null until then.
     */
    private JFrame dialogFrame = null;
    /**
     * Frame passed to the latest showDialog call. hideDialog uses it only to revalidate and
     * repaint.
     */
    private JFrame ownerFrame = null;

    /**
     * Widgets are package-private and are assigned only in createContentPanel.
     */
    JComboBox paperCombo;
    JTextField leftMarginField;
    JTextField topMarginField;
    JTextField rightMarginField;
    JTextField bottomMarginField;
    JRadioButton portraitButton;
    JRadioButton landscapeButton;
    JRadioButton scalePercentButton;
    JRadioButton fitToPagesButton;
    JTextField scaleField;
    JTextField fitPagesField;
    JComboBox fitUnitCombo;
    JCheckBox printHeadersBox;
    JComboBox pageOrderCombo;
    JCheckBox centerBox;

    /**
     * Indexed string table. Entries serve as settings keys, log tags, scale-mode tokens and,
     * through StringDecoder.decode, as UI labels and warnings. The index is the only link between
     * these uses, so an entry must not be moved without updating every reference to its index.
     */
    private static String[] encodedStrings = {
            fromXorChars(toXorChars("")), // 0
            fromXorChars(toXorChars("")), // 1
            fromXorChars(toXorChars("")), // 2
            fromXorChars(toXorChars("")), // 3
            fromXorChars(toXorChars("")), // 4
            fromXorChars(toXorChars("")), // 5
            fromXorChars(toXorChars("")), // 6
            fromXorChars(toXorChars("")), // 7
            fromXorChars(toXorChars("")), // 8
            fromXorChars(toXorChars("")), // 9
            fromXorChars(toXorChars("")), // 10
            fromXorChars(toXorChars("")), // 11
            fromXorChars(toXorChars("")), // 12
            fromXorChars(toXorChars("")), // 13
            fromXorChars(toXorChars("")), // 14
            fromXorChars(toXorChars("")), // 15
            fromXorChars(toXorChars("")), // 16
            fromXorChars(toXorChars("")), // 17
            fromXorChars(toXorChars("")), // 18
            fromXorChars(toXorChars("")), // 19
            fromXorChars(toXorChars("")), // 20
            fromXorChars(toXorChars("")), // 21
            fromXorChars(toXorChars("")), // 22
            fromXorChars(toXorChars("")), // 23
            fromXorChars(toXorChars("")), // 24
            fromXorChars(toXorChars("")), // 25
            fromXorChars(toXorChars("")), // 26
            fromXorChars(toXorChars("")), // 27
            fromXorChars(toXorChars("")), // 28
            fromXorChars(toXorChars("")), // 29
            fromXorChars(toXorChars("")), // 30
            fromXorChars(toXorChars("")), // 31
            fromXorChars(toXorChars("")), // 32
            fromXorChars(toXorChars("")), // 33
            fromXorChars(toXorChars("")), // 34
            fromXorChars(toXorChars("")), // 35
            fromXorChars(toXorChars("")), // 36
            fromXorChars(toXorChars("")), // 37
            fromXorChars(toXorChars("")), // 38
            fromXorChars(toXorChars("")), // 39
            fromXorChars(toXorChars("")), // 40
            fromXorChars(toXorChars("")), // 41
            fromXorChars(toXorChars("")), // 42
            fromXorChars(toXorChars("")), // 43
            fromXorChars(toXorChars("")), // 44
            fromXorChars(toXorChars("")), // 45
            fromXorChars(toXorChars("")), // 46
            fromXorChars(toXorChars("")), // 47
            fromXorChars(toXorChars("")), // 48
            fromXorChars(toXorChars("")), // 49
            fromXorChars(toXorChars("")), // 50
            fromXorChars(toXorChars("")), // 51
            fromXorChars(toXorChars("")), // 52
            fromXorChars(toXorChars("")), // 53
            fromXorChars(toXorChars("")), // 54
            fromXorChars(toXorChars("")), // 55
            fromXorChars(toXorChars("")), // 56
            fromXorChars(toXorChars("")), // 57
            fromXorChars(toXorChars("")), // 58
            fromXorChars(toXorChars("")), // 59
            fromXorChars(toXorChars("")), // 60
            fromXorChars(toXorChars("")), // 61
            fromXorChars(toXorChars("")), // 62
            fromXorChars(toXorChars("")), // 63
            fromXorChars(toXorChars("")), // 64
            fromXorChars(toXorChars("")), // 65
            fromXorChars(toXorChars("")), // 66
            fromXorChars(toXorChars("")), // 67
            fromXorChars(toXorChars("")), // 68
            fromXorChars(toXorChars("")), // 69
            fromXorChars(toXorChars("")), // 70
            fromXorChars(toXorChars("")), // 71
            fromXorChars(toXorChars("")), // 72
    };


    /**
     * Constructs a new instance and loads the current settings.
     */
    public PageSetupDialog()
    {
        // Fills the fields from the store at construction. This is what lets showDialog use a
        // fresh instance as a snapshot of the stored values.
        loadSettings();
    }

/**
 * Loads the paper entries from the configuration file, falling back to the
 * cached list when the file is missing.
 *
 * @return the entries as {@code ArrayList}
 */
public static ArrayList loadEntries() {
        // Starts a fresh list on every call, so entries from earlier loads are never mixed with
        // the new ones.
        entries = new ArrayList();

        try {
            FileReader configReader = null;
            try {
                // When the file is missing and a non-empty cached list exists, that list is
                // returned at once. Without a cache, the failure is logged and parsing still goes
                // ahead with a null reader.
                configReader = new FileReader(configPath);
            } catch (FileNotFoundException err) {
                // Use the cached entries if the file is not present.
                if (cachedEntries != null && cachedEntries.size() > 0) {
                    // The static list now shares the cached object, so later changes made through
                    // entries also appear in cachedEntries.
                    entries = cachedEntries;
                    return entries;
                }

                // The missing path is written both to the severe log and to the application log,
                // tagged with the loadEntries method tag at index 6.
                String pathMessage = configPath + encodedStrings[7];
                DialogLogger.severe(pathMessage);
                logError(encodedStrings[6], pathMessage);
            }
            // Wraps the reader so that SAXBuilder reads characters directly and does not resolve a
            // system id.
            InputSource config = new InputSource(configReader);

            SAXBuilder builder = new SAXBuilder();
            // Stops the parser from resolving external general and parameter entities, so only the
            // content of the file itself is parsed.
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Element root = null;
            Document doc;
            try {
                // The finally block closes the reader whether parsing succeeds or throws. The null
                // check covers the missing-file path.
                doc = builder.build(config);
            } finally {
                if (configReader != null) {
                    configReader.close();
                }
            }
            root = doc.getRootElement();
            // Only direct children of the root with the tag name at index 10 count as paper
            // entries. Deeper or differently named elements are ignored.
            List list = root.getChildren(encodedStrings[10]);
            int length = list.size();
            for (int i = 0; i < length; i++){

                Element entry = (Element)list.get(i);

                // Extract attributes, getting empty string if null
                Attribute nameAttr = entry.getAttribute(encodedStrings[2]);
                // Missing attributes become empty strings. That is harmless for the name and
                // comment, but for width and height it makes Integer.parseInt throw.
                String name = "";
                if (nameAttr != null) {
                    name = nameAttr.getValue();
                }

                Attribute commentAttr = entry.getAttribute(encodedStrings[8]);
                String comment = "";
                if (commentAttr != null) {
                    comment = commentAttr.getValue();
                }

                Attribute widthAttr = entry.getAttribute(encodedStrings[11]);
                String width = "";
                if (widthAttr != null) {
                    width = widthAttr.getValue();
                }
                // A missing or non-integer width or height throws NumberFormatException and ends
                // the loop. The outer catch logs it, and the entries added before the bad element
                // stay in the list.
                int iwidth = Integer.parseInt(width);

                Attribute heightAttr = entry.getAttribute(encodedStrings[3]);
                String height = "";
                if (heightAttr != null) {
                    height = heightAttr.getValue();
                }
                int iheight = Integer.parseInt(height);

                // Width and height are kept as read, with no unit conversion. readControls later
                // copies them straight into the point-based paperWidth and paperHeight.
                PaperEntry paperEntry = new PaperEntry(name, comment, iwidth, iheight);
                entries.add(paperEntry);
            }
            // Logs the number of entries loaded, for example a file with 5 valid entries logs the
            // count 5.
            logError(encodedStrings[6], encodedStrings[5] + entries.size());
        }
        catch (Exception ex) {
            // Every failure in this method, including I/O and parse errors, ends here. The message
            // and exception class are logged, and the method still returns whatever was collected.
            DialogLogger.severe(ex.getMessage());
            logError(encodedStrings[6], encodedStrings[4] + ex.getMessage() + encodedStrings[9] + ex.getClass().getName());
        }

        // Caches only a non-empty result, so a later missing-file call can fall back to the last
        // good list.
        if (null != entries && entries.size() > 0) {
            cachedEntries = entries;
        }

        // Returns the static list itself, not a copy. Callers that change it also change the list
        // entryNames and readControls read.
        return entries;
    }

/**
 * @return the orientation
 */
public int getOrientation()
    {
        return orientation;
    }

/**
 * @param orientation = orientation to set
 */
public void setOrientation(int orientation)
    {
        // Called by readControls with PageFormat.LANDSCAPE or PageFormat.PORTRAIT.
        this.orientation = orientation;
    }

    // Getters used when restoring the saved setup.

    /**
     * @return the paperLeft
     */
    public double getPaperLeft()
    {
        return paperLeft;
    }

    /**
     * @return the paperTop
     */
    public double getPaperTop()
    {
        return paperTop;
    }

    /**
     * @return the imageableHeight
     */
    public double getImageableHeight()
    {
        return imageableHeight;
    }

    /**
     * @return the imageableWidth
     */
    public double getImageableWidth()
    {
        return imageableWidth;
    }

    /**
     * @return the paperHeight
     */
    public double getPaperHeight()
    {
        return paperHeight;
    }

    /**
     * @return the paperWidth
     */
    public double getPaperWidth()
    {
        return paperWidth;
    }

    /**
     * @return the paperIndex
     */
    public String getPaperIndex()
    {
        return paperIndex;
    }

    /**
     * @return the scaleMode
     */
    public String getScaleMode()
    {
        return scaleMode;
    }

    /**
     * @return the scalePercent
     */
    public int getScalePercent()
    {
        return scalePercent;
    }

    /**
     * @return the fitWidth
     */
    public int getFitWidth()
    {
        return fitWidth;
    }

    /**
     * @return the fitHeight
     */
    public int getFitHeight()
    {
        return fitHeight;
    }

    /**
     * @return the pageOrder
     */
    public String getPageOrder()
    {
        return pageOrder;
    }

    /**
     * @return the centerHorizontally
     */
    public boolean getCenterHorizontally()
    {
        return centerHorizontally;
    }

    /**
     * @return the printHeaders
     */
    public boolean getPrintHeaders()
    {
        return printHeaders;
    }

    /**
     * Hides the dialog and refreshes the owner frame.
     */
    public void hideDialog()
    {
        // Both null checks let hideDialog be called before the window was ever built or without an
        // owner.
        if (null != dialogFrame) {
            dialogFrame.setVisible(false);
        }
        // The owner is revalidated and repainted after the window is hidden, so it redraws with
        // any settings applied just before.
        if (null != ownerFrame) {
            ownerFrame.validate();
            ownerFrame.repaint();
        }
    }

    /**
     * Constructs the page-setup dialog window on first use and makes it visible.
     * Subsequent calls reuse the existing frame, reloading the settings so that
     * changes persisted during a prior invocation show up here.
     *
     * @param parentFrame the frame that "owns" the dialog; used only as a target
     *                    for revalidate/repaint when the dialog is hidden
     * @return {@code 0} indicating the dialog was shown
     */
    public int showDialog(JFrame parentFrame)
    {
        // The owner is replaced on each call, even when the existing window is reused.
        ownerFrame = parentFrame;
        // The window, its widgets and its listeners are built only once. Later calls only reload
        // the settings and show the same frame again.
        if (dialogFrame == null) {
            // DISPOSE_ON_CLOSE releases the frame's native resources when the user closes it, but
            // dialogFrame still points to it, and the next showDialog shows it again.
            dialogFrame = new JFrame(StringDecoder.decode(encodedStrings[28]));
            dialogFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            // The icon image is loaded from the config directory plus the file name at index 27.
            dialogFrame.setIconImage(new ImageIcon(UiConfig.getConfigDir() + encodedStrings[27]).getImage());
            // The window listener is given this instance so window events can act on this dialog.
            dialogFrame.addWindowListener(new DialogWindowListener(this));
            dialogFrame.setContentPane(createContentPanel());

            // Offset dialog back from left and top of editor.
            double dialogOffset = 35.0;
            // Places the window 35 pixels right of and below the main frame's top-left corner. For
            // example, a main frame at (100, 50) puts it at (135, 85).
            Point location = AppContext.mainFrame.getLocation();
            double parentX = location.getX();
            double parentY = location.getY();
            double dialogLeft = parentX + dialogOffset;
            double dialogTop = parentY + dialogOffset;
            dialogFrame.setLocation((int)dialogLeft, (int)dialogTop);

            // Supported locales get 20% more width and no extra height.
            double localeScale = UiConfig.isSupportedLocale() ? 1.2 : 1.0;

            // At a scale factor of 1.0 this gives 350 by 290, or 420 by 290 for a supported
            // locale. The casts below drop any fraction.
            double width = 350.f * UiConfig.getScale() * localeScale;
            double height = 290.f * UiConfig.getScale();
            dialogFrame.setSize((int)width, (int)height);
        }

        // Read current settings from paper store each time dialog is opened.
        loadSettings();
        // Reloads first and then refreshes the widgets, so each opening shows what the store holds
        // now and not what was last typed.
        refreshControls();

        dialogFrame.setVisible(true);
        dialogFrame.validate();

        // The snapshot is taken after the window is shown. It reads the same stored values, so
        // Cancel can restore the state at the moment of opening.
        savedSetup = new PageSetupDialog();

        return 0;
    }

    /**
     * Method to return a vector of paper names for use in a combo.
     *
     * @return names
     */
private Vector entryNames()
    {
            // Collects names in list order, so combo index i matches entries.get(i). readControls
            // relies on this when it looks up the selected paper.
            Vector names = new Vector();
            for (Iterator index = entries.iterator(); index.hasNext(); ) {
                PaperEntry entry = (PaperEntry) index.next();
                names.add(entry.getName());
            }

        return names;
    }

    /**
     * Method to create main content pane for dialog.  Two parts: the tabbed pane on top, the buttons below.
     *
     * @return JPanel created container
     */
    private JPanel createContentPanel()
    {
        // Main content panel containing tabbed pane and buttons.
        JPanel mainPanel = new JPanel();
        // The outer grid has two rows: the tabbed pane in row 0 and the button row in row 1.
        GridBagLayout mainLayout = new GridBagLayout();
        GridBagConstraints mainConstraints = new GridBagConstraints();
        mainPanel.setLayout(mainLayout);

        // Panel for top: three tabs.
        JTabbedPane tabbedPane = new JTabbedPane();

        // Container for page tab contents (1/3 of tabbed pane).
        JPanel pagePanel = new JPanel();
        // The scaling button group makes the percent and fit-to-pages radio buttons mutually
        // exclusive.
        ButtonGroup pageButtonGroup = new ButtonGroup();
        GridBagLayout pageLayout = new GridBagLayout();
        GridBagConstraints pageConstraints = new GridBagConstraints();
        pagePanel.setLayout(pageLayout);

        // Page tab, Paper section.
        JLabel paperLabel = new JLabel(StringDecoder.decode(encodedStrings[51]) );
        // Page tab grid: column 1 holds the section labels in rows 1 to 3 and the two scaling
        // buttons in rows 4 and 5, and column 2 holds the matching controls. A single constraints
        // object is reused, so every field is set again before each setConstraints call.
        pageConstraints.gridx = 1;
        pageConstraints.gridy = 1;
        pageConstraints.gridwidth = 1;
        pageConstraints.gridheight = 1;
        pageConstraints.fill = GridBagConstraints.NONE;
        pageConstraints.weightx = 0;
        pageConstraints.weighty = 0;
        pageConstraints.anchor = GridBagConstraints.WEST;
        pageConstraints.insets = new Insets(15, 5, 0, 0);
        pageLayout.setConstraints(paperLabel, pageConstraints);
        pagePanel.add(paperLabel);

        // Page tab, Orientation section.
        JLabel orientationLabel = new JLabel(StringDecoder.decode(encodedStrings[46]) );
        pageConstraints.gridx = 1;
        pageConstraints.gridy = 2;
        pageConstraints.gridwidth = 1;
        pageConstraints.gridheight = 1;
        pageConstraints.fill = GridBagConstraints.NONE;
        pageConstraints.weightx = 0;
        pageConstraints.weighty = 0;
        pageConstraints.anchor = GridBagConstraints.WEST;
        pageConstraints.insets = new Insets(10, 5, 0, 0);
        pageLayout.setConstraints(orientationLabel, pageConstraints);
        pagePanel.add(orientationLabel);

        // Page tab, Scaling section.
        JLabel scalingLabel = new JLabel(StringDecoder.decode(encodedStrings[59]) );
        pageConstraints.gridx = 1;
        pageConstraints.gridy = 3;
        pageConstraints.gridwidth = 1;
        pageConstraints.gridheight = 1;
        pageConstraints.fill = GridBagConstraints.NONE;
        pageConstraints.weightx = 0;
        pageConstraints.weighty = 0;
        pageConstraints.anchor = GridBagConstraints.WEST;
        pageConstraints.insets = new Insets(10, 5, 0, 0);
        pageLayout.setConstraints(scalingLabel, pageConstraints);
        pagePanel.add(scalingLabel);

        int vertSpaceConstant = 10;

        // The combo is filled from the static entries, so a paper list must already be loaded. The
        // constructor's loadSettings ensures that before the window is built.
        paperCombo = new JComboBox(entryNames());
        pageConstraints.gridx = 2;
        pageConstraints.gridy = 1;
        pageConstraints.gridwidth = 1;
        pageConstraints.gridheight = 1;
        pageConstraints.fill = GridBagConstraints.NONE;
        pageConstraints.weightx = 0;
        pageConstraints.weighty = 0;
        pageConstraints.anchor = GridBagConstraints.WEST;
        pageConstraints.insets = new Insets(15, 0, 0, 0);
        pageLayout.setConstraints(paperCombo, pageConstraints);
        pagePanel.add(paperCombo);

        // The trailing space separates the label from the percent field placed in the next column.
        scalePercentButton = new JRadioButton(StringDecoder.decode(encodedStrings[70]) + " ");
        pageButtonGroup.add(scalePercentButton);
        pageConstraints.gridx = 1;
        pageConstraints.gridy = 4;
        pageConstraints.gridwidth = 1;
        pageConstraints.gridheight = 1;
        pageConstraints.fill = GridBagConstraints.NONE;
        pageConstraints.weightx = 0;
        pageConstraints.weighty = 0;
        pageConstraints.anchor = GridBagConstraints.WEST;
        pageConstraints.insets = new Insets(vertSpaceConstant, 15, 0, 0);
        pageLayout.setConstraints(scalePercentButton, pageConstraints);
        pagePanel.add(scalePercentButton);

        // Selected by default, but refreshControls sets both scaling buttons from scaleMode
        // straight after.
        fitToPagesButton = new JRadioButton(StringDecoder.decode(encodedStrings[47]) );
        fitToPagesButton.setSelected(true);
        pageButtonGroup.add(fitToPagesButton);
        pageConstraints.gridx = 1;
        pageConstraints.gridy = 5;
        pageConstraints.gridwidth = 1;
        pageConstraints.gridheight = 1;
        pageConstraints.fill = GridBagConstraints.NONE;
        pageConstraints.weightx = 0;
        pageConstraints.weighty = 0;
        pageConstraints.anchor = GridBagConstraints.WEST;
        int bottomSpaceConstant = 20;
        pageConstraints.insets = new Insets(3, 15, bottomSpaceConstant, 0);
        pageLayout.setConstraints(fitToPagesButton, pageConstraints);
        pagePanel.add(fitToPagesButton);

        // Container for grouped orientation radio buttons.
        JPanel orientationPanel = new JPanel();
        // A separate group for orientation, so choosing portrait or landscape does not clear the
        // scaling choice.
        ButtonGroup orientationGroup = new ButtonGroup();
        GridBagLayout orientationLayout = new GridBagLayout();
        GridBagConstraints orientationConstraints = new GridBagConstraints();
        orientationPanel.setLayout(orientationLayout);

        // Portrait is selected by default. refreshControls then sets it from the stored paper
        // width and height.
        portraitButton = new JRadioButton(StringDecoder.decode(encodedStrings[71]) );
        portraitButton.setSelected(true);
        orientationGroup.add(portraitButton);
        orientationConstraints.gridx = 0;
        orientationConstraints.gridy = 0;
        orientationConstraints.gridwidth = 3;
        orientationConstraints.gridheight = 1;
        orientationConstraints.fill = GridBagConstraints.NONE;
        orientationConstraints.weightx = 1;
        orientationConstraints.weighty = 0;
        orientationConstraints.anchor = GridBagConstraints.WEST;
        orientationLayout.setConstraints(portraitButton, orientationConstraints);
        orientationPanel.add(portraitButton);

        landscapeButton = new JRadioButton(StringDecoder.decode(encodedStrings[53]) );
        orientationGroup.add(landscapeButton);
        orientationConstraints.gridx = 3;
        orientationConstraints.gridy = 0;
        orientationConstraints.gridwidth = 2;
        orientationConstraints.gridheight = 1;
        orientationConstraints.fill = GridBagConstraints.NONE;
        orientationConstraints.weightx = 1;
        orientationConstraints.weighty = 0;
        orientationConstraints.anchor = GridBagConstraints.WEST;
        orientationConstraints.insets = new Insets(0, 15, 0, 0);
        orientationLayout.setConstraints(landscapeButton, orientationConstraints);
        orientationPanel.add(landscapeButton);

        // The orientation sub-panel sits in column 2, row 2, next to the orientation label.
        pageConstraints.gridx = 2;
        pageConstraints.gridy = 2;
        pageConstraints.gridwidth = 1;
        pageConstraints.gridheight = 1;
        pageConstraints.fill = GridBagConstraints.NONE;
        pageConstraints.weightx = 0;
        pageConstraints.weighty = 0;
        pageConstraints.anchor = GridBagConstraints.NORTHWEST;
        pageConstraints.insets = new Insets(vertSpaceConstant, 0, 0, 0);
        pageLayout.setConstraints(orientationPanel, pageConstraints);
        pagePanel.add(orientationPanel);

        // Container for scale percent field and label.
        JPanel scalePercentPanel = new JPanel();
        GridBagLayout scalePercentLayout = new GridBagLayout();
        GridBagConstraints scalePercentConstraints = new GridBagConstraints();
        scalePercentPanel.setLayout(scalePercentLayout);

        // The percent field stretches horizontally within its sub-panel, and a label follows it in
        // column 1.
        scaleField = new JTextField();
        scalePercentConstraints.gridx = 0;
        scalePercentConstraints.gridy = 0;
        scalePercentConstraints.gridwidth = 1;
        scalePercentConstraints.gridheight = 1;
        scalePercentConstraints.fill = GridBagConstraints.HORIZONTAL;
        scalePercentConstraints.weightx = 1;
        scalePercentConstraints.weighty = 0;
        scalePercentConstraints.anchor = GridBagConstraints.WEST;
        scalePercentConstraints.insets = new Insets(0, 5, 0, 0);
        scalePercentLayout.setConstraints(scaleField, scalePercentConstraints);
        scalePercentPanel.add(scaleField);

        JLabel percentLabel = new JLabel(StringDecoder.decode(encodedStrings[68]) );
        scalePercentConstraints.gridx = 1;
        scalePercentConstraints.gridy = 0;
        scalePercentConstraints.gridwidth = 1;
        scalePercentConstraints.gridheight = 1;
        scalePercentConstraints.fill = GridBagConstraints.NONE;
        scalePercentConstraints.weightx = 0;
        scalePercentConstraints.weighty = 0;
        scalePercentConstraints.anchor = GridBagConstraints.WEST;
        scalePercentConstraints.insets = new Insets(0, 5, 0, 0);
        scalePercentLayout.setConstraints(percentLabel, scalePercentConstraints);
        scalePercentPanel.add(percentLabel);

        // The percent sub-panel goes into column 2, row 4, beside the percent radio button.
        pageConstraints.gridx = 2;
        pageConstraints.gridy = 4;
        pageConstraints.gridwidth = 1;
        pageConstraints.gridheight = 1;
        pageConstraints.fill = GridBagConstraints.HORIZONTAL;
        pageConstraints.weightx = 0;
        pageConstraints.weighty = 0;
        pageConstraints.anchor = GridBagConstraints.NORTHWEST;
        pageConstraints.insets = new Insets(vertSpaceConstant, 0, 0, 0);
        pageLayout.setConstraints(scalePercentPanel, pageConstraints);
        pagePanel.add(scalePercentPanel);

        // Container for fit to pages number and unit combo.
        JPanel fitPagesPanel = new JPanel();
        GridBagLayout fitPagesLayout = new GridBagLayout();
        GridBagConstraints fitPagesConstraints = new GridBagConstraints();
        fitPagesPanel.setLayout(fitPagesLayout);

        // Count field for fit-to-pages. Whether the number means width or height depends on the
        // unit combo.
        fitPagesField = new JTextField();
        fitPagesConstraints.gridx = 0;
        fitPagesConstraints.gridy = 0;
        fitPagesConstraints.gridwidth = 1;
        fitPagesConstraints.gridheight = 1;
        fitPagesConstraints.fill = GridBagConstraints.HORIZONTAL;
        fitPagesConstraints.weightx = 1;
        fitPagesConstraints.weighty = 0;
        fitPagesConstraints.anchor = GridBagConstraints.WEST;
        fitPagesConstraints.insets = new Insets(0, 5, bottomSpaceConstant, 0);
        fitPagesLayout.setConstraints(fitPagesField, fitPagesConstraints);
        fitPagesPanel.add(fitPagesField);

        // The unit combo's index carries meaning: index 0 selects fit-width and index 1 fit-height
        // in both refreshControls and readControls, so the order of these two labels must stay as
        // is.
        String[] fitPageUnits = { StringDecoder.decode(encodedStrings[66]), StringDecoder.decode(encodedStrings[72]) };
        fitUnitCombo = new JComboBox(fitPageUnits);
        fitPagesConstraints.gridx = 1;
        fitPagesConstraints.gridy = 0;
        fitPagesConstraints.gridwidth = 1;
        fitPagesConstraints.gridheight = 1;
        fitPagesConstraints.fill = GridBagConstraints.HORIZONTAL;
        fitPagesConstraints.weightx = 1;
        fitPagesConstraints.weighty = 0;
        fitPagesConstraints.anchor = GridBagConstraints.WEST;
        fitPagesConstraints.insets = new Insets(0, 5, bottomSpaceConstant, 0);
        fitPagesLayout.setConstraints(fitUnitCombo, fitPagesConstraints);
        fitPagesPanel.add(fitUnitCombo);

        // The fit-to-pages sub-panel goes into column 2, row 5, beside its radio button.
        pageConstraints.gridx = 2;
        pageConstraints.gridy = 5;
        pageConstraints.gridwidth = 1;
        pageConstraints.gridheight = 1;
        pageConstraints.fill = GridBagConstraints.HORIZONTAL;
        pageConstraints.weightx = 0;
        pageConstraints.weighty = 0;
        pageConstraints.anchor = GridBagConstraints.NORTHWEST;
        pageConstraints.insets = new Insets(3, 0, 0, 0);
        pageLayout.setConstraints(fitPagesPanel, pageConstraints);
        pagePanel.add(fitPagesPanel);

        // First tab: paper, orientation and scaling.
        tabbedPane.addTab(StringDecoder.decode(encodedStrings[61]) , pagePanel);

        // Container for margins tab contents (1/3 of tabbed pane).
        JPanel marginPanel = new JPanel();
        GridBagLayout marginLayout = new GridBagLayout();
        GridBagConstraints marginConstraints = new GridBagConstraints();
        marginPanel.setLayout(marginLayout);

        // Margins tab, instruction area: spans five columns
        JLabel spacingLabel = new JLabel(StringDecoder.decode(encodedStrings[48]) );
        // Margins tab grid: the instruction label spans five columns in row 1, and rows 2 and 3
        // hold two label-field pairs, with labels in columns 2 and 7 and fields in columns 4 and
        // 9.
        marginConstraints.gridx = 2;
        marginConstraints.gridy = 1;
        marginConstraints.gridwidth = 5;
        marginConstraints.gridheight = 1;
        marginConstraints.fill = GridBagConstraints.NONE;
        marginConstraints.weightx = 0;
        marginConstraints.weighty = 0;
        marginConstraints.anchor = GridBagConstraints.WEST;
        marginConstraints.insets = new Insets(10, 10, 10, 0);
        marginLayout.setConstraints(spacingLabel, marginConstraints);
        marginPanel.add(spacingLabel);

        JLabel topMarginLabel = new JLabel(StringDecoder.decode(encodedStrings[63]) );
        marginConstraints.gridx = 2;
        marginConstraints.gridy = 2;
        marginConstraints.gridwidth = 2;
        marginConstraints.gridheight = 1;
        marginConstraints.fill = GridBagConstraints.NONE;
        marginConstraints.weightx = 0;
        marginConstraints.weighty = 0;
        marginConstraints.anchor = GridBagConstraints.NORTH;
        marginConstraints.insets = new Insets(10, 15, 0, 0);
        marginLayout.setConstraints(topMarginLabel, marginConstraints);
        marginPanel.add(topMarginLabel);

        JLabel bottomMarginLabel = new JLabel(StringDecoder.decode(encodedStrings[65]) );
        marginConstraints.gridx = 2;
        marginConstraints.gridy = 3;
        marginConstraints.gridwidth = 2;
        marginConstraints.gridheight = 1;
        marginConstraints.fill = GridBagConstraints.NONE;
        marginConstraints.weightx = 0;
        marginConstraints.weighty = 0;
        marginConstraints.anchor = GridBagConstraints.WEST;
        marginConstraints.insets = new Insets(10, 15, 0, 0);
        marginLayout.setConstraints(bottomMarginLabel, marginConstraints);
        marginPanel.add(bottomMarginLabel);

        // Field at column 4, row 2. readControls reads it as the left margin in inches.
        leftMarginField = new JTextField();
        marginConstraints.gridx = 4;
        marginConstraints.gridy = 2;
        marginConstraints.gridwidth = 3;
        marginConstraints.gridheight = 1;
        marginConstraints.fill = GridBagConstraints.HORIZONTAL;
        marginConstraints.weightx = 1;
        marginConstraints.weighty = 0;
        marginConstraints.anchor = GridBagConstraints.WEST;
        marginConstraints.insets = new Insets(10, 5, 0, 0);
        marginLayout.setConstraints(leftMarginField, marginConstraints);
        marginPanel.add(leftMarginField);

        topMarginField = new JTextField();
        marginConstraints.gridx = 4;
        marginConstraints.gridy = 3;
        marginConstraints.gridwidth = 3;
        marginConstraints.gridheight = 1;
        marginConstraints.fill = GridBagConstraints.HORIZONTAL;
        marginConstraints.weightx = 1;
        marginConstraints.weighty = 0;
        marginConstraints.anchor = GridBagConstraints.WEST;
        marginConstraints.insets = new Insets(10, 5, 0, 0);
        marginLayout.setConstraints(topMarginField, marginConstraints);
        marginPanel.add(topMarginField);

        // Right-hand column of margin labels and fields.
        JLabel leftMarginLabel = new JLabel(StringDecoder.decode(encodedStrings[54]) );
        // Second label column, starting at column 7 in row 2.
        marginConstraints.gridx = 7;
        marginConstraints.gridy = 2;
        marginConstraints.gridwidth = 2;
        marginConstraints.gridheight = 1;
        marginConstraints.fill = GridBagConstraints.NONE;
        marginConstraints.weightx = 0;
        marginConstraints.weighty = 0;
        marginConstraints.anchor = GridBagConstraints.WEST;
        marginConstraints.insets = new Insets(10, 15, 0, 0);
        marginLayout.setConstraints(leftMarginLabel, marginConstraints);
        marginPanel.add(leftMarginLabel);

        JLabel rightMarginLabel = new JLabel(StringDecoder.decode(encodedStrings[57]) );
        marginConstraints.gridx = 7;
        marginConstraints.gridy = 3;
        marginConstraints.gridwidth = 2;
        marginConstraints.gridheight = 1;
        marginConstraints.fill = GridBagConstraints.NONE;
        marginConstraints.weightx = 0;
        marginConstraints.weighty = 0;
        marginConstraints.anchor = GridBagConstraints.WEST;
        marginConstraints.insets = new Insets(10, 15, 0, 0);
        marginLayout.setConstraints(rightMarginLabel, marginConstraints);
        marginPanel.add(rightMarginLabel);

        rightMarginField = new JTextField();
        marginConstraints.gridx = 9;
        marginConstraints.gridy = 2;
        marginConstraints.gridwidth = 2;
        marginConstraints.gridheight = 1;
        marginConstraints.fill = GridBagConstraints.HORIZONTAL;
        marginConstraints.weightx = 1;
        marginConstraints.weighty = 0;
        marginConstraints.anchor = GridBagConstraints.WEST;
        marginConstraints.insets = new Insets(10, 5, 0, 0);
        marginLayout.setConstraints(rightMarginField, marginConstraints);
        marginPanel.add(rightMarginField);

        bottomMarginField = new JTextField();
        marginConstraints.gridx = 9;
        marginConstraints.gridy = 3;
        marginConstraints.gridwidth = 2;
        marginConstraints.gridheight = 1;
        marginConstraints.fill = GridBagConstraints.HORIZONTAL;
        marginConstraints.weightx = 1;
        marginConstraints.weighty = 0;
        marginConstraints.anchor = GridBagConstraints.WEST;
        marginConstraints.insets = new Insets(10, 5, 0, 0);
        marginLayout.setConstraints(bottomMarginField, marginConstraints);
        marginPanel.add(bottomMarginField);

        // Second tab: the four margin fields.
        tabbedPane.addTab(StringDecoder.decode(encodedStrings[58]) , marginPanel);

        // Container for options tab contents (1/3 of tabbed pane).
        JPanel optionsPanel = new JPanel();
        GridBagLayout optionsLayout = new GridBagLayout();
        GridBagConstraints optionsConstraints = new GridBagConstraints();
        optionsPanel.setLayout(optionsLayout);

        // Options tab, print headers checkbox.
        printHeadersBox = new JCheckBox(StringDecoder.decode(encodedStrings[52]) );
        // Checked by default, but refreshControls sets it from the stored value straight after.
        printHeadersBox.setSelected(true);
        optionsConstraints.gridx = 2;
        optionsConstraints.gridy = 2;
        optionsConstraints.gridwidth = 1;
        optionsConstraints.gridheight = 1;
        optionsConstraints.fill = GridBagConstraints.NONE;
        optionsConstraints.weightx = 0;
        optionsConstraints.weighty = 0;
        optionsConstraints.anchor = GridBagConstraints.WEST;
        optionsConstraints.insets = new Insets(vertSpaceConstant, 20, 0, 0);
        optionsLayout.setConstraints(printHeadersBox, optionsConstraints);
        optionsPanel.add(printHeadersBox);

        // Options tab, page order panel with label, combo and hint.
        JPanel pageOrderPanel = new JPanel();
        GridBagLayout pageOrderLayout = new GridBagLayout();
        GridBagConstraints pageOrderConstraints = new GridBagConstraints();
        pageOrderPanel.setLayout(pageOrderLayout);

        JLabel pageOrderLabel = new JLabel(StringDecoder.decode(encodedStrings[55]) );
        pageOrderConstraints.gridx = 0;
        pageOrderConstraints.gridy = 0;
        pageOrderConstraints.gridwidth = 1;
        pageOrderConstraints.gridheight = 1;
        pageOrderConstraints.fill = GridBagConstraints.NONE;
        pageOrderConstraints.weightx = 0;
        pageOrderConstraints.weighty = 0;
        pageOrderConstraints.anchor = GridBagConstraints.WEST;
        pageOrderLayout.setConstraints(pageOrderLabel, pageOrderConstraints);
        pageOrderPanel.add(pageOrderLabel);

        String[] pageOrderStrings = { StringDecoder.decode(encodedStrings[49]), StringDecoder.decode(encodedStrings[56]) };
        pageOrderCombo = new JComboBox(pageOrderStrings);
        pageOrderConstraints.gridx = 1;
        pageOrderConstraints.gridy = 0;
        pageOrderConstraints.gridwidth = 1;
        pageOrderConstraints.gridheight = 1;
        pageOrderConstraints.fill = GridBagConstraints.NONE;
        pageOrderConstraints.weightx = 0;
        pageOrderConstraints.weighty = 0;
        pageOrderConstraints.anchor = GridBagConstraints.WEST;
        pageOrderConstraints.insets = new Insets(0, 10, 0, 0);
        pageOrderLayout.setConstraints(pageOrderCombo, pageOrderConstraints);
        pageOrderPanel.add(pageOrderCombo);

        // Options tab, page order hint label.
        JLabel pageOrderHint = new JLabel(StringDecoder.decode(encodedStrings[62]) );
        pageOrderConstraints.gridx = 2;
        pageOrderConstraints.gridy = 0;
        pageOrderConstraints.gridwidth = 1;
        pageOrderConstraints.gridheight = 1;
        pageOrderConstraints.fill = GridBagConstraints.HORIZONTAL;
        pageOrderConstraints.weightx = 1;
        pageOrderConstraints.weighty = 1;
        pageOrderConstraints.anchor = GridBagConstraints.NORTH;
        pageOrderConstraints.insets = new Insets(0, 10, 0, 0);
        pageOrderLayout.setConstraints(pageOrderHint, pageOrderConstraints);
        pageOrderPanel.add(pageOrderHint);

        // The page-order panel is added after the checkbox but placed in row 4. Rows come from
        // gridy, not from the order of adding, so the center checkbox added next lands between
        // them in row 3.
        optionsConstraints.gridx = 2;
        optionsConstraints.gridy = 4;
        optionsConstraints.gridwidth = 1;
        optionsConstraints.gridheight = 1;
        optionsConstraints.fill = GridBagConstraints.NONE;
        optionsConstraints.weightx = 0;
        optionsConstraints.weighty = 0;
        optionsConstraints.anchor = GridBagConstraints.NORTHWEST;
        optionsConstraints.insets = new Insets(vertSpaceConstant, 22, 0, 0);
        optionsLayout.setConstraints(pageOrderPanel, optionsConstraints);
        optionsPanel.add(pageOrderPanel);

        // Center checkbox at row 3, stretching across its cell.
        centerBox = new JCheckBox(StringDecoder.decode(encodedStrings[45]) );
        optionsConstraints.gridx = 2;
        optionsConstraints.gridy = 3;
        optionsConstraints.gridwidth = 1;
        optionsConstraints.gridheight = 1;
        optionsConstraints.fill = GridBagConstraints.HORIZONTAL;
        optionsConstraints.weightx = 1;
        optionsConstraints.weighty = 0;
        optionsConstraints.anchor = GridBagConstraints.NORTH;
        optionsConstraints.insets = new Insets(vertSpaceConstant, 20, 0, 0);
        optionsLayout.setConstraints(centerBox, optionsConstraints);
        optionsPanel.add(centerBox);

        // Third tab: headers, centering and page order.
        tabbedPane.addTab(StringDecoder.decode(encodedStrings[50]) , optionsPanel);

        // The tabbed pane keeps its preferred size (fill NONE) and anchors to the west in row 0.
        mainConstraints.gridx = 0;
        mainConstraints.gridy = 0;
        mainConstraints.gridwidth = 1;
        mainConstraints.gridheight = 1;
        mainConstraints.fill = GridBagConstraints.NONE;
        mainConstraints.weightx = 0;
        mainConstraints.weighty = 0;
        mainConstraints.anchor = GridBagConstraints.WEST;
        mainLayout.setConstraints(tabbedPane, mainConstraints);
        mainPanel.add(tabbedPane);

        // Container for the dialog buttons.
        JPanel buttonPanel = new JPanel();
        GridBagLayout buttonLayout = new GridBagLayout();
        GridBagConstraints buttonConstraints = new GridBagConstraints();
        buttonPanel.setLayout(buttonLayout);

        // Buttons left to right in columns 0 to 3: OK, apply-and-print, cancel, apply. Each has 7
        // pixels of horizontal spacing on both sides.
        JButton okButton = new JButton(StringDecoder.decode(encodedStrings[64]) );
        buttonConstraints.gridx = 0;
        buttonConstraints.gridy = 0;
        buttonConstraints.gridwidth = 1;
        buttonConstraints.gridheight = 1;
        buttonConstraints.fill = GridBagConstraints.NONE;
        buttonConstraints.weightx = 0;
        buttonConstraints.weighty = 0;
        buttonConstraints.anchor = GridBagConstraints.NORTH;
        int spacingConstant = 7;
        buttonConstraints.insets = new Insets(10, spacingConstant, 0, spacingConstant);
        buttonLayout.setConstraints(okButton, buttonConstraints);
        buttonPanel.add(okButton);

        JButton applyAndPrintButton = new JButton(StringDecoder.decode(encodedStrings[69]) );
        buttonConstraints.gridx = 1;
        buttonConstraints.gridy = 0;
        buttonConstraints.gridwidth = 1;
        buttonConstraints.gridheight = 1;
        buttonConstraints.fill = GridBagConstraints.NONE;
        buttonConstraints.weightx = 0;
        buttonConstraints.weighty = 0;
        buttonConstraints.anchor = GridBagConstraints.NORTH;
        buttonConstraints.insets = new Insets(10, spacingConstant, 0, spacingConstant);
        buttonLayout.setConstraints(applyAndPrintButton, buttonConstraints);
        buttonPanel.add(applyAndPrintButton);

        JButton cancelButton = new JButton(StringDecoder.decode(encodedStrings[60]) );
        buttonConstraints.gridx = 2;
        buttonConstraints.gridy = 0;
        buttonConstraints.gridwidth = 1;
        buttonConstraints.gridheight = 1;
        buttonConstraints.fill = GridBagConstraints.NONE;
        buttonConstraints.weightx = 0;
        buttonConstraints.weighty = 0;
        buttonConstraints.anchor = GridBagConstraints.NORTH;
        buttonConstraints.insets = new Insets(10, spacingConstant, 0, spacingConstant);
        buttonLayout.setConstraints(cancelButton, buttonConstraints);
        buttonPanel.add(cancelButton);

        JButton applyButton = new JButton(StringDecoder.decode(encodedStrings[67]) );
        buttonConstraints.gridx = 3;
        buttonConstraints.gridy = 0;
        buttonConstraints.gridwidth = 1;
        buttonConstraints.gridheight = 1;
        buttonConstraints.fill = GridBagConstraints.NONE;
        buttonConstraints.weightx = 0;
        buttonConstraints.weighty = 0;
        buttonConstraints.anchor = GridBagConstraints.NORTH;
        buttonConstraints.insets = new Insets(10, spacingConstant, 0, spacingConstant);
        buttonLayout.setConstraints(applyButton, buttonConstraints);
        buttonPanel.add(applyButton);

        // The button row fills the full width of row 1, under the tabs.
        mainConstraints.gridx = 0;
        mainConstraints.gridy = 1;
        mainConstraints.gridwidth = 1;
        mainConstraints.gridheight = 1;
        mainConstraints.fill = GridBagConstraints.HORIZONTAL;
        mainConstraints.weightx = 0;
        mainConstraints.weighty = 0;
        mainConstraints.anchor = GridBagConstraints.NORTH;
        mainLayout.setConstraints(buttonPanel, mainConstraints);
        mainPanel.add(buttonPanel);

        // Wire up action listeners.
        cancelButton.addActionListener(
                    new CancelButtonListener(this)
                );

        // Each listener is given this instance. The static ...For methods below are how the
        // actions reach the private apply, revert and print paths.
        applyButton.addActionListener(
                new ApplyButtonListener(this)
            );

        applyAndPrintButton.addActionListener(
                new ApplyAndPrintButtonListener(this)
            );

        // OK is wired to an ActionForwarder that holds this instance.
        okButton.addActionListener(
            new ActionForwarder(this)
            );

        // Attaches a RangeInputVerifier built with bounds 1 and 100 to the percent field.
        // readControls itself only checks that the text parses as an integer.
        scaleField.setInputVerifier(new RangeInputVerifier(1, 100));

        // Fills the new widgets from the fields loaded earlier. showDialog calls this again after
        // reloading, so on the first opening it runs twice.
        refreshControls();

        return mainPanel;
    }

    /**
     * Updates the dialog's controls from the currently loaded settings.
     */
private void refreshControls() {
            // A null index is turned into an empty string before parsing.
            if (paperIndex == null || paperIndex.length() == 0) {
                paperIndex = "";
            }

            // The stored index selects the combo row directly. It must be within the combo's
            // range, because the index is not checked against the list size here.
            int index = Integer.parseInt(paperIndex);
            paperCombo.setSelectedIndex(index);

            // Converts points to inches at 72 points per inch, for example a paperLeft of 36 shows
            // as 0.5.
            double leftMarginInches = paperLeft / 72;
            double topMarginInches = paperTop / 72;

            double rightMarginInches = 0;
            // With no paper width the right margin shows 0 instead of a negative value made from
            // an empty page.
            if (paperWidth == 0) {
                rightMarginInches = 0;
            }
            else {
                // The right margin is whatever width is left after the left margin and the
                // imageable width. For example, (612 - 468 - 72) / 72 = 1 inch.
                rightMarginInches = (paperWidth - imageableWidth - paperLeft) / 72;
            }
            // The bottom margin is computed the same way from height and top, but without the zero
            // guard. For example, (792 - 648 - 72) / 72 = 1.
            double bottomMarginInches = (paperHeight - imageableHeight - paperTop) / 72;

            // Up to two fraction digits and no padding, so 1.0 shows as "1" and 0.333 as "0.33".
            // The default locale's grouping and decimal symbols apply.
            DecimalFormat decFormat = new DecimalFormat();
            decFormat.setMaximumFractionDigits(2);
            decFormat.setMinimumFractionDigits(0);

            leftMarginField.setText(decFormat.format(leftMarginInches));
            topMarginField.setText(decFormat.format(topMarginInches));
            rightMarginField.setText(decFormat.format(rightMarginInches));
            bottomMarginField.setText(decFormat.format(bottomMarginInches));

            // Orientation is inferred from the stored size, not from the orientation field:
            // readControls swaps width and height for landscape, so a wider-than-tall size means
            // landscape. Equal sides show as portrait.
            if (paperWidth > paperHeight) {
                landscapeButton.setSelected(true);
                portraitButton.setSelected(false);
            }
            else {
                portraitButton.setSelected(true);
                landscapeButton.setSelected(false);
            }

            // Percent mode is recognised only by the decoded token. Any other mode selects
            // fit-to-pages.
            boolean scalePercentSelected = scaleMode.equals(StringDecoder.decode(encodedStrings[1]) );
            scalePercentButton.setSelected(scalePercentSelected);
            fitToPagesButton.setSelected(!scalePercentSelected);
            // The percent field always shows the stored percentage, even in fit-to-pages mode.
            scaleField.setText(Integer.toString(scalePercent));

        // The fit-height token is compared as a raw table string. A match shows the height count
        // with unit index 1, and any other mode shows the width count with unit index 0.
        if (scaleMode.equals(encodedStrings[0])) {
            fitPagesField.setText(Integer.toString(fitHeight));
            fitUnitCombo.setSelectedIndex(1);
        }
        else {
            fitPagesField.setText(Integer.toString(fitWidth));
            fitUnitCombo.setSelectedIndex(0);
        }

        printHeadersBox.setSelected(printHeaders);
        // setSelectedItem picks the combo entry equal to the stored text. A value matching neither
        // entry is not added to the list, because the combo is not editable.
        pageOrderCombo.setSelectedItem(pageOrder);
        centerBox.setSelected(centerHorizontally);
    }

    /**
     * Reads values from the dialog's widgets, validates them, and updates
     * the corresponding member fields; on success the settings are saved.
     * Returns 0 on a successful read and -1 if a field couldn't be parsed
     * (after emitting a warning).
     */
    private int readControls()
    {
        // Extract paper size for current selected index.
        int paperSelectedIndex = 0;
        // Looks up the paper by combo index, which matches the list order built by entryNames. If
        // nothing is selected, the index -1 makes get throw; that is logged, and the previous
        // paper size is kept.
        try {
            paperSelectedIndex = paperCombo.getSelectedIndex();
            // With an empty list, the width and height keep their loaded values.
            if (entries.size() > 0) {
                PaperEntry entry = (PaperEntry) entries.get(paperSelectedIndex);
                paperWidth = entry.getWidth();
                paperHeight = entry.getHeight();
            }
        }
        catch (Exception ex) {
            // Each step has its own catch, so one failing step is logged under the readControls
            // tag at index 29 and the rest still run.
            logError(encodedStrings[29], encodedStrings[35] + ex.getClass().getName() + encodedStrings[9] + ex.getMessage());
        }


        try {
            // For landscape, width and height are swapped, so the stored size describes the
            // rotated page. For example, 612 by 792 becomes 792 by 612. A zero width skips the
            // swap and records portrait.
            if (landscapeButton.isSelected() && paperWidth > 0) {
                double width = paperWidth;
                paperWidth = paperHeight;
                paperHeight = width;
                setOrientation(PageFormat.LANDSCAPE);
            }
            else {
                setOrientation(PageFormat.PORTRAIT);
            }
        }
        catch (Exception ex) {
            logError(encodedStrings[29], encodedStrings[39] + ex.getClass().getName() + encodedStrings[9] + ex.getMessage());
        }

        // Read margins and convert from inches to points (1/72 inch)
        int readResult = 0;
        // Margins are typed in inches and stored in points: 1 inch becomes 72 points.
        double pointsPerInch = 72;
        double left = 0, top = 0, right = 0, bottom = 0;
        try {
            String leftText = leftMarginField.getText();
            String topText = topMarginField.getText();
            String rightText = rightMarginField.getText();
            String bottomText = bottomMarginField.getText();

            // Every margin starts at zero, so a parse failure leaves the unparsed margins at 0.
            left = top = right = bottom = 0;
            try {
                // Parsed in the order left, right, top, bottom. If right fails, left keeps its
                // value, right, top and bottom stay 0, and readResult becomes -1.
                left = Double.parseDouble(leftText);
                right = Double.parseDouble(rightText);
                top = Double.parseDouble(topText);
                bottom = Double.parseDouble(bottomText);
            }
            catch (NumberFormatException nfe)
            {
                DialogLogger.showWarning(StringDecoder.decode(encodedStrings[33]));
                // A value of -1 blocks the save below, but the fields are still overwritten with
                // the partial values.
                readResult = -1;
            }
        }
        catch (Exception ex) {
            logError(encodedStrings[29], encodedStrings[40] + ex.getClass().getName() + encodedStrings[9] + ex.getMessage());
        }

        try {
            // The left and top offsets are stored in points, for example 1.5 inches becomes 108.
            paperLeft = pointsPerInch * left;
            paperTop = pointsPerInch * top;

            // Imageable width is the paper width minus both side margins, for example 792 - 72 -
            // 72 = 648. It is 0 when no paper width is known.
            this.imageableWidth = paperWidth <= 0 ? 0 : paperWidth - pointsPerInch * left - pointsPerInch * right;
            // Height has no zero guard, so an unknown paper height with non-zero margins gives a
            // negative value.
            this.imageableHeight = paperHeight - pointsPerInch * top - pointsPerInch * bottom;
        }
        catch (Exception ex) {
            logError(encodedStrings[29], encodedStrings[32] + ex.getClass().getName() + encodedStrings[9] + ex.getMessage());
        }

        // Only the active scaling control is read. The values of the inactive one stay as loaded.
        if (scalePercentButton.isSelected()) {
            try {
                // Percent mode stores the decoded token, the same form refreshControls compares
                // against.
                scaleMode = StringDecoder.decode(encodedStrings[1]);
                String scalePercentText = scaleField.getText();
                try {
                    scalePercent = Integer.parseInt(scalePercentText);
                }
                catch (NumberFormatException nfe)
                {
                    DialogLogger.showWarning(StringDecoder.decode(encodedStrings[31]));
                    readResult = -1;
                }
            }
            catch (Exception ex) {
                logError(encodedStrings[29], encodedStrings[30] + ex.getClass().getName() + encodedStrings[9] + ex.getMessage());
            }
        }
        else {
            // The unit combo decides which count the number updates: index 0 sets fitWidth with
            // mode token 42, and any other index sets fitHeight with mode token 0.
            String fitString = fitPagesField.getText();
            if (fitUnitCombo.getSelectedIndex() == 0) {
                try {
                    // Fit-width mode uses the raw table string at index 42. refreshControls treats
                    // any mode other than percent or fit-height as fit-width.
                    scaleMode = encodedStrings[42];
                    try {
                        fitWidth = Integer.parseInt(fitString);
                    }
                    catch (NumberFormatException nfe)
                    {
                        DialogLogger.showWarning(StringDecoder.decode(encodedStrings[36]));
                        readResult = -1;
                    }
                }
                catch (Exception ex) {
                    logError(encodedStrings[29], encodedStrings[37] + ex.getClass().getName() + encodedStrings[9] + ex.getMessage());
                }
            }
            else {
                try {
                    // Fit-height mode uses the raw token at index 0, which refreshControls
                    // compares against directly.
                    scaleMode = encodedStrings[0];
                    try {
                        fitHeight = Integer.parseInt(fitString);
                    }
                    catch (NumberFormatException nfe)
                    {
                        DialogLogger.showWarning(StringDecoder.decode(encodedStrings[38]));
                        readResult = -1;
                    }
                }
                catch (Exception ex) {
                    logError(encodedStrings[29], encodedStrings[34] + ex.getClass().getName() + encodedStrings[9] + ex.getMessage());
                }
            }
        }

        // Read outside any try block, unlike the other steps.
        printHeaders = printHeadersBox.isSelected();
        try {
            // The combo holds only strings, so the cast cannot fail for the built-in entries.
            pageOrder = (String)pageOrderCombo.getSelectedItem();
            centerHorizontally = centerBox.isSelected();
        }
        catch (Exception ex) {
            logError(encodedStrings[29], encodedStrings[41] + ex.getClass().getName() + encodedStrings[9] + ex.getMessage() );
        }

        // Settings are written only when every text field parsed. Otherwise nothing reaches the
        // store, although the instance fields already hold the new values.
        if (readResult == 0) {
            // Save settings into the store.
            SettingsStore.setSetting(encodedStrings[26], scaleMode);
            // Each key index here must match the one loadSettings reads, for example index 13 for
            // the scale percentage in both places.
            SettingsStore.setSetting(encodedStrings[13], Integer.toString(scalePercent));
            SettingsStore.setSetting(encodedStrings[18], Integer.toString(fitWidth));
            SettingsStore.setSetting(encodedStrings[16], Integer.toString(fitHeight));
            SettingsStore.setSetting(encodedStrings[14], printHeaders ? "" : "");
            SettingsStore.setSetting(encodedStrings[24], pageOrder);
            SettingsStore.setSetting(encodedStrings[12], centerHorizontally ? "" : "");
            // Sizes and margins are saved with Double.toString, which loadSettings reads back with
            // Double.parseDouble.
            SettingsStore.setSetting(encodedStrings[19], Double.toString(paperWidth));
            SettingsStore.setSetting(encodedStrings[25], Double.toString(paperHeight));
            SettingsStore.setSetting(encodedStrings[15], Double.toString(paperLeft));
            SettingsStore.setSetting(encodedStrings[21], Double.toString(paperTop));
            SettingsStore.setSetting(encodedStrings[23], Double.toString(imageableWidth));
            SettingsStore.setSetting(encodedStrings[17], Double.toString(imageableHeight));
            SettingsStore.setSetting(encodedStrings[20], Integer.toString(orientation));
            // The combo index is stored under index 22, the same key loadSettings reads into
            // paperIndex.
            SettingsStore.setSetting(encodedStrings[22], Integer.toString(paperSelectedIndex));
        }

        // 0 means all fields parsed and were saved, -1 means a warning was shown and nothing was
        // saved.
        return readResult;
    }

    /**
     * Applies the settings and hides the dialog if they were read without error.
     */
    private void applyAndHide()
    {
        // Nothing happens on a parse failure, so the window stays open for correction after the
        // warning.
        if (0 == readControls()) {

            // Hidden first, so the options dialog is refreshed only after the store has already
            // been written.
            hideDialog();

            // If the options dialog is open, refresh and make visible.
            if (null != AppContext.optionsDialog && AppContext.optionsDialog.isVisible()) {
                // The options dialog is reset, reloaded and refreshed in that order, then shown
                // again, but only if it was already visible.
                AppContext.optionsDialog.resetSection(0);
                AppContext.optionsDialog.loadSettings();
                AppContext.optionsDialog.refreshControls();
                AppContext.optionsDialog.setVisible(true);
            }
        }
    }

    /**
     * Restores the saved setup and hides the dialog.
     */
    private void revertToSaved()
    {
        // Restores the fields from the snapshot taken at opening. The widgets are not refreshed
        // here, and the next showDialog reloads from the store and overwrites these fields anyway.
        paperLeft = savedSetup.getPaperLeft();
        paperTop = savedSetup.getPaperTop();
        imageableHeight = savedSetup.getImageableHeight();
        imageableWidth = savedSetup.getImageableWidth();
        paperWidth = savedSetup.getPaperWidth();
        paperHeight = savedSetup.getPaperHeight();
        paperIndex = savedSetup.getPaperIndex();
        scaleMode = savedSetup.getScaleMode();
        scalePercent = savedSetup.getScalePercent();
        fitWidth = savedSetup.getFitWidth();
        fitHeight = savedSetup.getFitHeight();
        pageOrder = savedSetup.getPageOrder();
        centerHorizontally = savedSetup.getCenterHorizontally();
        printHeaders = savedSetup.getPrintHeaders();

        // The window is hidden after the restore, and the owner is repainted.
        hideDialog();
    }

    /**
     * Applies the settings without hiding the dialog. Refreshes the options
     * dialog if it is open, otherwise the main frame.
     */
    private void applyAndRefresh()
    {
        // Applies without closing. On a parse failure only the warning appears.
        if (0 == readControls()) {
            if (null != AppContext.optionsDialog && AppContext.optionsDialog.isVisible()) {
                AppContext.optionsDialog.resetSection(0);
                AppContext.optionsDialog.loadSettings();
                AppContext.optionsDialog.refreshControls();
                AppContext.optionsDialog.setVisible(true);
                // When the options dialog is open it gets the refresh, and the main frame's view
                // is not refreshed.
                return;
            }
            // Otherwise the main frame redraws its view from the new settings.
            AppContext.mainFrame.refreshView();
        }
    }

    /**
     * Applies the settings and then starts printing.
     */
    private void applyAndRun()
    {
        // Printing starts only after the settings parsed and were written to the store.
        if (0 == readControls()) {
            MenuOwner.print();
        }
    }

/**
 * Loads the paper entries and the current settings from the store.
 */
private void loadSettings()
    {
        // Reloads the paper list first, since the stored combo index refers to positions in that
        // list.
        entries = loadEntries();

        // Kept as text and parsed later in refreshControls.
        paperIndex = SettingsStore.getSetting(encodedStrings[22]);

        // Each numeric setting is parsed directly. A non-numeric stored value throws out of this
        // method and out of the constructor that calls it.
        paperWidth = Double.parseDouble(SettingsStore.getSetting(encodedStrings[19]));
        paperHeight = Double.parseDouble(SettingsStore.getSetting(encodedStrings[25]));
        paperLeft = Double.parseDouble(SettingsStore.getSetting(encodedStrings[15]));
        paperTop = Double.parseDouble(SettingsStore.getSetting(encodedStrings[21]));
        imageableWidth = Double.parseDouble(SettingsStore.getSetting(encodedStrings[23]));
        imageableHeight = Double.parseDouble(SettingsStore.getSetting(encodedStrings[17]));

        // Read as the raw stored token, in the same form readControls saved it.
        scaleMode = SettingsStore.getSetting(encodedStrings[26]);
        scalePercent = Integer.parseInt(SettingsStore.getSetting(encodedStrings[13]));
        fitWidth = Integer.parseInt(SettingsStore.getSetting(encodedStrings[18]));
        fitHeight = Integer.parseInt(SettingsStore.getSetting(encodedStrings[16]));

        pageOrder = SettingsStore.getSetting(encodedStrings[24]);
        // Each boolean is restored by comparing the stored text with a fixed literal.
        centerHorizontally = SettingsStore.getSetting(encodedStrings[12]).equals("");
        printHeaders = SettingsStore.getSetting(encodedStrings[14]).equals("");

        // Stored as the integer value of a PageFormat orientation constant.
        orientation = Integer.parseInt(SettingsStore.getSetting(encodedStrings[20]));
    }

    /**
     * @param method
     * @param text
     */
    private static void logError(String method, String text)
    {
        // Message layout: the prefix at index 43, the method tag, the separator at index 44, then
        // the text.
        AppContext.log(encodedStrings[43] + method + encodedStrings[44] + text);
    }

// Entry points for the listener classes.
    static void applyAndHideFor(PageSetupDialog context)
    {
        // These package-level static methods give the listener classes a way to call the private
        // instance methods on the dialog they were given.
        context.applyAndHide();
    }

    /**
     * Used for cancel: restores the snapshot and hides the window.
     */
    static void revertToSavedFor(PageSetupDialog context)
    {
        context.revertToSaved();
    }

    /**
     * Used for apply: saves and refreshes without hiding the window.
     */
    static void applyAndRefreshFor(PageSetupDialog context)
    {
        context.applyAndRefresh();
    }

    /**
     * Used for apply-and-print: saves, then starts printing.
     */
    static void applyAndRunFor(PageSetupDialog context)
    {
        context.applyAndRun();
    }

    // Single-character strings get an extra mask before the XOR pass.
    static private char[] toXorChars(String plainString) {
        // Works on a fresh array, so the input string is never changed.
        char[] stringChars = plainString.toCharArray(); // Convert string to array.
        // Only single-character strings get this extra mask. Longer ones pass through unchanged
        // before fromXorChars.
        if (stringChars.length == 1) {
            stringChars[0] ^= 0x2d;
        }
        return stringChars;
    }

    // XORs each character with a repeating five-value key.
    static private String fromXorChars(char[] stringChars) {
        // XORs each character in place with a key value picked by its position modulo 5. For
        // example, index 7 gives 7 % 5 = 2 and uses the third value, and index 5 wraps back to the
        // first. Applying the same key twice restores the original character.
        for (int index = 0; index < stringChars.length; index++) {
            char character = stringChars[index];
            switch (index % 5) {
                case 0: character ^= 30; break;
                case 1: character ^= 86; break;
                case 2: character ^= 10; break;
                case 3: character ^= 27; break;
                default: character ^= 45; break;
            }
            stringChars[index] = character;
        }

        // The string is built from the transformed array, which has also been changed in place.
        String result = new String(stringChars);
        // Interned, so equal results share one String instance, although the comparisons in this
        // class use equals anyway.
        return result.intern();
    }
}
