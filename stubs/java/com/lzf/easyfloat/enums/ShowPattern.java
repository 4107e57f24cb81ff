package com.lzf.easyfloat.enums;

/**
 * Replacement for EasyFloat's ShowPattern: when the floating window may show. This replacement
 * shows it whenever it is asked to, in every pattern.
 */
public enum ShowPattern {
    FOREGROUND
}
