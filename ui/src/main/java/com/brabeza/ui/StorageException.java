package com.brabeza.ui;

/**
 * Reading or writing the side file of a project failed.
 */
public class StorageException extends RuntimeException {

    /**
     * Unchecked, so callers need not declare it; the cause is kept.
     */
    public StorageException(Throwable cause) {
        super(cause);
    }
}
