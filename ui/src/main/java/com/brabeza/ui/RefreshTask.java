package com.brabeza.ui;

import java.util.TimerTask;

/**
 * Timer task that triggers the refresh of the application context.
 */
public class RefreshTask extends TimerTask {

    final AppContext owner;

    public RefreshTask(AppContext owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refresh();
    }

}
