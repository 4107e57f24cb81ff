package com.lzf.easyfloat.enums;

/**
 * Replacement for EasyFloat's SidePattern: the edge a dragged window snaps to. This replacement's
 * window is not dragged, so it stays where it was placed.
 */
public enum SidePattern {
    RESULT_VERTICAL
}
