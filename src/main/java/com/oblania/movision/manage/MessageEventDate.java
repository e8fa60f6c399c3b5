package com.oblania.movision.manage;

/**
 * EventBus event. Posted by DateActivity with the picked day as "yyyy-MM-dd HH:mm:ss".
 */
public class MessageEventDate {

    private String message;

    public MessageEventDate(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
