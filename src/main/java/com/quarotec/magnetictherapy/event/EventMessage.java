package com.quarotec.magnetictherapy.event;

/**
 * A bus event: an action name and its value.
 */
public class EventMessage {

    private final String action;
    private final Object obj;

    public EventMessage(String action, Object obj) {
        this.action = action;
        this.obj = obj;
    }

    public String getAction() {
        return action;
    }

    public Object getObj() {
        return obj;
    }
}
