package com.daldatec.cofar.main.page.manager;

/**
 * Uses all the base behavior unchanged; its preset fixes speed and time to single values.
 */
public class TurboManager extends BaseCookMode {
}
