package com.brabeza;

/**
 * Which of a task's dates a DateRanges tests.
 */
public enum DateKind
{
    /** the task's whole span, from start to finish */
    ALL,
    /** the task's finish date only (the task is due in the period) */
    FINISH
}
