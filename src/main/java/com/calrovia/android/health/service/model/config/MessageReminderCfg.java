/*
 * Keeps per-app notification reminder switches as a string of '1' and '0' characters, where each
 * position matches the slot at the same index in DEFAULT. fromList builds that string from a list
 * of Call objects, and toList expands it back into Calls.
 */
package com.calrovia.android.health.service.model.config;

import com.calrovia.android.ble.core.application.model.config.Call;
import com.calrovia.android.ble.core.serializer.DataType;
import com.calrovia.android.ble.core.serializer.PacketType;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

@DataType(PacketType.PUSH_CALLS_TO_REMIND_TO_PEDOMETER)
public class MessageReminderCfg extends AbstractSerializeCfg<Call> {
    /**
     * Slot 0 is null and matches no reminder type, so fromList always writes '0' at position 0 and
     * toList skips that position.
     */
    private static final Call.ReminderType DEFAULT[] = {
            // 长度总为12
            null, Call.ReminderType.CALL, Call.ReminderType.SMS, Call.ReminderType.WECHAT,
            Call.ReminderType.LINE, Call.ReminderType.GMAIL, Call.ReminderType.WHATSAPP,
            Call.ReminderType.FACEBOOK, Call.ReminderType.TWITTER, Call.ReminderType.KAKAOTALK,
            Call.ReminderType.QQ, Call.ReminderType.SEWELLNESS};
    /**
     * Defaults to twelve ones, so an untouched instance yields eleven enabled Calls from toList.
     */
    private String content = "111111111111";

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public List<Call> toList() {
        List<Call> list = new ArrayList<>();
        // Starting at 1 skips the null slot, and content must be no longer than DEFAULT or
        // DEFAULT[i] runs past its end.
        for(int i = 1; i < this.content.length(); ++i) {
            Call call = new Call();
            call.setReminderType(DEFAULT[i]);
            call.setEnable(this.content.charAt(i) == '1');
            list.add(call);
        }
        return list;
    }

    @Override
    public String toString() {
        return "MessageReminderCfg(content=" + this.getContent() + ")";
    }

    @Override
    public MessageReminderCfg fromList(List<Call> calls) {
        if (calls != null) {
            StringBuilder build = new StringBuilder();
            Stream.of(DEFAULT).forEach(d -> {
                if (d == null) {
                    build.append("0");
                    return;
                }
                // The first call with a matching type sets the bit and later duplicates are
                // ignored; for calls [CALL off, SMS on] the result is "001000000000".
                for (Call call : calls) {
                    if (call.getReminderType() == d) {
                        build.append(call.isEnable() ? "1" : "0");
                        return;
                    }
                }
                build.append("0");
            });
            content = build.toString();
        }
        return this;
    }

    @Override
    public Call to() {
        return new Call();
    }

    @Override
    public MessageReminderCfg from(Call call) {
        return this;
    }
}
