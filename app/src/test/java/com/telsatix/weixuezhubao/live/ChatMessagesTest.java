/*
 * Round-trips the live room's present and red-packet messages through encode and the constructor
 * that takes the encoded bytes. The test checks that the text, the gift id and the attached sender
 * all survive.
 */
package com.telsatix.weixuezhubao.live;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.telsatix.weixuezhubao.live.message.PresentMessage;
import com.telsatix.weixuezhubao.live.message.RedPacketMessage;

import io.rong.imlib.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The live room's own message types travel as JSON, with the sender, and come back whole. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessagesTest {

    @Test
    public void presentsAndRedPacketsSurviveTheWire() {
        PresentMessage present = PresentMessage.obtain("送出了鲜花");
        present.setGitId("12");
        present.setUserInfo(new UserInfo("7", "Lin", Uri.parse("http://127.0.0.1/files/avatar.png")));
        // The rebuilt message has only encode()'s output to go on, so every field asserted below
        // must be carried in the encoded form.
        PresentMessage received = new PresentMessage(present.encode());
        assertEquals("送出了鲜花", received.getContent());
        assertEquals("12", received.getGitId());
        assertEquals("Lin", received.getUserInfo().getName());
        assertEquals("7", received.getUserInfo().getUserId());

        RedPacketMessage packet = RedPacketMessage.obtain("恭喜发财");
        // A red packet carries its text the same way.
        assertEquals("恭喜发财", new RedPacketMessage(packet.encode()).getContent());
    }
}
