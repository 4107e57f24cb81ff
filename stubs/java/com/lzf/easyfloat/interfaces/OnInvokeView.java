package com.lzf.easyfloat.interfaces;

import android.view.View;

/**
 * Replacement for EasyFloat's OnInvokeView: receives the floating window's inflated view.
 */
public interface OnInvokeView {
    void invoke(View view);
}
