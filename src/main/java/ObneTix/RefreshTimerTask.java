/*
 * Timer task that calls refresh on its target each time the timer runs it, on the timer's thread.
 */
package ObneTix;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask
{

    public RefreshTimerTask(Refreshable refreshable)
    {
        target = refreshable;
    }

    @Override
    public void run()
    {
        target.refresh();
    }

    private Refreshable target;
}
