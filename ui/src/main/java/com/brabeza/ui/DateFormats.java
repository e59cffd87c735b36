/*
 * Keeps a table of 19 date-format entries, each holding two SimpleDateFormat patterns and its own
 * index, and formats dates with them. Several patterns are joined from stored parts with a
 * separator read from SettingsStore, so refreshFormats must run after that setting changes to
 * rebuild those entries; formatAll does this itself before formatting. Callers pick a pattern by
 * index plus a boolean that chooses between an entry's two patterns, or look an index up from a
 * pattern string with indexOf. The shared SettingsStore.counter and AppContext.enabled values are
 * read and changed here too, and a nonzero counter makes formatAll and indexOf stop early.
 */
package com.brabeza.ui;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

public class DateFormats {
  /**
   * Decoded once at class load; it must stay declared above separator and the patterns, since
   * static fields initialize in textual order and those read it. Slot 7 is the settings key for
   * the separator, slots 8 and 9 are further settings keys used below, and the others are pattern
   * parts.
   */
  private static final String[] encoded = {
    decryptString(decryptChars("")),
    decryptString(decryptChars("")),
    decryptString(decryptChars("")),
    decryptString(decryptChars("")),
    decryptString(decryptChars("")),
    decryptString(decryptChars("")),
    decryptString(decryptChars("")),
    decryptString(decryptChars("")),
    decryptString(decryptChars("")),
    decryptString(decryptChars(""))
  };

  /**
   * Capacity 19 matches slots 0 to 18 filled by the static block, and each slot position equals
   * its entry's own index, so an index returned by indexOf also works as a getPattern position.
   */
  private static ArrayList formats = new ArrayList(19);
  /**
   * Read at class load, so SettingsStore must already answer getSetting then; later changes to the
   * setting reach the patterns only through refreshFormats.
   */
  private static String separator = SettingsStore.getSetting(encoded[7]);

  /**
   * With a separator of "/", for example, this is part 2, "/", part 6, "/", part 4, and the Alt
   * form swaps parts 2 and 6.
   */
  public static String pattern0 = encoded[2] + separator + encoded[6]
      + separator + encoded[4];

  public static String pattern0Alt = encoded[6] + separator + encoded[2]
      + separator + encoded[4];

  public static String pattern1 = encoded[2] + separator + encoded[6]
      + separator + encoded[0];

  public static String pattern1Alt = encoded[6] + separator + encoded[2]
      + separator + encoded[0];

  public static String pattern2 = decryptString(decryptChars(""));

  public static String pattern2Alt = decryptString(decryptChars(""));

  public static String pattern3 = decryptString(decryptChars(""));

  public static String pattern3Alt = decryptString(decryptChars(""));

  public static String pattern4 = decryptString(decryptChars(""));

  public static String pattern4Alt = decryptString(decryptChars(""));

  public static String pattern5 = decryptString(decryptChars(""));

  public static String pattern5Alt = decryptString(decryptChars(""));

  public static String pattern6 = decryptString(decryptChars(""));

  public static String pattern6Alt = decryptString(decryptChars(""));

  public static String pattern7 = decryptString(decryptChars(""));

  public static String pattern7Alt = decryptString(decryptChars(""));

  /**
   * Entries 8, 9 and 16 take their leading parts from slots 5 and 6, while their Alt forms use
   * slots 1 and 2 instead of swapping the same two parts.
   */
  public static String pattern8 = encoded[5] + separator + encoded[6]
      + separator + encoded[4];

  public static String pattern8Alt = encoded[1] + separator + encoded[2]
      + separator + encoded[4];

  public static String pattern9 = encoded[5] + separator + encoded[6]
      + separator + encoded[0];

  public static String pattern9Alt = encoded[1] + separator + encoded[2]
      + separator + encoded[0];

  public static String pattern10 = decryptString(decryptChars(""));

  public static String pattern10Alt = decryptString(decryptChars(""));

  public static String pattern11 = decryptString(decryptChars(""));

  public static String pattern12 = encoded[2] + separator + encoded[6];

  public static String pattern12Alt = encoded[6] + separator + encoded[2];

  public static String pattern13 = encoded[2];

  public static String pattern14 = decryptString(decryptChars(""));

  public static String pattern15 = decryptString(decryptChars(""));

  public static String pattern15Alt = decryptString(decryptChars(""));

  public static String pattern16 = encoded[5] + separator + encoded[6];

  public static String pattern16Alt = encoded[1] + separator + encoded[2];

  public static String pattern17 = encoded[5];

  public static String pattern18 = encoded[2] + separator + encoded[6]
      + separator + encoded[3];

  public static String pattern18Alt = encoded[6] + separator + encoded[2]
      + separator + encoded[3];

