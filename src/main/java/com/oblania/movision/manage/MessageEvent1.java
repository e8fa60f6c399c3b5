package com.oblania.movision.manage;

/**
 * EventBus event. Posted by AddTextActivity with the text written, followed by "isCreated" when it edits a block.
 */
public class MessageEvent1 {

    private String message;

    public MessageEvent1(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
