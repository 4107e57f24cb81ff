package com.daldatec.cofar.main.page.manager;

/**
 * Slow cooking uses all the base behavior unchanged: time, temperature and speed stay within the
 * ranges of its preset.
 */
public class SlowStewedManager extends BaseCookMode {
}
