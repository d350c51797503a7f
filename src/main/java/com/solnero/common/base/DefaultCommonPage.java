/*
 * Concrete EvaFragmentListener whose onHide simply defers to the parent behaviour.
 */
package com.solnero.common.base;

import com.telrolin.frame.base.EvaFragmentListener;

/**
 * 默认空实现
 */
public class DefaultCommonPage extends EvaFragmentListener {
    @Override
    public void onHide() {
        super.onHide();
    }
}
