/*
 * Pairs a BindingTarget with an int slot. counter is a public static shared by all instances.
 */
package com.brabeza.ui;

public class ItemBinding
{
	public static int counter = 0;
	BindingTarget target = null;
	int slot = 0;
	
	public ItemBinding(BindingTarget argTarget, int argSlot)
	{
		target = argTarget;
		slot = argSlot;
	}
}
