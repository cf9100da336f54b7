package app.analytics;

import java.util.TimerTask;

/**
 * One poll of the foreground app, run on the query's timer thread.
 */
public class QueryTimerTask extends TimerTask {
    public final TopActivityQuery query;

    public QueryTimerTask(TopActivityQuery query) {
        this.query = query;
    }

    @Override
    public void run() {
        TopActivityHandler handler = query.activityHandler;
        // Without usage access granted there is no handler and nothing can be read.
        if (handler != null) {
            handler.query();
        }
    }
}
