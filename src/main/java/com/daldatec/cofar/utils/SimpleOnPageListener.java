/*
 * Lets a ViewPager listener subclass implement only onPageSelected by giving the scroll and
 * scroll-state callbacks empty bodies.
 */
package com.daldatec.cofar.utils;

import androidx.viewpager.widget.ViewPager;

public abstract class SimpleOnPageListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
