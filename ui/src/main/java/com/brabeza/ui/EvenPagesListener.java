/*
 * An action listener that, on any event, sets PrintOptionsDialog's preview label to the even-pages
 * text. Both come from static accessors, so the stored owner is never read.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EvenPagesListener implements ActionListener
{
	final PrintOptionsDialog owner;

	
        EvenPagesListener(PrintOptionsDialog argObject)
        {
           owner = argObject;
        }
        
        public void actionPerformed(ActionEvent e)
        {
           PrintOptionsDialog.getPreviewLabel().setText(PrintOptionsDialog.getEvenPagesText());
        }
}
