/*
 * Each setter stores one part and returns the same builder for chaining; send hands the parts to
 * EventTracker with no parameters.
 */
package com.seltarel.light2345.baseservice.statistics;

/**
 * Collects an event's parts, then send() reports it through EventTracker.
 */
public class StatisticsBuilder {

    /**
     * Parts left unset stay null and the id join skips them, so setting only module "a" and event
     * "e" gives the id "a_e".
     */
    private String module;
    private String page;
    private String location;
    private String sid;
    private String event;

    public static StatisticsBuilder create() {
        return new StatisticsBuilder();
    }

    public StatisticsBuilder module(String value) {
        module = value;
        return this;
    }

    public StatisticsBuilder page(String value) {
        page = value;
        return this;
    }

    public StatisticsBuilder location(String value) {
        location = value;
        return this;
    }

    public StatisticsBuilder sid(String value) {
        sid = value;
        return this;
    }

    public StatisticsBuilder event(String value) {
        event = value;
        return this;
    }

    public void send() {
        // With null params the report uses the id-only onEvent call.
        EventTracker.track(module, page, location, sid, event, null);
    }
}
