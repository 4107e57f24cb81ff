/*
 * Enumerates the cooking states; each constant carries a fixed integer code, and status() returns
 * that code.
 */
package com.daldatec.cofar.main;

public enum CookStates {
    NEXT(0), START(1), PAUSE(2), END(3),START_2(4) ;
    private Integer status;

    CookStates(int status) {
        this.status = status;
    }

    public int status() {
        return status;
    }
}
