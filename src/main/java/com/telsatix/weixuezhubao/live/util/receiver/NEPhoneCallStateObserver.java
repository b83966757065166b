/*
 * Process-wide singleton that turns TelephonyManager call states into a two-value state for
 * Observer instances. When the first observer registers, listen installs a PhoneStateListener
 * whose callback feeds onCallStateChanged. When the last one leaves, listen removes it and resets
 * state. The observer list and state are guarded by the instance lock, but observers are called
 * outside it.
 */
package com.telsatix.weixuezhubao.live.util.receiver;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.telsatix.weixuezhubao.WxApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the player screens about phone calls: 1 when a call starts (ringing or off-hook), 0 when
 * the phone is idle again. Only changes are reported. It listens to the telephony service while at
 * least one observer is registered; register and unregister on the main thread.
 */
public class NEPhoneCallStateObserver {

    public static final int STATE_IDLE = 0;
    public static final int STATE_IN_CALL = 1;

    private static final NEPhoneCallStateObserver INSTANCE = new NEPhoneCallStateObserver();

    private final List<Observer<Integer>> observers = new ArrayList<>();
    private PhoneStateListener phoneStateListener;
    private int state = STATE_IDLE;

    public static NEPhoneCallStateObserver getInstance() {
        return INSTANCE;
    }

    /** Adds observer when register is true, removes it otherwise. */
    public synchronized void observeLocalPhoneObserver(Observer<Integer> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            // Duplicates are ignored, so a single removal always undoes any number of
            // registrations of the same observer.
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
        listen(!observers.isEmpty());
    }

    /** Takes a TelephonyManager.CALL_STATE_* value and tells the observers if the state changed. */
    public void onCallStateChanged(int callState) {
        // Ringing and off-hook both map to 1: ringing gives 1 and is reported, a following
        // off-hook equals state and is skipped, and idle then reports 0.
        int newState = callState == TelephonyManager.CALL_STATE_IDLE ? STATE_IDLE : STATE_IN_CALL;
        List<Observer<Integer>> targets;
        synchronized (this) {
            if (newState == state) {
                return;
            }
            state = newState;
            // Observers are called on a copy and outside the lock, so one may unregister itself
            // inside onEvent.
            targets = new ArrayList<>(observers);
        }
        for (Observer<Integer> observer : targets) {
            observer.onEvent(newState);
        }
    }

    private void listen(boolean on) {
        Context context = WxApplication.getContext();
        TelephonyManager manager = context == null ? null
                : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns when the wanted state already holds, so repeated calls cost nothing; with no
        // context or no telephony service nothing is installed, and the next registration tries
        // again.
        if (manager == null || on == (phoneStateListener != null)) {
            return;
        }
        try {
            if (on) {
                phoneStateListener = new PhoneStateListener() {
                    @Override
                    public void onCallStateChanged(int callState, String phoneNumber) {
                        NEPhoneCallStateObserver.this.onCallStateChanged(callState);
                    }
                };
                manager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            } else {
                manager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
                phoneStateListener = null;
                // Reset so that a call already under way when listening starts again is reported
                // as 1, instead of being taken as no change.
                state = STATE_IDLE;
            }
        } catch (SecurityException e) {
            // Without the phone state permission calls are simply not reported.
            phoneStateListener = null;
        }
    }
}