  static {
    // Entries 11, 13, 14 and 17 receive the same pattern twice, so the boolean passed to
    // getPattern has no effect for them.
    formats.add(0, new DateFormatEntry(pattern0, pattern0Alt, 0));
    formats.add(1, new DateFormatEntry(pattern1, pattern1Alt, 1));
    formats.add(2, new DateFormatEntry(pattern2, pattern2Alt, 2));
    formats.add(3, new DateFormatEntry(pattern3, pattern3Alt, 3));
    formats.add(4, new DateFormatEntry(pattern4, pattern4Alt, 4));
    formats.add(5, new DateFormatEntry(pattern5, pattern5Alt, 5));
    formats.add(6, new DateFormatEntry(pattern6, pattern6Alt, 6));
    formats.add(7, new DateFormatEntry(pattern7, pattern7Alt, 7));
    formats.add(8, new DateFormatEntry(pattern8, pattern8Alt, 8));
    formats.add(9, new DateFormatEntry(pattern9, pattern9Alt, 9));
    formats.add(10, new DateFormatEntry(pattern10, pattern10Alt, 10));
    formats.add(11, new DateFormatEntry(pattern11, pattern11, 11));
    formats.add(12, new DateFormatEntry(pattern12, pattern12Alt, 12));
    formats.add(13, new DateFormatEntry(pattern13, pattern13, 13));
    formats.add(14, new DateFormatEntry(pattern14, pattern14, 14));
    formats.add(15, new DateFormatEntry(pattern15, pattern15Alt, 15));
    formats.add(16, new DateFormatEntry(pattern16, pattern16Alt, 16));
    formats.add(17, new DateFormatEntry(pattern17, pattern17, 17));
    formats.add(18, new DateFormatEntry(pattern18, pattern18Alt, 18));
  }

  /**
   * Rebuilds only the entries whose patterns contain the separator (0, 1, 8, 9, 12, 16 and 18),
   * replacing each with a new DateFormatEntry; the other entries do not depend on the setting. The
   * public pattern fields are reassigned as well, so code reading them sees the new separator.
   */
  static void refreshFormats() {
    int flagger = SettingsStore.counter;
    separator = SettingsStore.getSetting(encoded[7]);

    pattern0 = encoded[2] + separator + encoded[6] + separator
        + encoded[4];

    pattern0Alt = encoded[6] + separator + encoded[2] + separator
        + encoded[4];

    formats.set(0, new DateFormatEntry(pattern0, pattern0Alt, 0));

    pattern1 = encoded[2] + separator + encoded[6] + separator
        + encoded[0];
    pattern1Alt = encoded[6] + separator + encoded[2] + separator
        + encoded[0];
    formats.set(1, new DateFormatEntry(pattern1, pattern1Alt, 1));

    pattern8 = encoded[5] + separator + encoded[6] + separator
        + encoded[4];
    pattern8Alt = encoded[1] + separator + encoded[2] + separator
        + encoded[4];

    formats.set(8, new DateFormatEntry(pattern8, pattern8Alt, 8));

    pattern9 = encoded[5] + separator + encoded[6] + separator + encoded[0];
    pattern9Alt = encoded[1] + separator + encoded[2] + separator + encoded[0];

    formats.set(9, new DateFormatEntry(pattern9, pattern9Alt, 9));

    pattern12 = encoded[2] + separator + encoded[6];
    pattern12Alt = encoded[6] + separator + encoded[2];
    formats.set(12, new DateFormatEntry(pattern12, pattern12Alt, 12));

    pattern16 = encoded[5] + separator + encoded[6];
    pattern16Alt = encoded[1] + separator + encoded[2];
    formats.set(16, new DateFormatEntry(pattern16, pattern16Alt, 16));

    pattern18 = encoded[2] + separator + encoded[6] + separator
        + encoded[3];
    pattern18Alt = encoded[6] + separator + encoded[2] + separator
        + encoded[3];
    formats.set(18, new DateFormatEntry(pattern18, pattern18Alt, 18));
    // Inverts AppContext.enabled only when SettingsStore.counter was nonzero at entry; with zero
    // it is reassigned its own value.
    AppContext.enabled = flagger==0 ? AppContext.enabled:!AppContext.enabled;
  }

  /**
   * An index outside 0 to 18 makes ArrayList.get throw IndexOutOfBoundsException; the pattern1
   * fallback covers only a null slot.
   */
  public static String getPattern(int index, boolean alternating) {
    DateFormatEntry dfe = (DateFormatEntry) formats.get(index);
    return null != dfe ? dfe.getPattern(alternating) : pattern1;
  }

  /**
   * Refreshes first so separator-based entries match the current setting, then formats the date
   * with every entry in list order, giving 19 strings aligned with the indexes. If
   * SettingsStore.counter is nonzero on entry the loop never runs and the Vector comes back empty.
   */
  public static Vector formatAll(Date date, boolean pattern) {
    int flagger = SettingsStore.counter;
    refreshFormats();
    Vector dates = new Vector();

    iteration:
    {
      for (Iterator i = formats.iterator(); flagger==0 && i.hasNext();) {
        DateFormatEntry dfe = (DateFormatEntry) i.next();
        dates.add(formatWith(date, dfe, pattern));
        if (flagger != 0) break iteration;
      }
    }

    return dates;
  }

