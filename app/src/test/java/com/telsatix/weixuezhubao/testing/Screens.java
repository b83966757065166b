/*
 * Helpers that sit between the tests and the app's screens and login state. logIn loads seed.json
 * into the stub server, then writes the chosen user to the local user database and to the
 * application, the way a real login leaves them; the user carries the orgId from its seeded row
 * and a token the server issued. logOut clears both places. Screens are built through Robolectric
 * up to the resumed state. The lookup helpers walk the view tree from the window's decor view and
 * poll through ServerRule.await while a text is still on its way.
 */
package com.telsatix.weixuezhubao.testing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.telsatix.stubserver.StubServer;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.login.modle.UserInfo;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Opens screens for a test and destroys them after it, so that none stays subscribed to the app's
 * events into the next test; logs a user of stubs/data/seed.json in; and reads the texts a user
 * sees on a screen.
 */
public class Screens extends ExternalResource {

    /**
     * Controllers kept in the order open built them; only screens built through open are destroyed
     * after the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Creates, starts and resumes the screen for the intent. */
    public <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @Override
    protected void after() {
        // Walks backwards so the last screen opened is torn down first, as a back stack unwinds;
        // each one goes through pause and stop before destroy.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
    }

    /** The texts of the visible TextViews under view, in order, each in brackets. */
    public static String texts(View view) {
        return Views.texts(view);
    }

    /** The texts a user sees on the screen. */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Seeds the store from stubs/data/seed.json and stores user id as logged in, as login does. */
    public static void logIn(StubServer server, int id) throws Exception {
        // The path is resolved against the working directory, which must be one level below the
        // folder that holds stubs.
        server.seed(new String(Files.readAllBytes(Paths.get("../stubs/data/seed.json")), StandardCharsets.UTF_8));
        UserInfo user = new UserInfo();
        user.setId(id);
        // The orgId is copied from the user's seeded row; an id with no seeded row fails here,
        // because get(0) finds no row.
        user.setOrgId(server.find("users", "id", id).get(0).get("orgId").getAsString());
        user.setToken(server.issueToken(id));
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        // The application holds the logged-in user too; setting both it and the database means
        // code reading either one sees the same login.
        WxApplication.newInstance().setToken(user);
    }

    public static void logOut() {
        DBFactory.getInstance().getUserInfoDb().deleteAll();
        WxApplication.newInstance().setToken(null);
    }

    /**
     * Unlike open, this does not track the screen, so after never destroys it.
     */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the activity shows the text, and returns the view that shows it. */
    public static View awaitText(Activity activity, String text) throws Exception {
        // A one-element array lets the lambda hand back the view it found, because captured locals
        // must be effectively final.
        View[] found = new View[1];
        ServerRule.await(() -> (found[0] = withText(activity.getWindow().getDecorView(), text, true)) != null);
        return found[0];
    }

    /** Taps the list row that holds view, as a tap on the row does. */
    public static void clickItem(View view) {
        View row = view;
        // Climbs parents until it reaches the direct child of an AdapterView, which is the row;
        // the view must sit inside such a list.
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        // The row's adapter position and item id are what a real tap passes to the list's
        // item-click listener.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The first text view (not a text field) under root whose text contains text (only shown ones when visible). */
    public static TextView withText(View root, String text, boolean visible) {
        // When visible is true, a hidden view stops the descent, so nothing in its subtree can
        // match.
        if (visible && root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // EditTexts are skipped, so typed input never counts as shown text; matching is by
        // substring.
        if (root instanceof TextView && !(root instanceof EditText) && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        // Searches depth-first in child order, and the first match wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text, visible);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The activity that from started last, built and shown as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) throws Exception {
        // Consumes the started intent and builds the activity class named in its component, so the
        // intent must be explicit.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }
}
