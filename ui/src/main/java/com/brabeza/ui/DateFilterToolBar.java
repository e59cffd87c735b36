/*
 * Builds a Swing toolbar of five combo boxes (status, type, date, level, resource) and keeps each
 * box's choice as text in one list, indexed by FilterField ordinals. The label constants are
 * computed once in a static block by passing literals through two XOR helpers and then
 * StringDecoder. A date choice goes to applyDateFilter, which works out day, week, month, quarter
 * and year bounds around a reference time, builds a DateRanges list and hands it to updateFilter.
 * updateFilter serializes that list into filterValues, rebuilds the ModelEvent and, when
 * connected, sends a FilterRequest and refreshes the host. setFilter writes an incoming event back
 * into the boxes with the updating flag raised, so updateFilter calls made meanwhile only store
 * values; init must run before any other instance method because it creates the boxes and lists.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.brabeza.DateKind;
import com.brabeza.DateRanges;
import com.brabeza.ProjectLoader;

public class DateFilterToolBar extends JToolBar {
	/**
	 * One serialized value per FilterField, in ordinal order; init adds exactly five entries, so
	 * set() by ordinal works only while FilterField has no more than five members in that order.
	 */
	private ArrayList filterValues = null;
	private JComboBox statusBox, typeBox, dateBox, levelBox, resourceBox;
	private FilterHost host = null;
	Selection selected = null;
	/**
	 * Date box index that was last applied; applyDateFilter restores it when a dialog is
	 * cancelled.
	 */
	private int lastDateIndex = 0;

	/**
	 * When true, init leaves the day, quarter and year inclusive/exclusive entries and the week,
	 * month, quarter and year plain entries out of the date box.
	 */
	private boolean basicFilter = false;
	FilterHelper helper;
	/**
	 * Default range list holding one DateRanges of kind ALL with null bounds; updateFilter falls
	 * back to it for a null range and resetFilterValues serializes it.
	 */
	LinkedList dateRanges = null;

	/**
	 * Current filter event, replaced by updateFilter and setFilter; init gives it empty text so
	 * updateFilter can always read getText().
	 */
	ModelEvent filter = null;

	/**
	 * Raised by setFilter while it changes selections; updateFilter then stores the value without
	 * building or sending an event.
	 */
	private boolean updating = false;

	public static final String STATUS_ALL, TYPE_ALL, DATE_ALL, LEVEL_ALL, RESOURCE_ALL;
	public static final String WEEK_INCLUSIVE, WEEK_EXCLUSIVE, MONTH_INCLUSIVE,
			MONTH_EXCLUSIVE, DAY_INCLUSIVE, DAY_EXCLUSIVE,
			QUARTER_INCLUSIVE, QUARTER_EXCLUSIVE, YEAR_INCLUSIVE,
			YEAR_EXCLUSIVE, DAY_PLAIN, WEEK_PLAIN, MONTH_PLAIN, QUARTER_PLAIN,
			YEAR_PLAIN;
	public static final String CUSTOM_RANGE, SINGLE_DATE, DATE_PICKED;
	public static final String PRESET_H, PRESET_I, PRESET_J, PRESET_K, PRESET_L, PRESET_M;
	public static final String STATUS_1, STATUS_2, STATUS_3, STATUS_4, STATUS_5, STATUS_6, STATUS_7;
	public static final String TYPE_1, TYPE_2, TYPE_3, LEVEL_1;
	public static final String EXTRA_1, EXTRA_2, EXTRA_3;

	static {
		// Each constant is run through toXorChars, then xorDecode, then StringDecoder.decode;
		// applyDateFilter compares the selected item against them with equals in a fixed order, so
		// if two constants had equal text only the earlier branch would ever run.
		STATUS_ALL = StringDecoder.decode(xorDecode(toXorChars("")));
		TYPE_ALL = StringDecoder.decode(xorDecode(toXorChars("")));
		DATE_ALL = StringDecoder.decode(xorDecode(toXorChars("")));
		LEVEL_ALL = StringDecoder.decode(xorDecode(toXorChars("")));
		RESOURCE_ALL = StringDecoder.decode(xorDecode(toXorChars("")));

		WEEK_INCLUSIVE = StringDecoder.decode(xorDecode(toXorChars("")));
		WEEK_EXCLUSIVE = StringDecoder.decode(xorDecode(toXorChars("")));
		MONTH_INCLUSIVE = StringDecoder.decode(xorDecode(toXorChars("")));
		MONTH_EXCLUSIVE = StringDecoder.decode(xorDecode(toXorChars("")));
		DAY_INCLUSIVE = StringDecoder.decode(xorDecode(toXorChars("")));
		DAY_EXCLUSIVE = StringDecoder.decode(xorDecode(toXorChars("")));
		QUARTER_INCLUSIVE = StringDecoder.decode(xorDecode(toXorChars("")));
		QUARTER_EXCLUSIVE = StringDecoder.decode(xorDecode(toXorChars("")));
		YEAR_INCLUSIVE = StringDecoder.decode(xorDecode(toXorChars("")));
		YEAR_EXCLUSIVE = StringDecoder.decode(xorDecode(toXorChars("")));

		DAY_PLAIN = StringDecoder.decode(xorDecode(toXorChars("")));
		WEEK_PLAIN = StringDecoder.decode(xorDecode(toXorChars("")));
		MONTH_PLAIN = StringDecoder.decode(xorDecode(toXorChars("")));
		QUARTER_PLAIN = StringDecoder.decode(xorDecode(toXorChars("")));
		YEAR_PLAIN = StringDecoder.decode(xorDecode(toXorChars("")));

		CUSTOM_RANGE = StringDecoder.decode(xorDecode(toXorChars("")));
		SINGLE_DATE = StringDecoder.decode(xorDecode(toXorChars("")));
		DATE_PICKED = StringDecoder.decode(xorDecode(toXorChars("")));

		PRESET_H = StringDecoder.decode(xorDecode(toXorChars("")));
		PRESET_I = StringDecoder.decode(xorDecode(toXorChars("")));
		PRESET_J = StringDecoder.decode(xorDecode(toXorChars("")));
		PRESET_K = StringDecoder.decode(xorDecode(toXorChars("")));
		PRESET_L = StringDecoder.decode(xorDecode(toXorChars("")));

		STATUS_1 = StringDecoder.decode(xorDecode(toXorChars("")));
		STATUS_2 = StringDecoder.decode(xorDecode(toXorChars("")));
		STATUS_3 = StringDecoder.decode(xorDecode(toXorChars("")));
		STATUS_4 = StringDecoder.decode(xorDecode(toXorChars("")));
		STATUS_5 = StringDecoder.decode(xorDecode(toXorChars("")));
		STATUS_6 = StringDecoder.decode(xorDecode(toXorChars("")));
		STATUS_7 = StringDecoder.decode(xorDecode(toXorChars("")));

		TYPE_1 = StringDecoder.decode(xorDecode(toXorChars("")));
		TYPE_2 = StringDecoder.decode(xorDecode(toXorChars("")));
		TYPE_3 = StringDecoder.decode(xorDecode(toXorChars("")));
		LEVEL_1 = StringDecoder.decode(xorDecode(toXorChars("")));

		EXTRA_1 = StringDecoder.decode(xorDecode(toXorChars("")));
		EXTRA_2 = StringDecoder.decode(xorDecode(toXorChars("")));
		EXTRA_3 = StringDecoder.decode(xorDecode(toXorChars("")));
		PRESET_M = StringDecoder.decode(xorDecode(toXorChars("")));
	}

	/**
	 * These entries get only the XOR step; entries 0, 1 and 3 go through StringDecoder.decode
	 * where they are used, and entry 2 goes to DialogLogger.showCoded as it is.
	 */
	private static String[] encodedLabels = new String[] {
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars(""))
	};
	/**
	 * Shared switch read by init, applyDateFilter, setEnabled and setFilter, changing a branch in
	 * each of them.
	 */
	public static boolean enabledFlag;


	/**
	 * basicFilter must be set before init runs, because init reads it to choose the date box
	 * entries.
	 */
	public DateFilterToolBar(String name, FilterHost host, boolean useBasicFilter) {
		super(name);
		basicFilter = useBasicFilter;
		init(host);
	}

	/**
	 * Same as the three-argument form with the short date list.
	 */
	public DateFilterToolBar(String name, FilterHost host) {
		super(name);
		basicFilter = true;
		init(host);
	}

	/**
	 * A null range stands for the default dateRanges. The list is serialized by the project loader
	 * and stored at the column's ordinal. Outside setFilter a new event is built with the old
	 * text; when connected, a second, separate event goes in a FilterRequest tagged with the
	 * server id, and the host is refreshed afterwards. Offline, the filter changes but nothing is
	 * sent and the host is not refreshed.
	 */
	private void updateFilter(FilterField column, LinkedList range) {
		if (null == range)
			range = dateRanges;
		String rangeText = AppContext.getProjectInfo().serialize(range);
		filterValues.set(column.ordinal(), rangeText);
		if (!updating) {
			filter = new ModelEvent(filter.getText(), filterValues);
			if (AppContext.isConnected()) {
				AppContext.send(
						new FilterRequest(
								Client.getSession().getServer().getId(),
								new ModelEvent(filter.getText(), filterValues)));
				host.refresh(false, this);
			}
		}
	}

	/**
	 * Adds the heading label and each box in turn with separators, fills filterValues and the
	 * default range list, and attaches listeners only at the end, so building the boxes reaches no
	 * listener.
	 */
	public void init(FilterHost host) {
		this.host = host;
		this.setFloatable(false);
		JLabel label = new JLabel(StringDecoder.decode(encodedLabels[0]));

		this.add(label);

		this.addSeparator();

		helper = new FilterHelper(this);
		// The number passed is only a capacity; the five add calls below give the list its size.
		filterValues = new ArrayList(FilterField.values().length);
		filterValues.add(STATUS_ALL);
		filterValues.add(TYPE_ALL);
		filterValues.add(DATE_ALL);
		filterValues.add(LEVEL_ALL);
		filterValues.add(RESOURCE_ALL);
		filter = new ModelEvent("", filterValues);

		Vector items = new Vector();
		items.addElement(STATUS_ALL);
		items.addElement(STATUS_1);
		items.addElement(STATUS_2);
		items.addElement(STATUS_3);
		items.addElement(STATUS_4);
		items.addElement(STATUS_5);
		items.addElement(STATUS_6);
		items.addElement(STATUS_7);
		statusBox = new JComboBox(items);
		// Capping each box at its preferred size keeps the toolbar's layout from stretching it
		// across the free width.
		statusBox.setMaximumSize(statusBox.getPreferredSize());
		this.add(statusBox);

		this.addSeparator();

		items = new Vector();
		items.addElement(TYPE_ALL);
		items.addElement(TYPE_1);
		items.addElement(TYPE_2);
		items.addElement(TYPE_3);

		typeBox = new JComboBox(items);
		typeBox.setMaximumSize(typeBox.getPreferredSize());
		this.add(typeBox);


		this.addSeparator();

		items = new Vector();

		items.addElement(DATE_ALL);
		items.addElement(DAY_PLAIN);
		items.addElement(CUSTOM_RANGE);
		items.addElement(WEEK_INCLUSIVE);
		items.addElement(WEEK_EXCLUSIVE);
		items.addElement(MONTH_INCLUSIVE);
		items.addElement(MONTH_EXCLUSIVE);

		items.addElement(SINGLE_DATE);
		items.addElement(PRESET_H);
		items.addElement(PRESET_I);
		items.addElement(PRESET_J);
		items.addElement(PRESET_K);
		items.addElement(PRESET_L);

		if (!basicFilter) {
			items.addElement(DAY_INCLUSIVE);
			items.addElement(DAY_EXCLUSIVE);
			items.addElement(QUARTER_INCLUSIVE);
			items.addElement(QUARTER_EXCLUSIVE);
			items.addElement(YEAR_INCLUSIVE);
			items.addElement(YEAR_EXCLUSIVE);
			items.addElement(WEEK_PLAIN);
			items.addElement(MONTH_PLAIN);
			items.addElement(QUARTER_PLAIN);
			items.addElement(YEAR_PLAIN);
		}

		dateBox = new JComboBox(items);
		dateBox.setMaximumSize(dateBox.getPreferredSize());
		this.add(dateBox);

		this.addSeparator();

		dateRanges = new LinkedList();
		// The default range is kind ALL with no bounds, used whenever a date choice yields no
		// list.
		dateRanges.add(new DateRanges(0, DateKind.ALL, null, null, true));

		items = new Vector();
		items.addElement(LEVEL_ALL);
		items.addElement(LEVEL_1);

		levelBox = new JComboBox(items);
		levelBox.setMaximumSize(levelBox.getPreferredSize());

		this.add(levelBox);

		this.addSeparator();

		items = new Vector();
		items.addElement(RESOURCE_ALL);
		resourceBox = new JComboBox(items);
		// The resource box gets a fixed width of 200 pixels, with its height still taken from its
		// preferred size.
		resourceBox.setMaximumSize(new Dimension(
				200,
				(int) resourceBox.getPreferredSize().getHeight()
		));

		this.add(resourceBox);

		this.addSeparator();


		statusBox.addActionListener(new StatusAction(this, STATUS_ALL));
		typeBox.addActionListener(new FilterTypeAction(this, TYPE_ALL));
		dateBox.addActionListener(new DateAction(this, DATE_ALL));
		levelBox.addActionListener(new LevelAction(this, LEVEL_ALL));
		resourceBox.addActionListener(new ResourceAction(this, RESOURCE_ALL));

		if (enabledFlag) {
			AppContext.swapped = !AppContext.swapped;
		}
	}

	/**
	 * Shows coded message 10 with entry 2 when the edit lock is held, and returns the lock state,
	 * so true means the caller is blocked.
	 */
	private boolean checkPermission() {
		if (EditLock.isLocked()) {
			DialogLogger.showCoded(
					10,
					encodedLabels[2]
			);
		}
		return EditLock.isLocked();
	}

	/**
	 * An empty dateRange means the date box's current item is used. With an endDate the ranges are
	 * fixed (rangeOf with a boolean, or spanRange); without one the reference time is now and
	 * relative forms are used (rangeOf with code 2 or 3, or plainRange).
	 */
	public void applyDateFilter(String dateRange, GregorianCalendar endDate) {
		boolean dateSelectable = enabledFlag;

		String range = dateRange.equals("") ? (String) dateBox.getSelectedItem() : dateRange;
		GregorianCalendar date = new GregorianCalendar();
		boolean fixedDate = true;

		if (null == endDate) {
			date.setTimeInMillis(System.currentTimeMillis());
			fixedDate = false;
			if (dateSelectable) {
				date.setTimeInMillis(endDate.getTimeInMillis());
				fixedDate = true;
			}
		} else {
			date.setTimeInMillis(endDate.getTimeInMillis());
			fixedDate = true;
		}

		GregorianCalendar dayEnd;
		GregorianCalendar weekEnd;
		LinkedList ranges = null;

		GregorianCalendar day = (GregorianCalendar) date.clone();
		// dayEnd is the next day's start less one second, for example 00:00:00 on the 5th becomes
		// 23:59:59 on the 5th.
		CalendarUtil.normalize(day, false);
		dayEnd = (GregorianCalendar) day.clone();
		CalendarUtil.normalize(dayEnd, false);
		dayEnd.add(Calendar.DAY_OF_YEAR, 1);
		dayEnd.add(Calendar.SECOND, -1);

		// Adds 1 to the project's week start before using it as a Calendar day, whose SUNDAY is 1;
		// week is cloned after this and keeps the setting.
		date.setFirstDayOfWeek(
				AppContext.
						getProjectInfo()
						.getWeekStart() + 1
		);

		// Days back to the week start, kept in 0..6: with MONDAY (2) first, a WEDNESDAY (4) gives
		// (4-2+7)%7 = 2 and a SUNDAY (1) gives (1-2+7)%7 = 6.
		int daysIntoWeek = (date.get(Calendar.DAY_OF_WEEK) -
				date.getFirstDayOfWeek() + 7) % 7;
		GregorianCalendar week = (GregorianCalendar) date.clone();
		// weekEnd below is seven days after this start, less one second.
		week.add(Calendar.DAY_OF_MONTH, -daysIntoWeek);
		CalendarUtil.normalize(week, false);
		weekEnd = (GregorianCalendar) week.clone();
		weekEnd.add(Calendar.DATE, 7);
		weekEnd.add(Calendar.SECOND, -1);

		GregorianCalendar month = (GregorianCalendar) date.clone();
		CalendarUtil.normalize(month, true);
		
	    GregorianCalendar monthEnd = (GregorianCalendar) month.clone();
        monthEnd.add(Calendar.MONTH, 1);
        monthEnd.add(Calendar.SECOND, -1);

		int quarter = CalendarUtil.quarterOf(
				date.get(Calendar.MONTH)
		);

		GregorianCalendar quarterStart = (GregorianCalendar) date.clone();
		// quarter is used as 1-based: quarter 2 gives month index 3, which is APRIL since Calendar
		// months start at 0.
		quarterStart.set(Calendar.MONTH, quarter * 3 - 3);
		CalendarUtil.normalize(quarterStart, true);

		GregorianCalendar quarterEnd = (GregorianCalendar) quarterStart.clone();
		quarterEnd.add(Calendar.MONTH, 3);
		quarterEnd.add(Calendar.SECOND, -1);

		GregorianCalendar year = (GregorianCalendar) date.clone();
		CalendarUtil.normalize(year, true);
		// The month is forced to January so yearEnd, one year on less a second, spans the whole
		// year.
		year.set(Calendar.MONTH, Calendar.JANUARY);

		GregorianCalendar yearEnd = (GregorianCalendar) year.clone();
		yearEnd.add(Calendar.YEAR, 1);
		yearEnd.add(Calendar.SECOND, -1);

		// Without the switch, ALL records the index and applies the default range at once; with
		// it, ranges stays null and the common tail does the same.
		if (range.equals(DATE_ALL)) {
			if (!dateSelectable) {
				ranges = null;
				lastDateIndex = dateBox.getSelectedIndex();
				updateFilter(FilterField.DATE, ranges);
				return;
			}
			ranges = null;
		} else if (range.equals(CUSTOM_RANGE)) {
			// A result of 1 means accepted; otherwise the box goes back to the last applied index
			// and no filter is sent.
			DateRangeDialog.show(AppContext.mainFrame);
			if (DateRangeDialog.getResult() == 1) {
				ranges = DateRanges.rangeOf(
						DateRangeDialog.getStartDate(),
						DateRangeDialog.getEndDate()
				);
			} else {
				dateBox.setSelectedIndex(lastDateIndex);
				return;
			}
		} else if (range.equals(DAY_INCLUSIVE)) {
			// Inclusive choices pass true or code 2, and the exclusive ones below pass false or
			// code 3, with the same bounds.
			if (fixedDate) {
				ranges = DateRanges.rangeOf(
						day.getTime(),
						dayEnd.getTime(),
						true
				);
			} else {
				ranges = DateRanges.rangeOf(
						2,
						day.getTime(),
						dayEnd.getTime()
				);
			}
		} else if (range.equals(WEEK_INCLUSIVE)) {
			if (fixedDate) {
				ranges = DateRanges.rangeOf(
						week.getTime(),
						weekEnd.getTime(),
						true
				);
			} else {
				ranges = DateRanges.rangeOf(
						2,
						week.getTime(),
						weekEnd.getTime()
				);
			}
		} else if (range.equals(MONTH_INCLUSIVE)) {
			if (fixedDate) {
				ranges = DateRanges.rangeOf(
						month.getTime(),
						monthEnd.getTime(),
						true
				);
			} else {
				ranges = DateRanges.rangeOf(
						2,
						month.getTime(),
						monthEnd.getTime()
				);
			}
		} else if (range.equals(QUARTER_INCLUSIVE)) {
			if (fixedDate) {
				ranges = DateRanges.rangeOf(
						quarterStart.getTime(),
						quarterEnd.getTime(),
						true
				);
			} else {
				ranges = DateRanges.rangeOf(
						2,
						quarterStart.getTime(),
						quarterEnd.getTime()
				);
			}
		} else if (range.equals(YEAR_INCLUSIVE)) {
			if (fixedDate) {
				ranges = DateRanges.rangeOf(
						year.getTime(),
						yearEnd.getTime(),
						true
				);
			} else {
				ranges = DateRanges.rangeOf(
						2,
						year.getTime(),
						yearEnd.getTime()
				);
			}


		} else if (range.equals(DAY_EXCLUSIVE)) {
			if (fixedDate) {
				ranges = DateRanges.rangeOf(
						day.getTime(),
						dayEnd.getTime(),
						false
				);
			} else {
				ranges = DateRanges.rangeOf(
						3,
						day.getTime(),
						dayEnd.getTime()
				);
			}

		} else if (range.equals(WEEK_EXCLUSIVE)) {
			if (fixedDate) {
				ranges = DateRanges.rangeOf(
						week.getTime(),
						weekEnd.getTime(),
						false
				);
			} else {
				ranges = DateRanges.rangeOf(
						3,
						week.getTime(),
						weekEnd.getTime()
				);
			}
		} else if (range.equals(MONTH_EXCLUSIVE)) {
			if (fixedDate) {
				ranges = DateRanges.rangeOf(
						month.getTime(),
						monthEnd.getTime(),
						false
				);
			} else {
				ranges = DateRanges.rangeOf(
						3,
						month.getTime(),
						monthEnd.getTime()
				);
			}
		} else if (range.equals(QUARTER_EXCLUSIVE)) {
			if (fixedDate) {
				ranges = DateRanges.rangeOf(
						quarterStart.getTime(),
						quarterEnd.getTime(),
						false
				);
			} else {
				ranges = DateRanges.rangeOf(
						3,
						quarterStart.getTime(),
						quarterEnd.getTime()
				);
			}
		} else if (range.equals(YEAR_EXCLUSIVE)) {
			if (fixedDate) {
				ranges = DateRanges.rangeOf(
						year.getTime(),
						yearEnd.getTime(),
						false
				);
			} else {
				ranges = DateRanges.rangeOf(
						3,
						year.getTime(),
						yearEnd.getTime()
				);
			}
		} else if (range.equals(DAY_PLAIN)) {
			// Plain choices use spanRange for a fixed date and plainRange for a relative one.
			if (fixedDate) {
				ranges = DateRanges.spanRange(
						day.getTime(),
						dayEnd.getTime()
				);
			} else {
				ranges = DateRanges.plainRange(
						day.getTime(),
						dayEnd.getTime()
				);
			}
		} else if (range.equals(WEEK_PLAIN)) {
			if (fixedDate) {
				ranges = DateRanges.spanRange(
						week.getTime(),
						weekEnd.getTime()
				);
			} else {
				ranges = DateRanges.plainRange(
						week.getTime(),
						weekEnd.getTime()
				);
			}
		} else if (range.equals(MONTH_PLAIN)) {
			if (fixedDate) {
				ranges = DateRanges.spanRange(
						month.getTime(),
						monthEnd.getTime()
				);
			} else {
				ranges = DateRanges.plainRange(
						month.getTime(),
						monthEnd.getTime()
				);
			}
		} else if (range.equals(QUARTER_PLAIN)) {
			if (fixedDate) {
				ranges = DateRanges.spanRange(
						quarterStart.getTime(),
						quarterEnd.getTime()
				);
			} else {
				ranges = DateRanges.plainRange(
						quarterStart.getTime(),
						quarterEnd.getTime()
				);
			}
		} else if (range.equals(YEAR_PLAIN)) {
			if (fixedDate) {
				ranges = DateRanges.spanRange(
						year.getTime(),
						yearEnd.getTime()
				);
			} else {
				ranges = DateRanges.plainRange(
						year.getTime(),
						yearEnd.getTime()
				);
			}
		} else if (range.equals(SINGLE_DATE)) {
			DatePicker.show(AppContext.mainFrame, PickerField.DATE);
			// A count of 1 means a date was chosen; a null date leaves ranges null, so the default
			// range is applied.
			if (DatePicker.getCount() == 1) {
				Date picked = DatePicker.getDate();
				if (picked != null) {
					ranges = DateRanges.on(picked);
				}
			} else {
				dateBox.setSelectedIndex(lastDateIndex);
				return;
			}
		} else if (range.equals(DATE_PICKED)) {
			// Unlike CUSTOM_RANGE, a result other than 1 does not restore the old selection:
			// ranges stays null and the default range is applied.
			DateRangeDialog.show(AppContext.mainFrame);
			if (DateRangeDialog.getResult() == 1) {
				ranges = DateRanges.pickedRange(
						DateRangeDialog.getStartDate(),
						DateRangeDialog.getEndDate()
				);
			}
		} else if (range.equals(PRESET_H)) {
			// Presets come from DateRanges alone and ignore the bounds computed above.
			ranges = DateRanges.presetH();
		} else if (range.equals(PRESET_I)) {
			ranges = DateRanges.presetI();
		} else if (range.equals(PRESET_J)) {
			ranges = DateRanges.presetJ();
		} else if (range.equals(PRESET_K)) {
			ranges = DateRanges.presetK();

		} else if (range.equals(PRESET_L)) {
			ranges = DateRanges.presetL();
		} else if (range.equals(PRESET_M)) {
			ranges = DateRanges.presetM();

		}
		// Common tail: remember this selection so a later cancelled dialog can return to it.
		lastDateIndex = dateBox.getSelectedIndex();
		updateFilter(FilterField.DATE, ranges);
	}

	public JComboBox getDateBox() {
		return dateBox;
	}

	public JComboBox getLevelBox() {
		return levelBox;
	}

	public JComboBox getResourceBox() {
		return resourceBox;
	}

	public JComboBox getStatusBox() {
		return statusBox;
	}

	public JComboBox getTypeBox() {
		return typeBox;
	}

	public boolean isBasicFilter() {
		return this.basicFilter;
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Each child takes the new state; with the switch set the loop stops after the first child
		// and the toolbar's own state is left unchanged.
		Component[] components = getComponents();
		for (Component c : components) {
			c.setEnabled(enabled);
			if (enabledFlag) {
				return;
			}
		}
		super.setEnabled(enabled);
	}

	/**
	 * Only moves each box back to its first entry and clears selected; filterValues is not written
	 * here.
	 */
	public void reset() {
		statusBox.setSelectedIndex(0);
		typeBox.setSelectedIndex(0);
		dateBox.setSelectedIndex(0);
		levelBox.setSelectedIndex(0);
		resourceBox.setSelectedIndex(0);
		selected = null;
	}

	public ArrayList getFilterValues() {
		return filterValues;
	}

	private LinkedList parseRanges(String serializedRanges) {
		// Text starting with entry 1 plus a space is parsed without that prefix and with the flag
		// true; any other text is parsed whole with false.
		String prefix = StringDecoder.decode(encodedLabels[1]) + " ";
		if (serializedRanges.startsWith(prefix)) {
			return DateRanges.parse(
					serializedRanges.substring(
							prefix.length()
					), true, AppContext.getProjectInfo());
		} else {
			return DateRanges.parse(
					serializedRanges,
					false, AppContext.getProjectInfo());
		}
	}

	public ModelEvent getFilter() {
		return filter;
	}

	public void setFilter(ModelEvent filter) {
		// Does nothing while TableMouseHandler reports busy, so that event is dropped, not queued.
		if (!TableMouseHandler.isBusy()) {
			this.filter = filter;
			updating = true;
			// When the keys contain entry 3, the event's text is emptied and its values become
			// this toolbar's own filterValues list, so the selections below read local values.
			if (this.filter.getKeys().contains(StringDecoder.decode(encodedLabels[3]))) {
				this.filter.setText("");
				this.filter.setValues(filterValues);
			}
			boolean cleared = filter.isCleared();
			if (cleared) {
				getStatusBox().setSelectedIndex(0);
				getTypeBox().setSelectedIndex(0);
				getDateBox().setSelectedIndex(0);
				getLevelBox().setSelectedIndex(0);
				getResourceBox().setSelectedIndex(0);
			}
			// Selections are set by item through the values' ordinals; a non-editable JComboBox
			// ignores an item that is not in its list and keeps its current choice.
			if (!cleared || enabledFlag) {
				ArrayList values = filter.getValues();
				getStatusBox().setSelectedItem(values.get(FilterField.STATUS.ordinal()));
				getTypeBox().setSelectedItem(values.get(FilterField.TYPE.ordinal()));
				getDateBox().setSelectedItem(values.get(FilterField.DATE.ordinal()));
				getLevelBox().setSelectedItem(values.get(FilterField.LEVEL.ordinal()));
				getResourceBox().setSelectedItem(values.get(FilterField.RESOURCE.ordinal()));
			}
			// Lowered only on this path, so updateFilter behaves normally once the boxes are in
			// place.
			updating = false;
		}
	}

	public void resetFilterValues() {
		// Writes every column back to its ALL label, with the date column as the serialized
		// default range; the boxes, the filter event and the server are left alone.
		ProjectLoader projectInfo = AppContext.getProjectInfo();
		filterValues.set(
				FilterField.STATUS.ordinal(),
				STATUS_ALL
		);
		filterValues.set(
				FilterField.TYPE.ordinal(),
				TYPE_ALL
		);
		filterValues.set(
				FilterField.DATE.ordinal(),
				projectInfo.serialize(dateRanges)
		);
		filterValues.set(
				FilterField.LEVEL.ordinal(),
				LEVEL_ALL
		);
		filterValues.set(
				FilterField.RESOURCE.ordinal(),
				RESOURCE_ALL
		);
	}

	// Accessors used by the combo box listeners.
	static FilterHost hostOf(DateFilterToolBar toolBar) {
		return toolBar.host;
	}

	/**
	 * Package-level wrappers let the listener classes reach private members; each one only
	 * forwards its arguments.
	 */
	static boolean checkPermissionFor(DateFilterToolBar toolBar) {
		return toolBar.checkPermission();
	}

	static void updateFilterFor(DateFilterToolBar toolBar, FilterField column, LinkedList range) {
		toolBar.updateFilter(column, range);
	}

	static LinkedList parseRangesFor(DateFilterToolBar toolBar, String serializedRanges) {
		return toolBar.parseRanges(serializedRanges);
	}

	/**
	 * The single-character case is XORed twice in total, once with 54 here and once with 61 in
	 * xorDecode (index 0), which comes to 54 ^ 61 = 11.
	 */
	private static char[] toXorChars(String label) {
		char[] labelChars = label.toCharArray();
		// only single-character strings are masked in this step
		if (labelChars.length == 1) {
			labelChars[0] ^= 54;
		}
		return labelChars;
	}

	/**
	 * Walks the chars from last to first and XORs each with a key chosen by its index mod 5 (0:61,
	 * 1:27, 2:110, 3:84, 4:54), so index 7 uses 110. The array is changed in place, and the
	 * interned result means equal labels share one instance, though callers still compare them
	 * with equals.
	 */
	private static String xorDecode(char[] labelChars) {
		for (int i = labelChars.length; --i >= 0; ) {
			switch (i % 5) {
				case 3:
					labelChars[i] ^= 84;
					break;
				case 2:
					labelChars[i] ^= 110;
					break;
				case 1:
					labelChars[i] ^= 27;
					break;
				case 0:
					labelChars[i] ^= 61;
					break;
				default:
					labelChars[i] ^= 54;
					break;
			}

		}
		return new String(labelChars).intern();
	}
}
