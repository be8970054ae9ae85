/*
 * Tests base-activity behaviour through a MainActivity subclass that records each message it
 * handles. It covers the loading dialog, the delayed dismiss on the main looper, the message queue
 * that feeds onHandleMessage, and a runnable held until the next resume. Time moves forward only
 * through ShadowLooper, so delays can be checked to the millisecond.
 */
package com.seltarel.light2345.baseservice.base;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.seltarel.light2345.R;
import com.seltarel.light2345.baseservice.view.LoadingDialog;
import com.seltarel.light2345.main.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    // The app's main screen, with its handled messages recorded.
    public static class RecordingMain extends MainActivity {
        final List<String> handled = new ArrayList<>();

        @Override
        protected void onHandleMessage(Message msg) {
            // Each handled message is recorded as what:value of key k, so a message without data
            // shows as 8:null.
            handled.add(msg.what + ":" + msg.getData().getString("k"));
        }
    }

    private ActivityController<RecordingMain> controller;
    private RecordingMain screen;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(RecordingMain.class).setup();
        screen = controller.get();
    }

    private TextView messageView() {
        // Reads the message view from whichever dialog the screen holds at the moment, so it
        // follows a replaced dialog.
        return screen.loadingDialog.findViewById(R.id.tv_loading_message);
    }

    @Test
    public void loadingDialogShowsMessageAndDismissesAtOnceOrAfterDelay() {
        screen.showLoadingDialogWithMessage("Loading");
        LoadingDialog first = screen.loadingDialog;
        assertTrue(first.isShowing());
        assertEquals("Loading", messageView().getText().toString());
        assertEquals(View.VISIBLE, messageView().getVisibility());
        screen.dismissLoadingDialog();
        assertFalse(first.isShowing());

        screen.showLoadingDialogWithMessage("Again");
        LoadingDialog second = screen.loadingDialog;
        // Showing the default dialog after a message dialog leaves the earlier dialog hidden. The
        // field now refers to a dialog whose message view is gone.
        screen.showLoadingDialogDefault();
        assertFalse(second.isShowing());
        assertEquals(View.GONE, messageView().getVisibility());
        screen.dismissLoadingDialogAfterDelay();
        // The default delay is 500 ms: at 499 ms the dialog still shows, and one more millisecond
        // dismisses it.
        ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS);
        assertTrue(screen.loadingDialog.isShowing());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertFalse(screen.loadingDialog.isShowing());
    }

    @Test
    public void clearHandlerCancelsDelayedDismiss() {
        screen.showLoadingDialogWithMessage("Stay");
        screen.dismissLoadingDialogAfter(200L);
        // clearHandler drops the queued dismiss, so the dialog is still up a full second later.
        screen.clearHandler();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(screen.loadingDialog.isShowing());
    }

    @Test
    public void queuedMessagesReachOnHandleMessage() {
        Bundle data = new Bundle();
        data.putString("k", "v");
        screen.sendMessageWithData(7, data);
        screen.sendMessageDelayed(8, 300L);
        screen.sendMessageDelayed(9, 300L);
        // Message 9 is removed before it fires. Message 7 has no delay and is handled on the first
        // idle, while 8 waits the full 300 ms.
        screen.removeMessages(9);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("7:v"), screen.handled);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("7:v", "8:null"), screen.handled);
    }

    @Test
    public void pendingRunnableRunsOnceOnNextResume() {
        final int[] runs = new int[1];
        screen.setPendingRunnable(new Runnable() {
            @Override
            public void run() {
                runs[0]++;
            }
        });
        // Two resumes after setting the runnable run it once, so it is cleared after a run that
        // succeeds.
        controller.pause().resume().pause().resume();
        assertEquals(1, runs[0]);
    }

    @Test
    public void pendingRunnableThatThrowsRunsAgainOnNextResume() {
        final int[] runs = new int[1];
        screen.setPendingRunnable(new Runnable() {
            @Override
            public void run() {
                if (++runs[0] == 1) {
                    throw new IllegalStateException("first run fails");
                }
            }
        });
        // The first resume's run throws and the runnable stays pending. The second run succeeds,
        // and the third resume finds nothing to run, so the count is 2.
        controller.pause().resume().pause().resume().pause().resume();
        assertEquals(2, runs[0]);
    }
}
