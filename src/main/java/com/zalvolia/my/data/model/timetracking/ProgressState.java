/*
 * Defines a fixed set of four progress states with no data or behaviour attached.
 */
package com.zalvolia.my.data.model.timetracking;

public enum ProgressState {
    None,
    Started,
    ForceStarted,
    Reset,
}