  private static String formatWith(Date date, DateFormatEntry dfe,
      boolean pattern) {
    // A new SimpleDateFormat is built per call; a malformed pattern makes its constructor throw
    // IllegalArgumentException.
    return new SimpleDateFormat(dfe.getPattern(pattern)).format(date);
  }

  /**
   * Returns the index of the first entry whose pattern for true, or else whose pattern for false,
   * equals the argument, and -1 when none match; a string equal to entry 12's pattern for false
   * returns 12. A null argument throws NullPointerException at equals. When SettingsStore.counter
   * is nonzero only the first entry is checked, returning 1 if its pattern for true matches and 0
   * otherwise.
   */
  public static int indexOf(String pattern) {
    int flagger=SettingsStore.counter;
    int counter = 0;

    outer:
    {

      for (Iterator i = formats.iterator(); i.hasNext(); ++counter)
      {
        DateFormatEntry f = (DateFormatEntry) i.next();
        boolean primary = pattern.equals(f.getPattern(true)); 
        if (flagger != 0) {
          counter = primary ? 1 : 0;
          break outer;
        }
        if (primary) {
          counter = f.getIndex();
          {break outer;}
        } else if (pattern.equals(f.getPattern(false))) {
          counter = f.getIndex();
          {
            break outer;
          }
        }
        if (flagger != 0)break;
      }

      // Reached only when the loop ends without a match, since every match leaves through break
      // outer past this line.
      counter= -1;
    }

    return counter;
  }

  /**
   * Same choice as getPattern(1, alt), but the cast has no null check.
   */
  public static String getPrimaryPattern(boolean alt) {
    return ((DateFormatEntry) formats.get(1)).getPattern(alt);
  }

  /**
   * Uses the pattern stored in settings under the key in slot 9 directly, not one from the table.
   */
  public static String formatDefault(Date date) {
    return new SimpleDateFormat(SettingsStore.getSetting(encoded[9])).format(date);
  }

  /**
   * Uses entry 1's pattern for true when the setting under the key in slot 8 is the empty string,
   * otherwise its pattern for false; createBriefFormat and formatCounted make the same test.
   */
  public static String formatBrief(Date date) {
    boolean isDefaultFormat = SettingsStore.getSetting(encoded[8]).equals("");
    return new SimpleDateFormat(getPattern(1, isDefaultFormat)).format(date);
  }

  /**
   * Formats with entry 12 using the same setting test as formatBrief, and when AppContext.enabled
   * is true raises SettingsStore.counter by one; a nonzero counter then changes how
   * refreshFormats, formatAll and indexOf behave.
   */
  public static String formatCounted(Date date) {
    int flagger=SettingsStore.counter;
    String timeformat = SettingsStore.getSetting(encoded[8]);
    String strDate = new SimpleDateFormat(getPattern(12,timeformat.equals("")))
          .format(date);
    if (AppContext.enabled)
      SettingsStore.counter = ++flagger;
    return strDate;
  }

  /**
   * Builds a fresh format on every call, so a caller can keep or alter the returned object without
   * affecting other callers.
   */
  public static SimpleDateFormat createBriefFormat() {
    String timeformat = SettingsStore.getSetting(encoded[8]);
    return new SimpleDateFormat(getPattern(1, timeformat
        .equals("")));
  }

  public static String formatWithBrief(Date date) {
    return createBriefFormat().format(date);
  }

  // Single-character values get their only character flipped before the main pass
  private static char[] decryptChars(String value) {
    // Together with the position 0 mask of 48 in decryptString, a single character ends up XORed
    // with 50 (2 ^ 48); empty and longer values pass through unchanged here.
    char[] masked = value.toCharArray();
    if (masked.length == 1) {
      masked[0] ^= 2;
    }

    return masked;
  }

  // XOR with a key that cycles through five values
  private static String decryptString(char[] masked) {
    // Running it twice restores the input because XOR with the same mask cancels; positions past
    // the fifth reuse the cycle, so position 6 uses mask 29 (6 % 5 = 1). The array is changed in
    // place.
    int i = 0;
    while (i < masked.length) {
      int mask;
      switch (i % 5) {
      case 0:
        mask = 48;
        break;
      case 1:
        mask = 29;
        break;
      case 2:
        mask = 77;
        break;
      case 3:
        mask = 126;
        break;
      default:
        mask = 2;
        break;
      }
      masked[i] = (char) (masked[i] ^ mask);
      i++;
    }

    // Interning makes equal results share one String instance.
    return new String(masked).intern();
  }
}
