package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextResetListener implements ActionListener
{
	final PrintOptionsDialog owner;

	
        TextResetListener(PrintOptionsDialog argObject)
        {
           owner = argObject;
        }
        
        public void actionPerformed(ActionEvent e)
        {
           PrintOptionsDialog.getPreviewLabel().setText(PrintOptionsDialog.getChoiceLabelB());
        }
}
