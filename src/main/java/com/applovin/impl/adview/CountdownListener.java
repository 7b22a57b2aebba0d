/*
 * Adapter that forwards both interface methods to a cm instance, the boolean one to
 * shouldContinueFullLengthVideoCountdown and the void one to handleCountdownStep.
 */
package com.applovin.impl.adview;

class CountdownListener
    implements Wwwwwwwwwwwwwwwwwwwwwww
{

    final cm countdownController;

    CountdownListener(cm countdownController)
    {
        this.countdownController = countdownController;
    }

    @Override
    public boolean Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww()
    {
        return countdownController.shouldContinueFullLengthVideoCountdown();
    }

    @Override
    public void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww()
    {
        countdownController.handleCountdownStep();
    }
}
