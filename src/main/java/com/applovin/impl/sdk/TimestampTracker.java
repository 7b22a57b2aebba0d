/*
 * Holds start and end times that are set separately; both read zero until their setters run.
 */
package com.applovin.impl.sdk;

class TimestampTracker {
    
    private long startTime;
    private long endTime;
    
    final void setStartTime(long s) {
        this.startTime = s;
    }

    final void setEndTime(long e) {
        this.endTime = e;
    }
    long getStartTime() {
    	return startTime;
    }
    
    long getEndTime() {
    	return endTime;
    }
    
}
