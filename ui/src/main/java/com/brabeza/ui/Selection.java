package com.brabeza.ui;

/**
 * Has no members and carries no state.
 */
class Selection {
}
