package com.brabeza.ui;

/**
 * Asks the server of the session to apply a filter.
 */
class FilterRequest {
    final Object serverId;
    final ModelEvent filter;

    /**
     * Both fields are fixed at construction, so a request cannot be pointed at another server
     * later.
     */
    FilterRequest(Object serverId, ModelEvent filter) {
        this.serverId = serverId;
        this.filter = filter;
    }
}
