/*
 * Contract for speaking queued messages: enqueue, start the queue, ask whether speaking, or drop
 * everything.
 */
package cn.obnotra.iov.app.messages.voice.msc.synthesizer;

import cn.obnotra.iov.app.data.content.Message;

/**
 * Reads queued messages aloud.
 */
public interface ITtsPlayer {
    void addQueue(Message message);

    void play();

    boolean isPlaying();

    void cancel();
}
