/*
 * Drives the password-recovery screen under Robolectric with the Backend rule. One test submits
 * once with the mobile field empty and once with a number, expecting a toast and then the server's
 * reply in the message view. The other broadcasts an incoming SMS and checks the text the screen
 * shows. deliverPdu builds that SMS as the raw bytes a phone receives, so the screen is handed
 * bytes rather than ready text.
 */
package com.calrerio.datatracksystem;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.calrerio.R;
import com.calrerio.datatracksystem.activity.password.ActivityGetPassword;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GetPasswordTest {
    @Rule
    public final Backend backend = new Backend();
    private ActivityGetPassword activity;
    private TextView message;

    @Before
    public void open() throws Exception {
        activity = Robolectric.setupActivity(ActivityGetPassword.class);
        message = (TextView) activity.findViewById(R.id.tv_message);
    }

    @Test
    public void memberMobileIsAnsweredAndEmptyOneRefused() throws Exception {
        activity.findViewById(R.id.btn_submit).performClick();
        // The field is still empty, so the first click must be refused with the enter-mobile
        // toast.
        assertEquals(activity.getString(R.string.txt_entermobile), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_mobile)).setText("9000000002");
        activity.findViewById(R.id.btn_submit).performClick();
        // The reply is asserted only after Backend.waitFor has been given the condition that the
        // message view holds text.
        Backend.waitFor(() -> message.getText().length() > 0);
        assertEquals("Your password has been sent by SMS to 9000000002.", message.getText().toString());
    }

    @Test
    public void incomingSmsIsShown() throws Exception {
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // The pdus extra is an array of byte arrays, one per PDU, as the platform's SMS broadcast
        // carries it; here a single PDU holds the whole text.
        sms.putExtra("pdus", new Object[]{deliverPdu("15551234567", "Your password is asha123")});
        activity.sendBroadcast(sms);
        Backend.waitFor(() -> message.getText().length() > 0);
        // Only the body is shown, framed by CRLF pairs; the sender number does not appear.
        assertEquals("\r\nMessage: Your password is asha123\r\n", message.getText().toString());
    }

    /**
     * An SMS-DELIVER PDU (GSM 7-bit text, no service centre) as a phone receives it.
     */
    static byte[] deliverPdu(String sender, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);
        pdu.write(0x04);
        // The address length counts digits, not bytes: 11 for the sender used above.
        pdu.write(sender.length());
        pdu.write(0x81);
        // Digits go two per byte with each pair swapped, and an odd count is padded with F:
        // "15551234567" becomes "15551234567F", and its first pair "15" is written as 0x51.
        String digits = sender.length() % 2 == 0 ? sender : sender + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        pdu.write(0x00);
        pdu.write(0x00);
        for (int b : new int[]{0x62, 0x21, 0x71, 0x21, 0x00, 0x00, 0x00}) {
            pdu.write(b);
        }
        // The user-data length is the number of characters (septets), not of packed bytes: 24 for
        // the test text, which packs into 21 bytes.
        pdu.write(text.length());
        int bits = 0, acc = 0;
        for (char c : text.toCharArray()) {
            // Each character's low seven bits go above the bits already pending. For "Yo", 0x59
            // comes first, then 0x6F<<7 makes acc 0x37D9 with 14 bits, so 0xD9 is written and 0x37
            // stays with 6 bits.
            acc |= (c & 0x7f) << bits;
            bits += 7;
            while (bits >= 8) {
                pdu.write(acc & 0xff);
                acc >>= 8;
                bits -= 8;
            }
        }
        // Leftover bits short of a full byte are flushed here; the 24-character test text uses
        // exactly 168 bits, so nothing is left.
        if (bits > 0) {
            pdu.write(acc);
        }
        return pdu.toByteArray();
    }
}
