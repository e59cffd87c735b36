package com.brabeza.ui;

/**
 * Stand-in for the connection to a filter server. This build has no server: no session
 * is ever open, so the window filters on its own.
 */
class Client {

    interface Server {
        Object getId();
    }

    interface Session {
        Server getServer();

        void send(FilterRequest request);
    }

    /** @return the open session, or null */
    static Session getSession() {
        return null;
    }
}
