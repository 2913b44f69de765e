/*
 * Turns eight kinds of bus events about chat messages, notices and the car list into the same
 * onCardsChanged call, so the home cards can reload after any of them. No handler reads its
 * event's contents. The handlers follow the bus library's onEventMainThread naming, so once this
 * object is registered each call arrives on the main thread.
 */
package cn.obnotra.iov.app.sys.eventbus.subscribers;

import cn.obnotra.iov.app.sys.eventbus.events.CarListUpdateEvent;
import cn.obnotra.iov.app.sys.eventbus.events.MessageChangeEvent;
import cn.obnotra.iov.app.sys.eventbus.events.MessageDeleteEvent;
import cn.obnotra.iov.app.sys.eventbus.events.MessageReceiverEvent;
import cn.obnotra.iov.app.sys.eventbus.events.MessageSendEvent;
import cn.obnotra.iov.app.sys.eventbus.events.NotifyMsgAddEvent;
import cn.obnotra.iov.app.sys.eventbus.events.NotifyMsgChangeEvent;
import cn.obnotra.iov.app.sys.eventbus.events.NotifyMsgDeleteEvent;

/**
 * Tells the listener whenever something the home cards show has changed.
 */
public class HomeCardsSubscriber {
    /**
     * Must be non-null, because every handler calls it without a check.
     */
    private final EventsListener mListener;

    public interface EventsListener {
        void onCardsChanged();
    }

    public HomeCardsSubscriber(EventsListener listener) {
        mListener = listener;
    }

    public void onEventMainThread(MessageReceiverEvent event) {
        mListener.onCardsChanged();
    }

    public void onEventMainThread(MessageChangeEvent event) {
        mListener.onCardsChanged();
    }

    public void onEventMainThread(MessageDeleteEvent event) {
        mListener.onCardsChanged();
    }

    public void onEventMainThread(MessageSendEvent event) {
        mListener.onCardsChanged();
    }

    public void onEventMainThread(NotifyMsgAddEvent event) {
        mListener.onCardsChanged();
    }

    public void onEventMainThread(NotifyMsgChangeEvent event) {
        mListener.onCardsChanged();
    }

    public void onEventMainThread(NotifyMsgDeleteEvent event) {
        mListener.onCardsChanged();
    }

    /**
     * The new car ids are not read: only the fact that the list was stored again matters here.
     */
    public void onEventMainThread(CarListUpdateEvent event) {
        mListener.onCardsChanged();
    }
}
