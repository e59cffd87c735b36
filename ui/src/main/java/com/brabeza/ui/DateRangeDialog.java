/*
 * A modal dialog that asks for a start date and an end date in a short date format, shown through
 * the static show method, which creates one instance on first use and reuses it after that. The OK
 * and Cancel buttons both lead to actionPerformed. It checks both text fields against the shared
 * SimpleDateFormat, and only when both dates parse and are in order does it record result 1 and
 * hide the dialog. Afterwards callers read getResult, getStartDate and getEndDate, which parse the
 * static text fields again. All labels and messages are built when the class loads, through
 * decode, toChars and StringDecoder.lookup.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DateRangeDialog extends JDialog implements ActionListener
{
	private static DateRangeDialog instance = null;
	private static JTextField startField = null;
	private static JTextField endField = null;
	private static SimpleDateFormat format = null;
	
   	/**
   	 * Each button label is also that button's action command, so actionPerformed tells the buttons
   	 * apart by comparing the command with these same strings.
   	 */
   	private static final String cancelLabel = StringDecoder.lookup(decode(toChars("")));
	private static final String okLabel = StringDecoder.lookup(decode(toChars("")));
	private static final String invalidDateMessage = StringDecoder.lookup(decode(toChars("")));  
	private static final String orderErrorMessage = StringDecoder.lookup(decode(toChars("")));     

	/**
	 * Outcome of the most recent showing: show resets it to CANCEL_OPTION, and only a successful
	 * OK sets it to 1.
	 */
	private static int result = JOptionPane.CANCEL_OPTION;
        
        /**
         * Entries are used by position: 6 is the title key, 4 and 1 are the from/to label keys, 5
         * and 2 wrap the date pattern, 3 and 0 are content-pane constraints, and 7 and 8 are
         * parse-failure messages.
         */
        static private  String[] labels = 
           {
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
           };
	
	/**
	 * Only the first call's frame becomes the owner. Later calls only move the dialog relative to
	 * the new frame and show it again.
	 */
	public static void show(Component component)
	{
		Frame frame = JOptionPane.getFrameForComponent(component);
		result = JOptionPane.CANCEL_OPTION;
		if (instance == null)
		{
			instance = new DateRangeDialog(frame);
		}
		instance.setLocationRelativeTo(frame);
		instance.setModal(true);
		// On a modal dialog setVisible(true) blocks until the dialog is hidden, so getResult is
		// meaningful once show returns. Closing the window leaves the CANCEL_OPTION set just
		// before.
		instance.setVisible(true);
	}
	
	public DateRangeDialog(Frame argFrame)
	{
		super(argFrame, StringDecoder.lookup(labels[6]), true);
		initComponents();
	}

	public void initComponents()
	{
           // The value is captured before the dialog is built, so the optional toggle at the end
           // flips it relative to its value at construction.
           boolean originalFlag = DateFilterToolBar.enabledFlag;
		
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
		panel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 20));
		panel.add(Box.createHorizontalGlue());    		
		JButton okButton = createButton(okLabel);
		JButton cancelButton = createButton(cancelLabel);
		panel.add(okButton);
		panel.add(Box.createRigidArea(new Dimension(10, 0)));
		panel.add(cancelButton);
		
		format = DateFormats.createBriefFormat();
		// The pattern is uppercased only for display in the labels. For example, a pattern
		// "dd.MM.yy" would appear as "DD.MM.YY".
		String pattern = format.toPattern().toUpperCase();
		
		JLabel fromLabel = new JLabel(StringDecoder.lookup(labels[4]) + labels[5] + pattern + labels[2]);
		JLabel toLabel = new JLabel(StringDecoder.lookup(labels[1]) + labels[5] + pattern + labels[2]);
		// Uses the same font family as the default label font, two points larger.
		Font highlightedFont = new Font(fromLabel.getFont().getName(), Font.PLAIN, fromLabel.getFont().getSize() + 2);
		fromLabel.setFont(highlightedFont);
		toLabel.setFont(highlightedFont);
		
		BasePanel centerPanel = new BasePanel(new Dimension(235, 60), BoxLayout.Y_AXIS, 5);
		BasePanel row1Panel = new BasePanel(new Dimension(210, 20), BoxLayout.X_AXIS);
		BasePanel row2Panel = new BasePanel(new Dimension(210, 20), BoxLayout.X_AXIS);
		
		// The fields are static so that the static getters can read them without the instance.
		// Each newly built instance replaces them.
		startField = new JTextField(10);
		startField.setMaximumSize(new Dimension(60, 18));		
		endField = new JTextField(10);
		endField.setMaximumSize(new Dimension(60, 18));

		row1Panel.add(fromLabel);
		row1Panel.addComponent(Box.createHorizontalGlue());
		row1Panel.add(startField);
		
		row2Panel.add(toLabel);
		row2Panel.addComponent(Box.createHorizontalGlue());
		row2Panel.add(endField);
		
		centerPanel.addComponent(row1Panel);
		centerPanel.addComponent(Box.createRigidArea(new Dimension(0, 10)));
		centerPanel.addComponent(row2Panel);
		
		getContentPane().add(centerPanel, labels[3]);
		getContentPane().add(panel, labels[0]);
	
		setSize(240, 120);
		setResizable(false);
		// Pressing Enter in the dialog activates OK.
		getRootPane().setDefaultButton(okButton);

		// the application may ask to flip the shared toolbar flag
		if (AppContext.invertFlag)
		{
		  DateFilterToolBar.enabledFlag = !originalFlag;
	    }
	}
	
	private JButton createButton(String argText)
	{
		JButton button = new JButton(argText);
		button.setActionCommand(argText);
		button.addActionListener(this);
		return button;
	}

	public void actionPerformed(ActionEvent e)
	{
		String command = e.getActionCommand();
		
		// cancel pressed?
		if (command.equals(cancelLabel))
		{
			result = JOptionPane.CANCEL_OPTION;
			setVisible(false);
		       if (!DateFilterToolBar.enabledFlag) return;
		}
		if (command.equals(okLabel))
		{
			// proper format?
			if (isValidDate(startField.getText()) && 
				isValidDate(endField.getText()))
			{
				// is it a proper range?
				if (isRangeValid(startField.getText(), endField.getText()))
				{
					result = 1;
					setVisible(false);
				}
			}
		}
	}
	
	private boolean isValidDate(String argValue)
	{
		boolean result = false;
		// With leniency off, out-of-range parts such as a 13th month are rejected instead of being
		// rolled into the next year.
		format.setLenient(false);
		try
		{
			// DateFormat.parse(String) does not have to consume the whole text, so a valid date
			// followed by extra characters still passes.
			format.parse(argValue);
			result = true;
		} 
		catch (ParseException e)
		{
			DialogLogger.showWarning(invalidDateMessage);
			endField.setText("");
			startField.setText("");
		}
		
		return result;
	}
	
	/**
	 * Equal start and end dates count as valid because the test is <= 0. A reversed range shows a
	 * warning and clears both fields, so the user re-enters both.
	 */
	public boolean isRangeValid(String argStart, String argEnd)
	{
		boolean result = false;
		try
		{
			Date dateFrom = format.parse(argStart);
			Date dateTo = format.parse(argEnd);
			// check for correct order
			if (dateFrom.compareTo(dateTo) <= 0)
			{
				result = true;
			}
			else
			{
				DialogLogger.showWarning(orderErrorMessage);
				endField.setText("");
				startField.setText("");
			}
		} 
		catch (Exception e)
		{
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Returns null and logs labels[8] when the end field does not parse. The dialog must have been
	 * built at least once, because format and the fields start out null.
	 */
	public static Date getEndDate()
	{
		Date result = null;
		try
		{
			result = format.parse(endField.getText());
		} 
		catch (ParseException e)
		{
                        e.printStackTrace();
			DialogLogger.severe(labels[8]);
		}
		
		return result;
	}
	
	/**
	 * Same as getEndDate but for the start field, logging labels[7] on failure.
	 */
	public static Date getStartDate()
	{
		Date result = null;
		try
		{
			result = format.parse(startField.getText());
		} 
		catch (ParseException e)
		{
                        e.printStackTrace();
			DialogLogger.severe(labels[7]);
		}
		return result;
	}
	
	public static int getResult()
	{
		return result;
	}
	
   /**
    * Returns the characters of s. A one-character string also has that character XORed with 30,
    * and any other length, including empty, passes through unchanged.
    */
   private static char[] toChars(String s)
   {
	   char[] result = s.toCharArray();

	   // single characters carry an extra mask
	   if (result.length == 1)
	   {
		   while (result.length == 0)
		   {
			   result = s.toCharArray();
		   }

		   result[0] ^= 30;
	   }

	   return result;
   }

   /**
    * XORs each character in place with a key that repeats every five positions (81, 72, 87, 83,
    * 30). For example, index 7 uses 87 because 7 % 5 is 2. The result is interned, and the input
    * array is modified.
    */
   private static String decode(char[] chars)
   {
	   int i = 0;
	   while (i < chars.length)
	   {
		   char k;
		   switch(i%5)
		   {
		   case 0:
			   k = 81;
			   break;
		   case 1:
			   k = 72;
			   break;
		   case 2:
			   k = 87;
			   break;
		   case 3:
			   k = 83;
			   break;
		   default:
			   k = 30;
		   }
		   chars[i] ^= k;
		   i++;
	   }

	   return new String(chars).intern();
   }
}
