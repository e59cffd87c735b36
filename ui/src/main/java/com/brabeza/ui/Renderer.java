package com.brabeza.ui;

/**
 * Has no methods, so implementing it adds no obligations.
 */
public interface Renderer {
}
