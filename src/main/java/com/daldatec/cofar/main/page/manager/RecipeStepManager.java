package com.daldatec.cofar.main.page.manager;

/**
 * Drives one recipe step. A step's cookData carries no ranges, so the DIY rules apply; the step
 * index is kept in cookData, so setupDeviceState tells the device which step runs. cookData must
 * be set before setCookStep.
 */
public class RecipeStepManager extends DiyCookManager {

    @Override
    public void setCookStep(int step) {
        // The index is stored as given, with no range check.
        cookData.setCookStep(step);
    }
}
