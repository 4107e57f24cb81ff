/*
 * Chopping mode that keeps every default behavior of BaseCookMode unchanged.
 */
package com.daldatec.cofar.main.page.manager;

public class ChopManager extends BaseCookMode {
}
