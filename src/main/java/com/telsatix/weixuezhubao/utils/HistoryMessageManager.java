/*
 * Turns chat history records, from the local database or from the server through WikeLogic, into
 * io.rong Message objects wrapped as UIMessage, and builds image and voice message contents backed
 * by files under a per-user cache folder. getInstance refreshes shared static state (logged-in
 * user, a soft reference to the context, the cache path) on every call and returns one lazily
 * created instance. Every history query, local or remote, ends in parserHistoryMessage. That
 * method converts each record through createMessage and createMessageContent, then hands the list
 * and a count to a HistoryMessageCallBack. Media files are named by the MD5 hex of their input, so
 * identical input reuses the same file name.
 */
package com.telsatix.weixuezhubao.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.widget.UIMessage;
import com.telsatix.weixuezhubao.wike.logic.WikeLogic;
import com.telsatix.weixuezhubao.wike.model.HistoryMessage;
import com.telsatix.weixuezhubao.wike.model.WikeClass;
import com.telsatix.weixuezhubao.wike.model.WikeProfile;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistoryMessageManager {
    /**
     * A soft reference lets the context be collected, after which get() returns null; every
     * database call and the WikeLogic constructor read it.
     */
    private static SoftReference<Context> mReference;
    /**
     * Logged-in user, re-read from the database on each getInstance; when it is null, mPath is
     * left unchanged and createMessage marks every message as received.
     */
    private static UserInfo mUserInfo;
    private WikeLogic mWikeLogic;
    /**
     * Cache root of the form cacheDir/userId: voice files go under /voice/, images under
     * /image/local/ and /image/thumbnail/.
     */
    private static String mPath;

    private HistoryMessageManager() {
        // Runs once, on the first read of the holder's field inside getInstance, so mReference is
        // already set and WikeLogic keeps that first context for the life of the instance.
        this.mWikeLogic = new WikeLogic(mReference.get());
    }

    public static HistoryMessageManager getInstance(Context context) {
        mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        // Must be assigned before the holder field is read below, because that first read builds
        // the instance and its constructor reads this reference.
        mReference = new SoftReference(context);
        if (mUserInfo != null) {
            mPath = context.getApplicationContext().getCacheDir().getAbsolutePath() + "/" + mUserInfo.getId();
        }
        return HistoryMessageManager.HistoryMessageManagerHolder.manager;
    }

    public void clearVoiceMessageUnreadStatus(String sendId, int mUnreadCount) {
        DBFactory.getInstance().getHistoryMessageDb(mReference.get()).clearVoiceMessageUnreadStatus(sendId, mUnreadCount);
    }

    /**
     * Reads one page from the local database and delivers it reversed; the count passed on is the
     * size of this page, not a total.
     */
    public void getLatestMessages(String[] conversationUserIds, String userId, int pageNum, HistoryMessageManager.HistoryMessageCallBack historyMessageCallBack) {
        List<HistoryMessage> historyMessages = DBFactory.getInstance().getHistoryMessageDb(mReference.get()).getLatestMessages(conversationUserIds, userId, pageNum);
        int count = historyMessages == null ? 0 : historyMessages.size();
        this.parserHistoryMessage(historyMessages, count, true, historyMessageCallBack);
    }

    /**
     * Keyed by timestamp and page size instead of page number, and delivered in the order the
     * database returns, without reversal.
     */
    public void getLatestHistoryMessages(String[] conversationUserIds, String userId, long timestamp, int pageSize, HistoryMessageManager.HistoryMessageCallBack historyMessageCallBack) {
        List<HistoryMessage> historyMessages = DBFactory.getInstance().getHistoryMessageDb(mReference.get()).getLatestHistoryMessages(conversationUserIds, userId, timestamp, pageSize);
        int count = historyMessages == null ? 0 : historyMessages.size();
        this.parserHistoryMessage(historyMessages, count, false, historyMessageCallBack);
    }

    /**
     * Each record becomes a UIMessage with message id 0, and the callback fires even for a null or
     * empty list; isSave true flips the order the source returned, while count is passed through
     * unchanged.
     */
    private void parserHistoryMessage(List<HistoryMessage> historyMessages, int count, boolean isSave, HistoryMessageManager.HistoryMessageCallBack historyMessageCallBack) {
        List<UIMessage> messageList = new ArrayList();
        if (historyMessages != null && historyMessages.size() > 0) {
            for (int i = 0, length = historyMessages.size(); i < length; ++i) {
                HistoryMessage historyMessage = historyMessages.get(i);
                Message message = this.createMessage(historyMessage, 0);
                UIMessage uiMessage = UIMessage.obtain(message);
                messageList.add(uiMessage);
            }
        }
        if (historyMessageCallBack != null) {
            if (isSave) {
                Collections.reverse(messageList);
            }
            historyMessageCallBack.onHistoryMessageCallBack(count, messageList);
        }

    }

    /**
     * Relays WikeLogic's detail result to the listener when one is given; the result code is
     * dropped.
     */
    public void getWikeDetail(String wikeId, final HistoryMessageManager.WikeDetailListener wikeDetailListener) {
        this.mWikeLogic.getWikeDetail(wikeId, new ResponseListener<WikeClass>() {
            public void onFailed(String result) {
                if (wikeDetailListener != null) {
                    wikeDetailListener.onError(result);
                }

            }

            public void onSuccess(int code, WikeClass body) {
                if (wikeDetailListener != null) {
                    wikeDetailListener.onWikeDetail(body);
                }

            }
        });
    }

    /**
     * With isSave true, the server page is saved and the page actually delivered is re-read from
     * the database using start as the timestamp, so start must be numeric or Long.parseLong throws
     * inside the success callback; conversationUserIds is used only for that re-read, since the
     * server request gets null.
     */
    public void getWikeHistoryMessage(final String[] conversationUserIds, final String userId, final int type, final String timestamp, final String start, final int pageNum, final int pageSize, final boolean isSave, final HistoryMessageCallBack historyMessageCallBack) {
        this.mWikeLogic.getHistoryMessage(null, userId, timestamp, start, pageNum, pageSize, new ResponseListener<List<HistoryMessage>>() {
            public void onSuccess(int totalCount, List<HistoryMessage> historyMessageList) {
                List messageList;
                if (isSave) {
                    DBFactory.getInstance().getHistoryMessageDb(HistoryMessageManager.mReference.get()).saveHistoryMessage(historyMessageList);
                    messageList = DBFactory.getInstance().getHistoryMessageDb(HistoryMessageManager.mReference.get()).getLatestHistoryMessages(conversationUserIds, userId, Long.parseLong(start), pageSize);
                } else {
                    messageList = historyMessageList;
                }

                // Neither the re-read page nor the raw server page is reversed, and totalCount is
                // the server's value.
                HistoryMessageManager.this.parserHistoryMessage(messageList, totalCount, false, historyMessageCallBack);
            }

            public void onFailed(String result) {
                if (historyMessageCallBack != null) {
                    historyMessageCallBack.onError(result);
                    // A caller therefore sees onError followed by onHistoryMessageCallBack with
                    // count 0 and an empty list.
                    HistoryMessageManager.this.parserHistoryMessage(null, 0, false, historyMessageCallBack);
                }

            }
        });
    }

    /**
     * Passes the conversation ids to the server and delivers its page reversed; on failure the
     * callback gets an empty list with count 0 and no onError.
     */
    public void getWikeHistoryMessage(String[] conversationUserIds, String userId, String timestamp, String start, int pageNum, int pageSize, final HistoryMessageManager.HistoryMessageCallBack historyMessageCallBack) {
        this.mWikeLogic.getHistoryMessage(conversationUserIds, userId, timestamp, start, pageNum, pageSize, new ResponseListener<List<HistoryMessage>>() {
            public void onSuccess(int totalCount, List<HistoryMessage> historyMessageList) {
                HistoryMessageManager.this.parserHistoryMessage(historyMessageList, totalCount, true, historyMessageCallBack);
            }

            public void onFailed(String result) {
                HistoryMessageManager.this.parserHistoryMessage(null, 0, true, historyMessageCallBack);
            }
        });
    }

    /**
     * Query by one conversation user, start time, span and message type; delivery and failure
     * handling match the seven-argument getWikeHistoryMessage.
     */
    public void getHistoryMessage(String conversationUser, String startTime, int timeSpan, int messageType, final HistoryMessageManager.HistoryMessageCallBack historyMessageCallBack) {
        this.mWikeLogic.getHistoryMessage(conversationUser, startTime, timeSpan, messageType, new ResponseListener<List<HistoryMessage>>() {
            public void onSuccess(int totalCount, List<HistoryMessage> historyMessageList) {
                HistoryMessageManager.this.parserHistoryMessage(historyMessageList, totalCount, true, historyMessageCallBack);
            }

            public void onFailed(String result) {
                HistoryMessageManager.this.parserHistoryMessage(null, 0, true, historyMessageCallBack);
            }
        });
    }

    /**
     * Returns null when WikeLogic yields no profile or anything throws, so callers must handle a
     * missing user.
     */
    public io.rong.imlib.model.UserInfo getWikeProfile(String userId) {
        try {
            WikeProfile wikeProfile = this.mWikeLogic.getWikeProfile(userId);
            if (wikeProfile != null) {
                // An empty face URL becomes an empty Uri, never null.
                Uri uri = Uri.parse(TextUtils.isEmpty(wikeProfile.getFaceUrl()) ? "" : wikeProfile.getFaceUrl());
                // Name falls back from nickname to real name to account: an empty nickname with a
                // non-empty real name shows the real name, and with both empty the account is
                // used.
                String nickName = TextUtils.isEmpty(wikeProfile.getNickname()) ? (TextUtils.isEmpty(wikeProfile.getRealname()) ? wikeProfile.getAccount() : wikeProfile.getRealname()) : wikeProfile.getNickname();
                Log.e("HistoryMessageManager", "userId = " + userId + ", nickName = " + nickName + ", faceUrl = " + uri);
                return new io.rong.imlib.model.UserInfo(userId, nickName, uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("HistoryMessageManager", String.valueOf(e.getMessage()));
        }

        return null;
    }

    /**
     * Each rebuilt message is marked sent, carries the given id and takes its times, sender and
     * target from the record.
     */
    private Message createMessage(HistoryMessage historyMessage, int messageId) {
        Message message = new Message();
        message.setMessageId(messageId);
        message.setReceivedStatus(new Message.ReceivedStatus(1));
        message.setSentStatus(Message.SentStatus.SENT);
        message.setConversationType(Conversation.ConversationType.valueOf(historyMessage.channelType));
        message.setObjectName(historyMessage.objectName);
        message.setReceivedTime(historyMessage.msgTimestamp);
        message.setSentTime(historyMessage.timestamp);
        message.setSenderUserId(historyMessage.fromUserId);
        message.setTargetId(historyMessage.toUserId);
        // Direction comes from comparing the sender id with the logged-in id as strings: a record
        // from 42 while user 42 is logged in is SEND, anything else RECEIVE.
        boolean isSend = mUserInfo != null && message.getSenderUserId().equals(String.valueOf(mUserInfo.getId()));
        message.setMessageDirection(isSend ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
        message.setContent(this.createMessageContent(historyMessage.content, historyMessage.objectName));
        // The record's msgUID is stored as both the UId and the extra field.
        message.setUId(historyMessage.msgUID);
        message.setExtra(historyMessage.msgUID);
        // A readStatus of 2 marks the received status as listened.
        if (historyMessage.readStatus == 2) {
            message.getReceivedStatus().setListened();
        }
        return message;
    }

    /**
     * Picks the io.rong content class by object name; unknown names fall back to a text message,
     * and null input or any exception gives null content.
     */
    private MessageContent createMessageContent(String messageContent, String objectName) {
        if (messageContent == null) {
            return null;
        }
        try {
            if ("RC:TxtMsg".equals(objectName)) {
                return new TextMessage(messageContent.getBytes());
            } else if ("RC:VcMsg".equals(objectName)) {
                VoiceMessage voiceMessage = new VoiceMessage(messageContent.getBytes());
                // The name hashes the whole serialized content, so loading the same record again
                // finds the cached .amr file and skips decoding.
                String md5FileName = CryptoUtils.hexMD5(messageContent) + ".amr";
                String savePath = mPath.concat("/voice/");
                File file = new File(savePath + md5FileName);
                // Decoding happens only when base64 data is present and no cached file exists; if
                // saving fails, the Uri still points at the expected path.
                if (!TextUtils.isEmpty(voiceMessage.getBase64()) && !file.exists()) {
                    // Flag 2 is Base64.NO_WRAP.
                    byte[] data = Base64.decode(voiceMessage.getBase64(), 2);

                    try {
                        file = StringUtils.saveFile(data, savePath, md5FileName);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                voiceMessage.setUri(Uri.fromFile(file));
                return voiceMessage;
            } else if ("RC:ImgMsg".equals(objectName)) {
                ImageMessage imageMessage = new ImageMessage(messageContent.getBytes());
                // Unlike voice, images are decoded and both copies written on every call with no
                // existence check; a failed decode ends in the catch below, making the content
                // null.
                Bitmap bitmap = StringUtils.stringtoBitmap(imageMessage.getBase64());
                String savePath = mPath.concat("/image/");
                String md5FileName = CryptoUtils.hexMD5(messageContent) + ".jpg";
                String localFilePath = StringUtils.saveBitmap(bitmap, savePath + "local/", md5FileName);
                // The thumbnail keeps the bitmap's own width and height; both bitmaps are recycled
                // only after their files are written.
                Bitmap thumbBitmap = ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth(), bitmap.getHeight(), 5);
                String thumbFilePath = StringUtils.saveBitmap(thumbBitmap, savePath + "thumbnail/", md5FileName);
                thumbBitmap.recycle();
                bitmap.recycle();
                imageMessage.setLocalUri(Uri.parse("file://" + localFilePath));
                imageMessage.setThumUri(Uri.parse("file://" + thumbFilePath));
                return imageMessage;
            } else {
                return "RC:ImgTextMsg".equals(objectName) ? new RichContentMessage(messageContent.getBytes()) : new TextMessage(messageContent.getBytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the whole stream into memory first; a null, unreadable or empty stream yields null.
     */
    public ImageMessage createImageMessageContent(InputStream inputStream, Uri remoteUri) {
        byte[] bytes = input2byte(inputStream);
        return this.createImageMessageContent(bytes, remoteUri);
    }

    private ImageMessage createImageMessageContent(byte[] bytes, Uri remoteUri) {
        if (bytes != null && bytes.length > 0) {
            // Flag 0 is Base64.DEFAULT, which inserts line breaks; hashing this base64 text gives
            // a different file name than a history record with the same image, which hashes its
            // serialized content.
            String base64 = Base64.encodeToString(bytes, 0);
            Bitmap bitmap = StringUtils.stringtoBitmap(base64);
            String savePath = mPath.concat("/image/");
            String md5FileName = CryptoUtils.hexMD5(base64) + ".jpg";
            String localFilePath = StringUtils.saveBitmap(bitmap, savePath + "local/", md5FileName);
            Bitmap thumbBitmap = ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth(), bitmap.getHeight(), 5);
            String thumbFilePath = StringUtils.saveBitmap(thumbBitmap, savePath + "thumbnail/", md5FileName);
            thumbBitmap.recycle();
            bitmap.recycle();
            ImageMessage imageMessage = ImageMessage.obtain();
            imageMessage.setBase64(base64);
            // Unlike the history path, this content keeps the base64 data and the caller's remote
            // Uri alongside the local and thumbnail Uris.
            imageMessage.setRemoteUri(remoteUri);
            imageMessage.setLocalUri(Uri.parse("file://" + localFilePath));
            imageMessage.setThumUri(Uri.parse("file://" + thumbFilePath));
            return imageMessage;
        } else {
            return null;
        }
    }

    /**
     * Stream form of the private voice builder; duration is passed through unchanged.
     */
    public VoiceMessage createVoiceMessageContent(InputStream inputStream, int duration) {
        byte[] bytes = input2byte(inputStream);
        return this.createVoiceMessageContent(bytes, duration);
    }

    private VoiceMessage createVoiceMessageContent(byte[] bytes, int duration) {
        if (bytes != null && bytes.length > 0) {
            // NO_WRAP encoding is hashed for the name, but the raw bytes are what get written, and
            // only when the file is not cached already.
            String base64 = Base64.encodeToString(bytes, 2);
            String md5FileName = CryptoUtils.hexMD5(base64) + ".amr";
            String savePath = mPath.concat("/voice/");
            File file = new File(savePath + md5FileName);
            if (!file.exists()) {
                try {
                    file = StringUtils.saveFile(bytes, savePath, md5FileName);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            VoiceMessage voiceMessage = VoiceMessage.obtain(Uri.fromFile(file), duration);
            voiceMessage.setBase64(base64);
            return voiceMessage;
        } else {
            return null;
        }
    }

    /**
     * Copies in 100-byte chunks until read returns 0 or -1; an empty stream gives an empty array,
     * an IOException gives null, and the stream is left open.
     */
    public static final byte[] input2byte(InputStream inStream) {
        if (inStream == null) {
            return null;
        } else {
            ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
            byte[] buff = new byte[100];

            int rc;
            try {
                while ((rc = inStream.read(buff, 0, 100)) > 0) {
                    swapStream.write(buff, 0, rc);
                }
            } catch (IOException e) {
                return null;
            }

            byte[] in2b = swapStream.toByteArray();
            return in2b;
        }
    }

    /**
     * Each getWikeDetail request calls exactly one of these, and only when a listener was passed.
     */
    public interface WikeDetailListener {
        void onWikeDetail(WikeClass wikeClass);

        void onError(String message);
    }

    /**
     * totalCount is what the source reported: page size for local reads, the server's count for
     * network reads, 0 after a failure.
     */
    public interface HistoryMessageCallBack {
        void onHistoryMessageCallBack(int totalCount, List<UIMessage> messages);

        void onError(String message);
    }

    /**
     * The instance is built on first access to manager, which happens inside getInstance after the
     * static fields are set.
     */
    private static class HistoryMessageManagerHolder {
        private static HistoryMessageManager manager = new HistoryMessageManager();

        private HistoryMessageManagerHolder() {
        }
    }
}
