package com.oblania.movision.manage;

/**
 * EventBus event. Posted by NewPostActivity with "success" once a post is published, so the circle reloads.
 */
public class PostMessageEvent {

    private String message;

    public PostMessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
