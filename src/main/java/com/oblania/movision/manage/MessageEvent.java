package com.oblania.movision.manage;

/**
 * EventBus event. Posted after a log-in (the login type "0"-"3") or a phone binding (the phone number).
 */
public class MessageEvent {

    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
