package cn.obnotra.iov.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.messages.factory.OutgoingMessageFactory;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.mitenix.kartor3.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shortcuts for the chat messages.
 */
public final class MessageUtils {

    private MessageUtils() {
    }

    /**
     * Sends the picture at imagePath to the conversation as the logged-in user; false when it
     * could not be stored.
     */
    public static boolean sendImageMessage(Context context, String groupId, String groupType, String imagePath) {
        AppHelper appHelper = AppHelper.getInstance();
        String userId = appHelper.getUserId();
        Message message = new OutgoingMessageFactory(userId, groupId, groupType).createImageMessage(imagePath);
        // The message keeps its own copy, since the next photo taken is written to the same file.
        File kept = new File(context.getFilesDir(), message.msgId + "_" + new File(imagePath).getName());
        if (copy(imagePath, kept)) {
            message.msgExtraLocalUri = kept.getPath();
        }
        return appHelper.getMessageController().sendMessage(userId, message);
    }

    /**
     * True for a picture message whose file is on the phone.
     */
    public static boolean checkImageMessageCanViewImage(Message message) {
        return message != null && Message.TYPE_IMAGE.equals(message.msgType)
                && !TextUtils.isEmpty(message.msgExtraLocalUri) && new File(message.msgExtraLocalUri).exists();
    }

    /**
     * A picture can be saved once its file is on the phone.
     */
    public static boolean checkImageMessageUseFuncSave(Message message) {
        return checkImageMessageCanViewImage(message);
    }

    /**
     * A picture can be forwarded once it is on the server (its body is its address).
     */
    public static boolean checkImageMessageUseFuncForward(Message message) {
        return Message.TYPE_IMAGE.equals(message.msgType) && !TextUtils.isEmpty(message.msgBody);
    }

    /**
     * Copies the picture's file into the phone's pictures folder; false when it failed. showToast
     * tells the user the outcome.
     */
    public static boolean saveImageMessageImageToLocal(Message message, boolean showToast) {
        Context context = AppHelper.getInstance().getContext();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "kartor");
        File target = new File(dir, new File(message.msgExtraLocalUri).getName());
        boolean saved = false;
        if (dir.isDirectory() || dir.mkdirs()) {
            saved = copy(message.msgExtraLocalUri, target);
        }
        if (saved) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
        }
        if (showToast) {
            if (saved) {
                ToastUtils.showSuccess(context, context.getString(R.string.save_success));
            } else {
                ToastUtils.showSavePicFail(context);
            }
        }
        return saved;
    }

    private static boolean copy(String from, File to) {
        try (InputStream in = new FileInputStream(from);
             OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return true;
        } catch (IOException e) {
            Log.e("MessageUtils", "copy picture failed: " + e);
            return false;
        }
    }
}
