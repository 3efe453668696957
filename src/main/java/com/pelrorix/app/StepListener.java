/*
 * Two no-argument step callbacks; the interface itself sets no order between them.
 */
package com.pelrorix.app;

interface StepListener {
    void onStepOne();

    void onStepTwo();
}
