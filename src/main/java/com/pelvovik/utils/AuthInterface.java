package com.pelvovik.utils;

/**
 * Asks the system for the permissions once the user agreed to the explanation.
 */
public interface AuthInterface {
    void request();
}
