/*
 * A timer task that calls refresh(0) on its AppContext each time it runs, on the timer's thread.
 */
package com.brabeza.ui;

import java.util.TimerTask;

public class ResetTask extends TimerTask
{
	final AppContext owner;

        public ResetTask(AppContext argOwner)
        {
           owner = argOwner;
        }
        
	public void run()
	{
		owner.refresh(0);
	}
}
