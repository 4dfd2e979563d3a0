/*
 * Body for a text message; the text is null until setMessage is called, as the EMMessage text
 * factories do.
 */
package com.prisano.lixamchatlib.bean.chat;

/**
 * textMessage主体类
 */

public class TextMessageBody extends MessageBody{

    /*content for the text message*/
    private String message;

    public TextMessageBody() {
       super();
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
