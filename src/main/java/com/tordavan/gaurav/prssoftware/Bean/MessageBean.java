/*
 * Holds a message row's id, title, text and time, each set once in the constructor; only the text
 * is exposed, through getMessage.
 */
package com.tordavan.gaurav.prssoftware.Bean;

/**
 * A message row; MessagesAdapter shows its text.
 */
public class MessageBean {
    private final String id;
    private final String title;
    private final String message;
    private final String time;

    public MessageBean(String id, String title, String message, String time) {
        this.id = id;
        this.title = title;
        this.message = message;
        this.time = time;
    }

    public String getMessage() {
        return message;
    }
}
