/*
 * Modal dialog that edits print, page-view, date/file-name and naming settings kept in
 * SettingsStore. All state is static: loadSettings copies stored values into the value fields, the
 * panel builders and refreshControls push them into the widgets, and saveSettings reads the
 * widgets back, validates and clamps them, and writes them to the store. showDialog is the entry
 * point; it must load settings before the single instance is built, because the builders read the
 * value fields. actionPerformed routes the OK, Cancel and Reset buttons and the hide check box,
 * while list selection swaps the right-hand section panel through showPanel. Many branches test
 * SettingsStore.controlFlag: at zero each case is handled on its own, otherwise cases fall through
 * and later assignments overwrite earlier ones.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.brabeza.ProjectLoader;
import com.brabeza.ProjectOptions;

// Dialog with a category list on the left and the matching settings panel on the right.
public class PrintOptionsDialog extends JDialog implements ActionListener, ListSelectionListener {
    /**
     * The one dialog object, created on the first showDialog call and reused by later calls; it is
     * also published as AppContext.optionsDialog.
     */
    private static PrintOptionsDialog instance = null;

    /**
     * Category list whose row index 0..3 is the section number used by showPanel, resetSection and
     * showDialog.
     */
    private static JList optionList = null;

    // 0 while the dialog is open, 1 after OK, 2 after cancel.
    public static int status = 2;

    /**
     * Used both as the button text and as its action command, because createButton sets both from
     * the same string; actionPerformed matches incoming commands against this field and the next
     * two.
     */
    private static final String cancelCommand;

    private static final String okCommand;

    private static final String resetCommand;

    /**
     * Text given to the preview label for the odd-page view mode; it and the next two are exposed
     * through getters for the view listeners.
     */
    private static final String oddPagesText;

    private static final String evenPagesText;

    private static final String customPagesText;

    /**
     * Section panel now in the content pane; showPanel removes it before adding the next one, so
     * only one section is shown at a time. It is null until the first showPanel call.
     */
    private static JPanel currentPanel = null;

    /**
     * Section 0 panel (copies, range, order, collate); the next three fields hold sections 1, 2
     * and 3.
     */
    private static BasePanel printPanel = null;

    private static BasePanel viewPanel = null;

    private static BasePanel datePanel = null;

    private static BasePanel namePanel = null;

    /**
     * Section last shown; a reset answered with No clears only this section.
     */
    private static int selectedIndex = 0;

    /**
     * Copies spinner text, limited to 1..100 by addSpinner; saveSettings parses it with
     * Integer.parseInt, so non-numeric text throws NumberFormatException.
     */
    private static AmountField copiesField = null;

    /**
     * Paired with pagesRadio in rangeGroup, so exactly one of the two is selected after
     * buildCopiesPanel.
     */
    private static JRadioButton copiesRadio = null;

    private static JRadioButton pagesRadio = null;

    /**
     * Range value spinner; the unit chosen in rangeUnitCombo decides whether saveSettings stores
     * its number as pageStart or pageEnd.
     */
    private static AmountField rangeField = null;

    private static JComboBox rangeUnitCombo = null;

    /**
     * saveSettings takes the selected radio's action command as the starting value of mode.
     */
    private static ButtonGroup rangeGroup = null;

    private static JCheckBox reverseCheck = null;

    private static JComboBox orderCombo = null;

    private static JCheckBox collateCheck = null;

    /**
     * Icon label whose text shows the chosen view mode; set up in buildViewPanel from viewMode.
     */
    private static JLabel previewLabel = null;

    /**
     * The four view radios share viewGroup and are disabled together while hideCheck is selected.
     */
    private static JRadioButton allPagesRadio = null;

    private static JRadioButton oddPagesRadio = null;

    private static JRadioButton evenPagesRadio = null;

    private static JRadioButton customPagesRadio = null;

    private static ButtonGroup viewGroup = null;

    /**
     * File-format choices come from StringDecoder.choices; the selected item is saved as
     * fileFormat.
     */
    private static JComboBox formatCombo = null;

    /**
     * Entries are the current time formatted by each DateFormats pattern, so the selected index,
     * not the text, is what maps back to a pattern on save.
     */
    private static JComboBox dateFormatCombo = null;

    /**
     * Name-mode radios in nameGroup; their action command decides whether the default or custom
     * date patterns are used.
     */
    private static JRadioButton defaultNameRadio = null;

    private static JRadioButton customNameRadio = null;

    private static ButtonGroup nameGroup = null;

    private static JCheckBox includeDateCheck = null;

    /**
     * Its label doubles as its action command, which actionPerformed matches to call
     * updateEnabledState.
     */
    private static JCheckBox hideCheck = null;

    private static JCheckBox bannerCheck = null;

    /**
     * Prefix, suffix and template fields; saveSettings checks their lengths only while previewMode
     * is on.
     */
    private static TextInputField prefixField = null;

    private static TextInputField suffixField = null;

    private static TextInputField templateField = null;

    /**
     * Shared field size handed out through getFieldSize.
     */
    private static Dimension fieldSize = new Dimension(180, 20);

    // Values loaded from the settings store and written back when the changes are saved.
    private static String mode = "";

    /**
     * Kept within 1..100 when saved.
     */
    private static int copies = 0;

    /**
     * Only one of pageStart and pageEnd is updated per save, chosen by the range unit; both are
     * raised to at least 1 before writing.
     */
    private static int pageStart = 0;

    private static int pageEnd = 0;

    /**
     * Text of the selected order item, stored as is.
     */
    private static String orderValue = "";

    private static boolean collateFlag = false;

    private static boolean reverseFlag = false;

    /**
     * Action command of the selected view radio, compared with the decoded radio labels when the
     * controls are refreshed.
     */
    private static String viewMode = "";

    private static boolean hideFlag = false;

    /**
     * True until loadSettings replaces it with the stored value.
     */
    private static boolean bannerFlag = true;

    /**
     * Pattern returned by DateFormats.getPattern for a combo index and the default/custom choice.
     */
    private static String fileNamePattern = "";

    /**
     * While saving, holds the selected name radio's action command before it is turned into the
     * stored value.
     */
    private static String dateFormat = "";

    private static String fileFormat = "";

    /**
     * Besides being stored, it decides in loadSettings whether the name pattern and file format
     * come from the project options or from the store.
     */
    private static boolean includeDate = true;

    private static String prefixValue = "";

    private static String suffixValue = "";

    private static String templateValue = "";

    /**
     * Set when the dialog opens on section 3; it makes saveSettings require the naming fields, and
     * every button clears it.
     */
    private static boolean previewMode = false;

    /**
     * Label of the default-name radio; saveSettings compares the selected name command with it.
     */
    private static final String defaultNameLabel;

    private static final String customNameLabel;

    /**
     * Opens the dialog on section 0.
     */
    public static boolean show(Frame parent) {
        return showDialog(parent, 0);
    }

    // Shows the dialog with the given section selected. Returns true at once when the
    // dialog is already open.
    public static boolean showDialog(Frame parent, int section) {
        // status 0 means the modal dialog is already showing, so a nested call returns without
        // opening a second one.
        if (status == 0) {
            return true;
        }

        // A failed load leaves status at cancelled and shows nothing. Stored numbers that are not
        // integers make loadSettings throw NumberFormatException, which leaves this method before
        // status changes.
        if (!loadSettings()) {
            status = 2;
            return false;
        }

        // status is set to open before the dialog is built or shown, so any re-entrant call made
        // meanwhile hits the guard above.
        status = 0;

        // On the first call the constructor builds the widgets, and buildLayout already ends with
        // refreshControls. Later calls reuse the widgets and must refresh them from the values
        // just reloaded.
        if (instance == null) {
            instance = AppContext.optionsDialog = new PrintOptionsDialog(parent);

            if (SettingsStore.controlFlag != 0) {
                refreshControls();
            }
        } else {
            refreshControls();
        }

        // Opening straight on section 3 turns on the stricter naming checks in saveSettings.
        if (section == 3) {
            previewMode = true;
        }

        // showPanel also selects the matching list row; the resulting valueChanged calls showPanel
        // with the same index, which re-adds the same panel.
        instance.showPanel(section);
        instance.setLocationRelativeTo(parent);
        // The dialog is modal, so this call blocks until a button handler hides it after setting
        // status to 1 or 2.
        instance.setVisible(true);

        // closed with the window's close button: as cancelled
        if (status == 0) {
            status = 2;
        }

        // Returns true whenever the dialog was shown, whether it was confirmed or cancelled;
        // callers read status to get the outcome.
        return true;
    }

    private PrintOptionsDialog(Frame parent) {
        // Modal dialog with a decoded title. buildLayout reads the static values, so loadSettings
        // must have run before construction.
        super(parent, StringDecoder.decode(encodedStrings[0]), true);

        buildLayout();
    }

    /**
     * Reads every setting into the static value fields. Counts and page bounds go through
     * Integer.parseInt, so a non-numeric stored value throws NumberFormatException. It always ends
     * by rebuilding the date list and returns true.
     */
    static boolean loadSettings() {
        mode = SettingsStore.getSetting(encodedStrings[42]);
        copies = Integer.parseInt(SettingsStore.getSetting(encodedStrings[47]));
        pageStart = Integer.parseInt(SettingsStore.getSetting(encodedStrings[37]));
        pageEnd = Integer.parseInt(SettingsStore.getSetting(encodedStrings[38]));
        orderValue = SettingsStore.getSetting(encodedStrings[49]);
        collateFlag = SettingsStore.getSetting(encodedStrings[39]).equals("");
        reverseFlag = SettingsStore.getSetting(encodedStrings[48]).equals("");
        viewMode = SettingsStore.getSetting(encodedStrings[36]);
        hideFlag = SettingsStore.getSetting(encodedStrings[35]).equals("");
        bannerFlag = SettingsStore.getSetting(encodedStrings[40]).equals("");
        includeDate = SettingsStore.getSetting(encodedStrings[41]).equals("");

        // Project info may be null; then the name pattern, file format and date format are read
        // from the store, as when includeDate is off.
        ProjectLoader project = AppContext.getProjectInfo();

        // With includeDate on and a project loaded, the pattern comes from the project's format
        // index, with useDefault set to the inverse of the options' enabled flag. When controlFlag
        // is nonzero, the stored values then overwrite these three.
        if (includeDate && project != null) {
            ProjectOptions printer = project.getOptions();
            boolean useDefault = !printer.isEnabled();

            fileNamePattern = DateFormats.getPattern(printer.getFormatIndex(), useDefault);
            fileFormat = printer.getFileFormat();
            dateFormat = useDefault ? "" : "";

            if (SettingsStore.controlFlag != 0) {
                fileNamePattern = SettingsStore.getSetting(encodedStrings[7]);
                fileFormat = SettingsStore.getSetting(encodedStrings[1]);
                dateFormat = SettingsStore.getSetting(encodedStrings[4]);
            }
        } else {
            fileNamePattern = SettingsStore.getSetting(encodedStrings[7]);
            fileFormat = SettingsStore.getSetting(encodedStrings[1]);
            dateFormat = SettingsStore.getSetting(encodedStrings[4]);
        }

        prefixValue = SettingsStore.getSetting(encodedStrings[45]);
        suffixValue = SettingsStore.getSetting(encodedStrings[43]);
        templateValue = SettingsStore.getSetting(encodedStrings[44]);

        // Does nothing until the date combo exists, so the first load before construction only
        // fills the value fields.
        refreshDateList();

        return true;
    }

    // Validates the form and writes the current values back to the settings store.
    private static boolean saveSettings() {
        // Text fields are read first, so the checks below see the current input and a rejected
        // save still keeps the typed text in the static fields.
        prefixValue = prefixField.getText();
        suffixValue = suffixField.getText();
        templateValue = templateField.getText();

        // In preview mode a save is rejected when the prefix equals its store default, the prefix
        // has fewer than 6 chars, the suffix fewer than 3, or the template is empty; for example a
        // 5-char prefix fails. Returning false writes nothing and keeps the dialog open.
        if (previewMode &&
                (prefixValue.equals(SettingsStore.defaultValue(encodedStrings[45])) ||
                 prefixValue.length() < 6 ||
                 suffixValue.length() < 3 ||
                 templateValue.length() < 1)) {
            DialogLogger.showCoded(20, encodedStrings[46]);

            return false;
        }

        // Starts as the range radio's command; when it matches the pages label it is replaced
        // below by one of the two range markers.
        mode = rangeGroup.getSelection().getActionCommand();

        // The first unit item sends the number to pageStart, any other unit to pageEnd, and empty
        // text counts as 1. For example "12" with the first unit gives pageStart 12 and leaves
        // pageEnd as it was. With controlFlag nonzero both bounds get the number and the second
        // marker wins.
        if (mode.equals(StringDecoder.decode(encodedStrings[15]))) {
            String unit = (String) rangeUnitCombo.getSelectedItem();
            String value = rangeField.getText();

            if (unit.equals(StringDecoder.decode(encodedStrings[21]))) {
                pageStart = value.length() > 0 ? Integer.parseInt(value) : 1;
                mode = encodedStrings[18];

                if (SettingsStore.controlFlag != 0) {
                    pageEnd = value.length() > 0 ? Integer.parseInt(value) : 1;
                    mode = encodedStrings[14];
                }
            } else {
                pageEnd = value.length() > 0 ? Integer.parseInt(value) : 1;
                mode = encodedStrings[14];
            }
        }

        // Non-numeric copies text throws NumberFormatException here, after mode and the page
        // bounds have already changed in memory.
        copies = Integer.parseInt(copiesField.getText());
        orderValue = (String) orderCombo.getSelectedItem();
        collateFlag = collateCheck.isSelected();
        reverseFlag = reverseCheck.isSelected();
        viewMode = viewGroup.getSelection().getActionCommand();
        hideFlag = hideCheck.isSelected();
        bannerFlag = bannerCheck.isSelected();
        dateFormat = nameGroup.getSelection().getActionCommand();

        boolean useDefault = dateFormat.equals(defaultNameLabel);

        // The pattern is looked up by the combo's selected index, because the entries shown are
        // formatted dates rather than patterns.
        fileNamePattern = DateFormats.getPattern(dateFormatCombo.getSelectedIndex(), useDefault);
        fileFormat = (String) formatCombo.getSelectedItem();
        includeDate = includeDateCheck.isSelected();

        // Clamps copies to 1..100; for example 0 becomes 1 and 250 becomes 100. With controlFlag
        // at zero the low branch leaves the block early, since 1 is already in range.
        clampCopies: {
            if (copies < 1) {
                copies = 1;

                if (SettingsStore.controlFlag == 0) {
                    break clampCopies;
                }
            }

            if (copies > 100) {
                copies = 100;
            }
        }

        // Page bounds get a lower limit of 1 only; for example 0 or -4 becomes 1, and large values
        // pass unchanged.
        pageStart = pageStart < 1 ? 1 : pageStart;
        pageEnd = pageEnd < 1 ? 1 : pageEnd;

        // Each value goes back under the same key index loadSettings read it from, so a save
        // followed by a load gives the same values.
        SettingsStore.setSetting(encodedStrings[42], mode);
        SettingsStore.setSetting(encodedStrings[47], Integer.toString(copies));
        SettingsStore.setSetting(encodedStrings[37], Integer.toString(pageStart));
        SettingsStore.setSetting(encodedStrings[38], Integer.toString(pageEnd));
        SettingsStore.setSetting(encodedStrings[49], orderValue);
        SettingsStore.setSetting(encodedStrings[39], collateFlag ? "" : "");
        SettingsStore.setSetting(encodedStrings[48], reverseFlag ? "" : "");
        SettingsStore.setSetting(encodedStrings[36], viewMode);
        SettingsStore.setSetting(encodedStrings[7], fileNamePattern);
        SettingsStore.setSetting(encodedStrings[1], fileFormat);
        SettingsStore.setSetting(encodedStrings[41], includeDate ? "" : "");

        // The stored date-format value depends only on whether the default-name radio was
        // selected.
        String formatSetting = dateFormat.equals(defaultNameLabel) ? "" : "";

        SettingsStore.setSetting(encodedStrings[4], formatSetting);
        SettingsStore.setSetting(encodedStrings[35], hideFlag ? "" : "");
        SettingsStore.setSetting(encodedStrings[40], bannerFlag ? "" : "");
        SettingsStore.setSetting(encodedStrings[45], prefixValue);
        SettingsStore.setSetting(encodedStrings[43], suffixValue);
        SettingsStore.setSetting(encodedStrings[44], templateValue);

        return true;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // With controlFlag at zero each matched branch returns when done; otherwise the later
        // comparisons also run for the same command.
        String command = e.getActionCommand();

        // Cancel hides the dialog without saving; the store is untouched and the next showDialog
        // reloads from it.
        if (command.equals(cancelCommand)) {
            previewMode = false;
            setVisible(false);
            status = 2;

            if (SettingsStore.controlFlag == 0) {
                return;
            }
        }

        // A rejected save returns before hiding, so the dialog stays open with previewMode still
        // on.
        if (command.equals(okCommand)) {
            if (!saveSettings()) {
                return;
            }

            previewMode = false;
            setVisible(false);
            // showDialog reads this value once setVisible returns.
            status = 1;

            if (SettingsStore.controlFlag == 0) {
                return;
            }
        }

        // Yes resets all four sections, No only the section shown, and Cancel or closing the
        // prompt changes nothing.
        if (command.equals(resetCommand)) {
            previewMode = false;

            String question = StringDecoder.decode(encodedStrings[59]) +
                              StringDecoder.decode(encodedStrings[60]);
            String title = StringDecoder.decode(encodedStrings[58]);
            int answer = JOptionPane.showConfirmDialog(this, question, title,
                    JOptionPane.YES_NO_CANCEL_OPTION);

            switch (answer) {
            case JOptionPane.YES_OPTION:
                // Each call writes defaults, saves, reloads and refreshes the controls. With
                // controlFlag nonzero, resetSection(0) alone already falls through all four
                // sections.
                resetSection(0);
                resetSection(1);
                resetSection(2);
                resetSection(3);
                // Revalidate and repaint so the visible panel shows the reloaded values.
                currentPanel.revalidate();
                currentPanel.repaint();

                if (SettingsStore.controlFlag != 0) {
                    resetSection(selectedIndex);
                    currentPanel.revalidate();
                    currentPanel.repaint();
                }

                break;

            case JOptionPane.NO_OPTION:
                resetSection(selectedIndex);
                currentPanel.revalidate();
                currentPanel.repaint();

                break;

            default:
                break;
            }

            if (SettingsStore.controlFlag == 0) {
                return;
            }
        }

        // The hide check box sends its label as its command; this keeps the view radios' enabled
        // state in step with it.
        if (command.equals(StringDecoder.decode(encodedStrings[52]))) {
            updateEnabledState();
        }
    }

    // Enables the page radio buttons only while the hide check box is cleared.
    private static void updateEnabledState() {
        // Also called from refreshControls after hideCheck is set, so the enabled state matches
        // stored settings as well as clicks.
        boolean hidden = hideCheck.isSelected();

        allPagesRadio.setEnabled(!hidden);
        oddPagesRadio.setEnabled(!hidden);
        evenPagesRadio.setEnabled(!hidden);
        customPagesRadio.setEnabled(!hidden);
    }

    /**
     * Swaps the section panel shown in the content pane and keeps the list row and selectedIndex
     * in step.
     */
    private void showPanel(int section) {
        if (null != currentPanel) {
            getContentPane().remove(currentPanel);
        }

        selectedIndex = section;

        // With controlFlag at zero each case picks its own panel; otherwise cases fall through and
        // 0..3 all end on namePanel. An index outside 0..3, such as -1 from an empty list
        // selection, leaves the previous panel, which is added back.
        switch (selectedIndex) {
        case 0:
            currentPanel = printPanel;

            if (SettingsStore.controlFlag == 0) {
                break;
            }

        case 1:
            currentPanel = viewPanel;

            if (SettingsStore.controlFlag == 0) {
                break;
            }

        case 2:
            currentPanel = datePanel;

            if (SettingsStore.controlFlag == 0) {
                break;
            }

        case 3:
            currentPanel = namePanel;
            break;

        default:
            break;
        }

        // Panels go under the same layout constraint each time, so only one section fills that
        // region.
        getContentPane().add(currentPanel, encodedStrings[27]);
        optionList.setSelectedIndex(selectedIndex);
        currentPanel.revalidate();
        currentPanel.repaint();
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Called for every selection event, including intermediate ones; repeating the same index
        // only re-adds the same panel.
        showPanel(optionList.getSelectedIndex());
    }

    // Clears the stored values for one section and reloads the settings from the store.
    void resetSection(int section) {
        // With controlFlag at zero only the keys of the given section go back to their defaults;
        // otherwise each case falls through into the later ones. The key groups match the
        // sections: 0 copies and range, 1 view, 2 date and file, 3 naming.
        switch (section) {
        case 0:
            SettingsStore.initDefault(encodedStrings[42]);
            SettingsStore.initDefault(encodedStrings[47]);
            SettingsStore.initDefault(encodedStrings[37]);
            SettingsStore.initDefault(encodedStrings[38]);
            SettingsStore.initDefault(encodedStrings[49]);
            SettingsStore.initDefault(encodedStrings[39]);
            SettingsStore.initDefault(encodedStrings[48]);

            if (SettingsStore.controlFlag == 0) {
                break;
            }

        case 1:
            SettingsStore.initDefault(encodedStrings[36]);
            SettingsStore.initDefault(encodedStrings[35]);
            SettingsStore.initDefault(encodedStrings[40]);

            if (SettingsStore.controlFlag == 0) {
                break;
            }

        case 2:
            SettingsStore.initDefault(encodedStrings[7]);
            SettingsStore.initDefault(encodedStrings[1]);
            SettingsStore.initDefault(encodedStrings[4]);

            if (SettingsStore.controlFlag == 0) {
                break;
            }

        case 3:
            SettingsStore.initDefault(encodedStrings[45]);
            SettingsStore.initDefault(encodedStrings[43]);
            SettingsStore.initDefault(encodedStrings[44]);
            break;

        default:
            break;
        }

        // Save, reload and refresh in this order, so the widgets show the new defaults and not
        // stale static values.
        SettingsStore.saveQuietly();
        loadSettings();
        refreshControls();
    }

    // Copies the stored state into the controls.
    static void refreshControls() {
        // Only a mode equal to the copies label selects the copies radio; any other mode,
        // including both range markers, selects the pages radio.
        boolean printRange = mode.equals(StringDecoder.decode(encodedStrings[24]));

        copiesRadio.setSelected(printRange);
        pagesRadio.setSelected(!printRange);

        copiesField.setText(Integer.toString(copies));

        // The second range marker shows pageEnd, and any other mode shows pageStart;
        // buildCopiesPanel makes the same choice.
        if (mode.equals(encodedStrings[14])) {
            rangeField.setText(Integer.toString(pageEnd));
            rangeUnitCombo.setSelectedItem(encodedStrings[14]);

            if (SettingsStore.controlFlag != 0) {
                rangeField.setText(Integer.toString(pageStart));
                rangeUnitCombo.setSelectedItem(encodedStrings[18]);
            }
        } else {
            rangeField.setText(Integer.toString(pageStart));
            rangeUnitCombo.setSelectedItem(encodedStrings[18]);
        }

        orderCombo.setSelectedItem(orderValue);
        collateCheck.setSelected(collateFlag);
        reverseCheck.setSelected(reverseFlag);

        // With controlFlag at zero the first matching label wins; a viewMode matching no label
        // selects the all-pages radio, so one view radio is always selected.
        selectView: {
            if (viewMode.equals(StringDecoder.decode(encodedStrings[32]))) {
                oddPagesRadio.setSelected(true);

                if (SettingsStore.controlFlag == 0) {
                    break selectView;
                }
            }

            if (viewMode.equals(StringDecoder.decode(encodedStrings[33]))) {
                evenPagesRadio.setSelected(true);

                if (SettingsStore.controlFlag == 0) {
                    break selectView;
                }
            }

            if (viewMode.equals(StringDecoder.decode(encodedStrings[34]))) {
                customPagesRadio.setSelected(true);

                if (SettingsStore.controlFlag != 0) {
                    allPagesRadio.setSelected(true);
                }
            } else {
                allPagesRadio.setSelected(true);
            }
        }

        // Name radios follow the stored date-format value, not the dateFormat field, which after a
        // save holds a radio command.
        boolean useDefault =
                SettingsStore.getSetting(encodedStrings[4]).equals("");

        defaultNameRadio.setSelected(useDefault);
        customNameRadio.setSelected(!useDefault);

        // DateFormats.indexOf gives -1 for a stored pattern it does not know, and the combo then
        // falls back to the primary pattern for the current name mode.
        int index = DateFormats.indexOf(SettingsStore.getSetting(encodedStrings[7]));

        if (index != -1) {
            dateFormatCombo.setSelectedIndex(index);

            if (SettingsStore.controlFlag != 0) {
                dateFormatCombo.setSelectedItem(DateFormats.getPrimaryPattern(useDefault));
            }
        } else {
            dateFormatCombo.setSelectedItem(DateFormats.getPrimaryPattern(useDefault));
        }

        String fileFormatSetting = SettingsStore.getSetting(encodedStrings[1]);

        formatCombo.setSelectedItem(fileFormatSetting);
        hideCheck.setSelected(hideFlag);
        // Runs after hideCheck is set, so the view radios are enabled to match the stored hide
        // flag.
        updateEnabledState();
        bannerCheck.setSelected(bannerFlag);
        prefixField.setText(prefixValue);
        suffixField.setText(suffixValue);
        templateField.setText(templateValue);
    }

    /**
     * Builds the fixed-size window: category list on the left, section panel in the centre and
     * buttons at the bottom. buildPanels must run before showPanel(0), because showPanel adds
     * printPanel. The list listener is added only after that first showPanel, so the initial
     * selection does not call back into valueChanged.
     */
    private void buildLayout() {
        setResizable(false);
        setSize((int) UiConfig.scaled(430.0F), (int) UiConfig.scaled(260.0F));

        Vector<String> categories = new Vector<String>();

        // Category order must match section numbers 0..3 used by showPanel and resetSection.
        categories.add(StringDecoder.decode(encodedStrings[25]));
        categories.add(StringDecoder.decode(encodedStrings[29]));
        categories.add(StringDecoder.decode(encodedStrings[2]));
        categories.add(StringDecoder.decode(encodedStrings[28]));

        optionList = new JList<String>(categories);

        JScrollPane scrollPane = new JScrollPane(optionList);

        scrollPane.setPreferredSize(new Dimension(120, 40));
        scrollPane.setAlignmentX(0.0F);

        JPanel leftPanel = new JPanel();

        leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.PAGE_AXIS));

        JLabel listLabel = new JLabel(StringDecoder.decode(encodedStrings[30]));

        listLabel.setLabelFor(optionList);
        leftPanel.add(listLabel);
        leftPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        leftPanel.add(scrollPane);
        leftPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        buildPanels();
        showPanel(0);

        JPanel buttonPanel = new JPanel();

        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());

        // Button text also serves as the action command that actionPerformed matches.
        JButton resetButton = createButton(resetCommand);
        JButton cancelButton = createButton(cancelCommand);
        JButton okButton = createButton(okCommand);

        buttonPanel.add(resetButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);

        Container content = getContentPane();

        content.add(leftPanel, encodedStrings[31]);
        content.add(currentPanel, encodedStrings[27]);
        content.add(buttonPanel, encodedStrings[26]);
        optionList.addListSelectionListener(this);
        // Enter in the dialog triggers OK.
        getRootPane().setDefaultButton(okButton);

        refreshControls();
    }

    private void buildPanels() {
        // Rows are widened by 1.3 for supported locales; for example, if scaled(220) gives 220,
        // rows become (int)(220 * 1.3) = 286 wide. Every section uses a 12-pixel gap under its
        // heading.
        double scale = UiConfig.isSupportedLocale() ? 1.3 : 1.0;
        Dimension fieldPanelSize =
                new Dimension((int) (UiConfig.scaled(220.0F) * scale), 30);

        buildCopiesPanel(fieldPanelSize, 12);
        buildViewPanel(fieldPanelSize, 12);
        buildDatePanel(fieldPanelSize, 12);
        buildNamePanel(fieldPanelSize, 12);
    }

    /**
     * Lays out labels and text fields as two side-by-side columns; the spacers in the label column
     * line each label up with its field.
     */
    private void buildNamePanel(Dimension fieldPanelSize, int gap) {
        namePanel = createOptionPanel();

        int labelWidth = (int) UiConfig.scaled(40.0F);
        int fieldWidth = (int) UiConfig.scaled(180.0F);
        int rowHeight = (int) UiConfig.scaled(150.0F);
        int vgap = (int) UiConfig.scaled(10.0F);

        BasePanel labelColumn = new BasePanel(new Dimension(labelWidth, rowHeight), 1);
        BasePanel fieldColumn = new BasePanel(new Dimension(fieldWidth, rowHeight), 1);
        BasePanel inputRow =
                new BasePanel(new Dimension((int) fieldPanelSize.getWidth(), 200), 0);

        labelColumn.addItem(UiConfig.createVerticalSpacer((int) UiConfig.scaled(4.0F)));
        labelColumn.addLabel(StringDecoder.decode(encodedStrings[57]));
        labelColumn.addItem(UiConfig.createVerticalSpacer(vgap));
        prefixField = new TextInputField(this, null);
        fieldColumn.addItem(prefixField);
        fieldColumn.addItem(UiConfig.verticalSpacer());
        labelColumn.addLabel(StringDecoder.decode(encodedStrings[56]));
        labelColumn.addItem(UiConfig.createVerticalSpacer(vgap));
        suffixField = new TextInputField(this, null);
        fieldColumn.addItem(suffixField);
        fieldColumn.addItem(UiConfig.verticalSpacer());
        labelColumn.addLabel(StringDecoder.decode(encodedStrings[55]));
        templateField = new TextInputField(this, null);
        fieldColumn.addItem(templateField);
        inputRow.addItem(labelColumn);
        inputRow.addItem(fieldColumn);
        namePanel.addItems(new Component[] {
                createBoldLabel(StringDecoder.decode(encodedStrings[28])),
                Box.createVerticalStrut(gap), inputRow
        });
    }

    /**
     * Builds the copies, range, reverse, order and collate rows from the static values, so
     * loadSettings must have run first.
     */
    private void buildCopiesPanel(Dimension fieldPanelSize, int gap) {
        printPanel = createOptionPanel();

        BasePanel copiesRow = new BasePanel(fieldPanelSize, 0);
        BasePanel rangeRow = new BasePanel(fieldPanelSize, 0);
        BasePanel reverseRow = new BasePanel(fieldPanelSize, 0);
        BasePanel orderRow = new BasePanel(fieldPanelSize, 0);
        BasePanel collateRow = new BasePanel(fieldPanelSize, 0);

        copiesRadio = copiesRow.addRadio(StringDecoder.decode(encodedStrings[24]),
                mode.equals(StringDecoder.decode(encodedStrings[24])));

        StringBuffer buffer = new StringBuffer(copiesRadio.getText());

        buffer.append(encodedStrings[9]);
        copiesRadio.setText(buffer.toString());
        copiesRow.addLabel(StringDecoder.decode(encodedStrings[17]));
        // Copies spinner limited to 1..100 with a width of 3.
        copiesField = copiesRow.addSpinner(Integer.toString(copies), 1, 100, 3);
        copiesRow.addLabel(StringDecoder.decode(encodedStrings[13]));
        copiesRow.setLayout(new BoxLayout(copiesRow, BoxLayout.X_AXIS));

        // Bounds below 1 are shown as 0 here; saveSettings raises them back to at least 1.
        if (pageStart < 1) {
            pageStart = 0;
        }

        if (pageEnd < 1) {
            pageEnd = 0;
        }

        // This initial selection is overridden a few lines below by the copies-label test.
        pagesRadio = rangeRow.addRadio(StringDecoder.decode(encodedStrings[15]),
                mode.equals(encodedStrings[18]) || mode.equals(encodedStrings[14]));

        StringBuffer rangeBuffer = new StringBuffer(pagesRadio.getText());

        rangeBuffer.append(encodedStrings[9]);
        pagesRadio.setText(rangeBuffer.toString());
        rangeRow.addLabel(StringDecoder.decode(encodedStrings[19]));

        Vector<String> unitItems = new Vector<String>();

        unitItems.add(StringDecoder.decode(encodedStrings[21]));
        unitItems.add(StringDecoder.decode(encodedStrings[20]));

        String rangeValue;
        String unitSelection;

        // The range value and unit are chosen with the same rule refreshControls uses.
        if (mode.equals(encodedStrings[14])) {
            rangeValue = Integer.toString(pageEnd);
            unitSelection = StringDecoder.decode(encodedStrings[20]);

            if (SettingsStore.controlFlag != 0) {
                rangeValue = Integer.toString(pageStart);
                unitSelection = StringDecoder.decode(encodedStrings[21]);
            }
        } else {
            rangeValue = Integer.toString(pageStart);
            unitSelection = StringDecoder.decode(encodedStrings[21]);
        }

        rangeField = rangeRow.addSpinner(rangeValue, 1, 100, 3);
        rangeRow.addLabel(" ");
        rangeUnitCombo = rangeRow.addCombo(unitItems, unitSelection);

        // Unit changes are handled by RangeUnitListener, constructed with this dialog.
        RangeUnitListener unitListener = new RangeUnitListener(this);

        rangeUnitCombo.addItemListener(unitListener);

        boolean printRange = mode.equals(StringDecoder.decode(encodedStrings[24]));

        // Final radio choice: the copies label selects copies, and any other mode selects pages.
        copiesRadio.setSelected(printRange);
        pagesRadio.setSelected(!printRange);
        rangeGroup = new ButtonGroup();
        rangeGroup.add(copiesRadio);
        rangeGroup.add(pagesRadio);
        reverseCheck = reverseRow.addCheck(StringDecoder.decode(encodedStrings[16]),
                reverseFlag);

        Vector<String> orderItems = new Vector<String>();

        orderItems.add(StringDecoder.decode(encodedStrings[8]));
        orderItems.add(StringDecoder.decode(encodedStrings[12]));
        orderRow.addLabel(StringDecoder.decode(encodedStrings[11]));
        orderCombo = orderRow.addCombo(orderItems, orderValue);
        orderRow.addLabel(StringDecoder.decode(encodedStrings[22]));
        collateCheck = collateRow.addCheck(StringDecoder.decode(encodedStrings[10]),
                collateFlag);
        printPanel.addItems(new Component[] {
                createBoldLabel(StringDecoder.decode(encodedStrings[23])),
                Box.createVerticalStrut(gap), copiesRow, rangeRow, reverseRow, orderRow,
                collateRow
        });
    }

    private void buildViewPanel(Dimension fieldPanelSize, int gap) {
        viewPanel = createOptionPanel();

        BasePanel viewRow = new BasePanel(fieldPanelSize, 0);
        String allRadio = StringDecoder.decode(encodedStrings[50]);
        String oddRadio = StringDecoder.decode(encodedStrings[32]);
        String evenRadio = StringDecoder.decode(encodedStrings[33]);
        String customRadio = StringDecoder.decode(encodedStrings[34]);
        String previewText = "";

        pickLabel: {
            // Picks the preview text from viewMode; with controlFlag at zero the first matching
            // label ends the search, and a value matching no label keeps the initial text.
            if (viewMode.equals(allRadio)) {
                previewText = "";

                if (SettingsStore.controlFlag == 0) {
                    break pickLabel;
                }
            }

            if (viewMode.equals(oddRadio)) {
                previewText = oddPagesText;

                if (SettingsStore.controlFlag == 0) {
                    break pickLabel;
                }
            }

            if (viewMode.equals(evenRadio)) {
                previewText = evenPagesText;

                if (SettingsStore.controlFlag == 0) {
                    break pickLabel;
                }
            }

            if (viewMode.equals(customRadio)) {
                previewText = customPagesText;
            }
        }

        // The icon is loaded from a file name joined to the configuration directory path.
        previewLabel = viewRow.addIconLabel(previewText,
                new ImageIcon(UiConfig.getConfigDir()
                        + encodedStrings[54]));
        allPagesRadio = viewRow.addRadio(allRadio, viewMode.equals(allRadio));
        oddPagesRadio = viewRow.addRadio(oddRadio, viewMode.equals(oddRadio));
        evenPagesRadio = viewRow.addRadio(evenRadio, viewMode.equals(evenRadio));
        customPagesRadio = viewRow.addRadio(customRadio, viewMode.equals(customRadio));
        viewGroup = new ButtonGroup();
        viewGroup.add(allPagesRadio);
        viewGroup.add(oddPagesRadio);
        viewGroup.add(evenPagesRadio);
        viewGroup.add(customPagesRadio);
        // Each view radio gets its own listener object holding this dialog.
        allPagesRadio.addActionListener(new AllPagesListener(this));
        oddPagesRadio.addActionListener(new OddPagesListener(this));
        evenPagesRadio.addActionListener(new EvenPagesListener(this));
        customPagesRadio.addActionListener(new CustomPagesListener(this));

        BasePanel hideRow = new BasePanel(fieldPanelSize, 0);

        hideCheck = hideRow.addCheck(StringDecoder.decode(encodedStrings[52]),
                hideFlag);
        // Clicks reach actionPerformed, which refreshes the view radios' enabled state.
        hideCheck.addActionListener(this);

        BasePanel bannerRow = new BasePanel(fieldPanelSize, 0);

        bannerCheck = bannerRow.addCheck(StringDecoder.decode(encodedStrings[51]),
                bannerFlag);
        viewPanel.addItems(new Component[] {
                createBoldLabel(StringDecoder.decode(encodedStrings[53])),
                Box.createVerticalStrut(gap), previewLabel, allPagesRadio, oddPagesRadio,
                evenPagesRadio, customPagesRadio, hideRow, bannerRow
        });
    }

    /**
     * The name radios start unselected; refreshControls selects one from the store. Date entries
     * format the current time with every pattern, and the stored pattern is the initial selection.
     */
    private void buildDatePanel(Dimension fieldPanelSize, int gap) {
        datePanel = createOptionPanel();
        datePanel.add(createBoldLabel(StringDecoder.decode(encodedStrings[2])));
        datePanel.add(Box.createVerticalStrut(gap));
        datePanel.addLabel(StringDecoder.decode(encodedStrings[6]));
        defaultNameRadio = datePanel.addRadio(defaultNameLabel, false);
        customNameRadio = datePanel.addRadio(customNameLabel, false);

        NameModeListener nameListener = new NameModeListener(this);

        defaultNameRadio.addActionListener(nameListener);
        customNameRadio.addActionListener(nameListener);
        nameGroup = new ButtonGroup();
        nameGroup.add(defaultNameRadio);
        nameGroup.add(customNameRadio);

        String namePattern = SettingsStore.getSetting(encodedStrings[7]);
        String savedFormat = SettingsStore.getSetting(encodedStrings[1]);
        // Entries are fixed at the time the panel is built; refreshDateList rebuilds them with a
        // fresh time.
        Date now = Calendar.getInstance().getTime();
        boolean useDefault =
                SettingsStore.getSetting(encodedStrings[4]).equals("");
        Vector<String> dateItems = DateFormats.formatAll(now, useDefault);
        BasePanel dateRow = new BasePanel(fieldPanelSize, 0);

        dateFormatCombo = dateRow.addCombo(dateItems, namePattern);

        BasePanel formatRow = new BasePanel(fieldPanelSize, 0);

        formatRow.addLabel(encodedStrings[5]);
        formatCombo = formatRow.addCombo(StringDecoder.choices, savedFormat);

        // The listener receives the file format saved at build time.
        DateFormatListener formatListener = new DateFormatListener(this, savedFormat);

        formatCombo.addItemListener(formatListener);
        datePanel.add(formatRow);
        datePanel.add(dateRow);
        datePanel.add(Box.createVerticalStrut(gap));

        BasePanel includeRow = new BasePanel(fieldPanelSize, 0);

        // The include-date check is created through includeRow but added to the section panel
        // directly.
        includeDateCheck =
                includeRow.addCheck(encodedStrings[3], includeDate);
        datePanel.add(includeDateCheck);
    }

    private BasePanel createOptionPanel() {
        // Every section panel starts at 240x200 with a 25-pixel top margin.
        BasePanel panel = new BasePanel(new Dimension(240, 200), 1);

        panel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));

        return panel;
    }

    private JButton createButton(String text) {
        JButton button = new JButton(text);

        button.setActionCommand(text);
        // Every button reports to actionPerformed with its own text as command.
        button.addActionListener(this);

        return button;
    }

    private JLabel createBoldLabel(String text) {
        JLabel label = new JLabel(text);

        // Keeps the label's font family and size and only makes it bold.
        label.setFont(new Font(label.getFont().getName(), Font.BOLD,
                label.getFont().getSize()));

        return label;
    }

    private static void refreshDateList() {
        // Does nothing before the dialog is built. Otherwise it reformats the entries with the
        // current time and the selected name mode, and restores the previous index, which is read
        // before removeAllItems clears it.
        if (null != dateFormatCombo) {
            boolean useDefault = defaultNameRadio.isSelected();
            int previousIndex = dateFormatCombo.getSelectedIndex();

            dateFormatCombo.removeAllItems();

            Date now = Calendar.getInstance().getTime();
            Iterator<String> formats = DateFormats.formatAll(now, useDefault).iterator();

            fill: {
                while (formats.hasNext()) {
                    String format = formats.next();

                    dateFormatCombo.addItem(format);

                    // With controlFlag nonzero only the first entry is added, and the selection
                    // then falls to the primary pattern.
                    if (SettingsStore.controlFlag != 0) {
                        break fill;
                    }
                }

                // No previous selection (-1) also leads to the primary pattern for the current
                // name mode.
                if (previousIndex != -1) {
                    dateFormatCombo.setSelectedIndex(previousIndex);

                    if (SettingsStore.controlFlag == 0) {
                        return;
                    }
                }
            }

            dateFormatCombo.setSelectedItem(DateFormats.getPrimaryPattern(useDefault));
        }
    }

    /**
     * Package-level getters and refreshDates give the listener classes access to the static
     * widgets, values and preview texts.
     */
    static int getPageEnd() {
        return pageEnd;
    }

    static AmountField getRangeField() {
        return rangeField;
    }

    static int getPageStart() {
        return pageStart;
    }

    static JLabel getPreviewLabel() {
        return previewLabel;
    }

    static String getOddPagesText() {
        return oddPagesText;
    }

    static String getEvenPagesText() {
        return evenPagesText;
    }

    static String getCustomPagesText() {
        return customPagesText;
    }

    static void refreshDates() {
        refreshDateList();
    }

    static JComboBox getFormatCombo() {
        return formatCombo;
    }

    static Dimension getFieldSize() {
        return fieldSize;
    }

    // First stage of the constant decoding: a one-char string has its char XORed with 0x75.
    private static char[] xorToChars(String key) {
        // The loop body runs once: a string whose length is not one is returned unchanged, so only
        // single-char input is altered.
        char[] chars = key.toCharArray();
        int length;

        do {
            length = chars.length;

            if (length != 1) {
                return chars;
            }
        } while (length == 0);

        chars[0] ^= 0x75;

        return chars;
    }

    // Second stage of the constant decoding: XORs every char with a five-step key.
    private static String xorToString(char chars[]) {
        // The key repeats every five chars: index 7 gives 7 % 5 = 2 and uses the third key, and
        // index 10 wraps back to the first. The result is interned, so equal decoded strings share
        // one instance.
        int length = chars.length;
        int i = 0;

        while (i < length) {
            int key;

            switch (i % 5) {
            case 0: {
                key = 'e';
                break;
            }

            case 1: {
                key = '>';
                break;
            }

            case 2: {
                key = '\035';
                break;
            }

            case 3: {
                key = 'r';
                break;
            }

            default: {
                key = 'u';
                break;
            }
            }

            chars[i] ^= key;
            ++i;
        }

        return new String(chars).intern();
    }

    /**
     * Setting keys, labels and layout constraints, looked up by fixed index throughout the class;
     * some entries are used as they are and others go through StringDecoder.decode first.
     */
    private static final String[] encodedStrings = new String[] {
        xorToString(xorToChars("")), xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")), xorToString(xorToChars("")),
        xorToString(xorToChars("")), xorToString(xorToChars("")), xorToString(xorToChars("")),
        xorToString(xorToChars("")), xorToString(xorToChars("")), xorToString(xorToChars("")),
        xorToString(xorToChars("")), xorToString(xorToChars("")),
        xorToString(xorToChars("")), xorToString(xorToChars("")), xorToString(xorToChars("")),
        xorToString(xorToChars("")), xorToString(xorToChars("")), xorToString(xorToChars("")), xorToString(xorToChars("")),
        xorToString(xorToChars("")), xorToString(xorToChars("")), xorToString(xorToChars("")),
        xorToString(xorToChars("")), xorToString(xorToChars("")), xorToString(xorToChars("")),
        xorToString(xorToChars("")), xorToString(xorToChars("")), xorToString(xorToChars("")),
        xorToString(xorToChars("")), xorToString(xorToChars("")), xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")), xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")), xorToString(xorToChars("")),
        xorToString(xorToChars("")), xorToString(xorToChars("")),
        xorToString(xorToChars("")), xorToString(xorToChars("")),
        xorToString(xorToChars("")), xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")), xorToString(xorToChars("")),
        xorToString(xorToChars("")), xorToString(xorToChars("")),
        xorToString(xorToChars("")), xorToString(xorToChars("")),
        xorToString(xorToChars("")), xorToString(xorToChars("")), xorToString(xorToChars("")),
        xorToString(xorToChars("")), xorToString(xorToChars(""))
    };
    static {
        // Runs after the array above is initialised; each command and label constant passes
        // through both XOR stages and then StringDecoder.decode.
        cancelCommand = StringDecoder.decode(xorToString(xorToChars("")));
        okCommand = StringDecoder.decode(xorToString(xorToChars("")));
        resetCommand = StringDecoder.decode(xorToString(xorToChars("")));
        oddPagesText = StringDecoder.decode(xorToString(xorToChars("")));
        evenPagesText = StringDecoder.decode(xorToString(xorToChars("")));
        customPagesText = StringDecoder.decode(xorToString(xorToChars("")));
        defaultNameLabel = StringDecoder.decode(xorToString(xorToChars("")));
        customNameLabel = StringDecoder.decode(xorToString(xorToChars("")));
    }
}
