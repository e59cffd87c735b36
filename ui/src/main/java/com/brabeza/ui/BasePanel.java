/*
 * Panel that stacks controls along one axis with a BoxLayout, optionally separated by a fixed gap.
 * Each add helper builds a control and passes it through addComponent, which inserts the gap strut
 * and left-aligns the control in vertical panels. The helper then returns the control so callers
 * can keep a reference to it.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Panel laid out along one axis by a BoxLayout, with helpers that create a control,
 * add it and hand it back.
 */
class BasePanel extends JPanel {

    final int axis;

    final int gap;

    BasePanel(Dimension size, int axis) {
        this(size, axis, 0);
    }

    /**
     * Preferred and maximum size are set to the same value so a parent BoxLayout does not stretch
     * the panel beyond its given size.
     */
    BasePanel(Dimension size, int axis, int gap) {
        this.axis = axis;
        this.gap = gap;
        setLayout(new BoxLayout(this, axis));
        setPreferredSize(size);
        setMaximumSize(size);
    }

    // Adds the component, after a gap when it is not the first one.
    Component addComponent(Component component) {
        // The strut goes only between components, and a gap of 0 inserts nothing; struts also
        // count in getComponentCount.
        if (gap > 0 && getComponentCount() > 0) {
            add(axis == BoxLayout.X_AXIS ? Box.createHorizontalStrut(gap)
                    : Box.createVerticalStrut(gap));
        }

        // BoxLayout lines up a vertical stack by each child's alignmentX, so every JComponent is
        // set to left alignment to share one edge.
        if (axis == BoxLayout.Y_AXIS && component instanceof JComponent) {
            ((JComponent) component).setAlignmentX(Component.LEFT_ALIGNMENT);
        }

        add(component);

        return component;
    }

    Component addItem(Component component) {
        return addComponent(component);
    }

    void addItems(Component[] components) {
        for (int i = 0; i < components.length; i++) {
            addComponent(components[i]);
        }
    }

    JLabel addLabel(String text) {
        JLabel label = new JLabel(text);

        addComponent(label);

        return label;
    }

    JLabel addIconLabel(String text, Icon icon) {
        JLabel label = new JLabel(text, icon, JLabel.LEFT);

        addComponent(label);

        return label;
    }

    // The text is also the action command, which a ButtonGroup selection hands back.
    JRadioButton addRadio(String text, boolean selected) {
        JRadioButton radio = new JRadioButton(text, selected);

        radio.setActionCommand(text);
        addComponent(radio);

        return radio;
    }

    JCheckBox addCheck(String text, boolean selected) {
        JCheckBox check = new JCheckBox(text, selected);

        addComponent(check);

        return check;
    }

    JComboBox<String> addCombo(Vector<String> items, String selected) {
        JComboBox<String> combo = new JComboBox<String>(items);

        combo.setSelectedItem(selected);
        addComponent(combo);

        return combo;
    }

    /**
     * Adds an AmountField, a digits-only text field whose input verifier checks its value against
     * min and max.
     */
    AmountField addSpinner(String text, int min, int max, int columns) {
        AmountField field = new AmountField(text, min, max, columns);

        addComponent(field);

        return field;
    }
}
