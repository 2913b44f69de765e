/*
 * Runs each received Message through a set of registered MessageProcesser stages, held by one
 * lazily created shared instance. add registers stages under the instance lock, and process copies
 * the set under that same lock and then chains the stages, feeding each stage's output into the
 * next.
 */
package cn.obnotra.iov.app.messages.controller.manager;

import cn.obnotra.iov.app.data.content.Message;

import java.util.HashSet;
import java.util.Set;

public final class ReceivedMessageProcessManager {
    private static final String TAG = ReceivedMessageProcessManager.class.getSimpleName();
    private static volatile ReceivedMessageProcessManager ourInstance;

    /**
     * Set semantics drop duplicate registrations, and HashSet has no ordering, so the stages run
     * in an unspecified order.
     */
    private final Set<MessageProcesser> mProcessers = new HashSet<>();

    private ReceivedMessageProcessManager() {
    }

    public synchronized void add(MessageProcesser... processers) {
        if (processers != null && processers.length > 0) {
            for (MessageProcesser processer : processers) {
                mProcessers.add(processer);
            }
        }
    }

    public Message process(Message message) {
        Message result = message;
        final Set<MessageProcesser> processers;
        synchronized (this) {
            // Snapshot taken under the lock so that the stages run without holding it and a
            // concurrent add cannot disturb the iteration.
            processers = new HashSet<>(mProcessers);
        }
        for (MessageProcesser processer : processers) {
            result = processer.process(result);
        }

        return result;
    }

    public static synchronized ReceivedMessageProcessManager getInstance() {
        if (ourInstance == null) {
            ourInstance = new ReceivedMessageProcessManager();
        }
        return ourInstance;
    }
}
