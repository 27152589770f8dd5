/*
 * Replacement of the maker's library, written from its callers: the data a screen keeps between
 * openings, its scroll positions.
 */
package com.obdenix.kozhin_lib_k.data_library_k;

public class ScreenData_k {
    public double[] scroll_data;
}
