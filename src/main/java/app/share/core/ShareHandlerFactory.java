/*
 * Builds a share handler for a target. It looks up the target's group in the handlers map and
 * reflectively calls that class's (Context, ShareTarget) constructor. On reflection failure it
 * returns null, printing the stack trace except for a missing constructor, which passes without
 * output.
 */
package app.share.core;

import android.content.Context;

import app.share.localsave.LocalSaveShare;
import com.calrovia.share.impl.wx.WxShareHandler;
import d.h.socialshare.clipboard.ClipboardShareHandler;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class ShareHandlerFactory {

    /**
     * Keyed by group, not target, so WX_FRIEND and WX_MOMENTS both get a WxShareHandler. The map
     * is public and mutable, so entries can be changed at runtime.
     */
    public static Map<ShareGroup, Class<? extends BaseShareHandler>> handlers = new HashMap<ShareGroup, Class<? extends BaseShareHandler>>() {
        {
            put(ShareGroup.WECHAT, WxShareHandler.class);
            put(ShareGroup.CLIPBOARD, ClipboardShareHandler.class);
            put(ShareGroup.LOCALSAVE, LocalSaveShare.class);
        }
    };

    public static ShareHandler create(Context context, ShareTarget target) {
        // Every ShareTarget constant sits in a mapped group. A null target resolves to UNKNOWN,
        // which has no entry, so clazz is null in that case.
        Class<? extends BaseShareHandler> clazz = handlers.get(ShareGroup.ofTarget(target));
        try {
            Constructor<? extends BaseShareHandler> constructor = clazz.getConstructor(Context.class, ShareTarget.class);
            return constructor.newInstance(context, target);
        } catch (NoSuchMethodException e) {
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }
}
