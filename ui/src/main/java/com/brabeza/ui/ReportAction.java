/*
 * Menu action that joins three fixed labels with a formatted data file path and passes the result
 * to UiConfig.openBrowser.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ReportAction extends AbstractAction {
  final MenuOwner owner;

  ReportAction(MenuOwner menuOwner) {
    this.owner = menuOwner;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    StringBuffer buffer = new StringBuffer();

    // Order matters: decoded label 2, then label 0, then label 1, then the path from
    // Reports.format.
    buffer.append(StringDecoder.decode(labels[2])).append(labels[0]);

    buffer.append(labels[1]).append(Reports.format(UiConfig.getDataFilePath()));

    UiConfig.openBrowser(buffer.toString());
  }

  // XOR with a key that cycles through five values
  private static String unmask(String value) {
    // Uses its own five-mask cycle; position 7 uses mask 5 (7 % 5 = 2), and applying it twice
    // restores the input.
    char[] chars = value.toCharArray();
    int i = 0;
    while (i < chars.length) {
      int mask;
      switch (i % 5) {
      case 0:
        mask = 89;
        break;
      case 1:
        mask = 48;
        break;
      case 2:
        mask = 5;
        break;
      case 3:
        mask = 63;
        break;
      default:
        mask = 36;
        break;
      }
      chars[i] = (char) (chars[i] ^ mask);
      i++;
    }
    return new String(chars).intern();
  }

  private static final String[] labels = {
    unmask(""), unmask(""), unmask("")
  };
}
