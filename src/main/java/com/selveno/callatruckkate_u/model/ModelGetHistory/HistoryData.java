package com.selveno.callatruckkate_u.model.ModelGetHistory;

import java.util.List;

/**
 * The "data" object of the booking history: the user's bookings grouped by state.
 */
public class HistoryData {
    private List<Pending> pending;
    private List<Confirmed> confirmed;
    private List<Finished> finished;

    public List<Pending> getPending() {
        return pending;
    }

    public List<Confirmed> getConfirmed() {
        return confirmed;
    }

    public List<Finished> getFinished() {
        return finished;
    }
}
