/*
 * Checks under Robolectric that a text message added to an IxrorelConversation comes back from its
 * database with its text, the sender's avatar and the conversation id. The test sets the current
 * and target users on the IxrorelChatInit singleton first, then gets the conversation, saves one
 * message and reads all of them back.
 */
package com.prisano.lixamchatlib.chat;

import static org.junit.Assert.assertEquals;

import com.prisano.lixamchatlib.bean.chat.EMContact;
import com.prisano.lixamchatlib.bean.chat.EMMessage;
import com.prisano.lixamchatlib.bean.chat.TextMessageBody;
import com.prisano.lixamchatlib.controller.IxrorelChatInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IxrorelConversationTest {

    /** After the app start's chat init, a sent text message is kept in the chat database and read back with the sender's avatar. */
    @Test
    public void sentMessageIsStoredInChatDatabase() {
        EMContact me = new EMContact();
        me.setUid("p1");
        // The current user's upic is the value the stored message is expected to carry as its
        // avatar, and the target user's uid t1 is the expected conversation id.
        me.setUpic("http://127.0.0.1/p1.png");
        EMContact teacher = new EMContact();
        teacher.setUid("t1");
        IxrorelChatInit.getInstance().setCurrUser(me);
        IxrorelChatInit.getInstance().setToUser(teacher);

        IxrorelConversation conversation = IxrorelConversation.getInstance("t1", "p1", "s1");
        EMMessage message = EMMessage.createTxtSendMessage("hello", EMMessage.ChatType.Chat);
        message.setStudentid("s1");
        conversation.addMessageToDB(message);

        List<EMMessage> stored = conversation.getAllMessagesFromDB();
        // Exactly one row is expected, so the database must hold no earlier message for this
        // conversation when the test starts.
        assertEquals(1, stored.size());
        assertEquals("hello", ((TextMessageBody) stored.get(0).getBody()).getMessage());
        assertEquals("http://127.0.0.1/p1.png", stored.get(0).getAvator());
        assertEquals("t1", stored.get(0).getConversationId());
    }
}
