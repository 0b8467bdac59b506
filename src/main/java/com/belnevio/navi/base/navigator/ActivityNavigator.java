/*
 * Leaves a FragmentActivity by asking a router to start a flow identified by key, then finishing
 * the activity. Each open method wraps its router call in a one-argument function and passes it to
 * runOnActivity. runOnActivity invokes that function with the held activity and then calls finish.
 * After clear drops the activity and the router, the open methods do nothing. If only the router
 * is null, the activity is still finished without navigating.
 */
package com.belnevio.navi.base.navigator;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.belnevio.navi.base.screens.ScreenExtras;
import com.belnevio.navi.base.router.RouterContract;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public class ActivityNavigator implements Navigator {

    private FragmentActivity activity;
    /**
     * Both nullable; clear sets activity and navigator to null but leaves key unchanged.
     */
    private RouterContract.Router navigator;
    private String key;

    /**
     * Protected so that subclasses and the local action classes can reach the router and key.
     */
    protected final RouterContract.Router getNavigator() {
        return this.navigator;
    }

    protected final String getKey() {
        return this.key;
    }

    public ActivityNavigator(FragmentActivity activity, RouterContract.Router navigator, String key) {
        this.activity = activity;
        this.navigator = navigator;
        this.key = key;
    }

    // Runs the action on the current activity, then finishes that activity.
    private final void runOnActivity(Function1<? super FragmentActivity, Unit> action) {
        // Read once into a local, so the null check, the action and finish all use the same
        // activity instance.
        FragmentActivity activity = this.activity;
        if (activity != null) {
            action.invoke(activity);
            // Finish comes after the action, so navigation is started from the activity before it
            // is asked to finish, and a null router still ends with finish.
            activity.finish();
        }
    }

    @Override
    public void openDefault() {
        // Local one-argument function: the Object overload casts its argument, runs the typed
        // invoke and returns Unit, which is what runOnActivity's Function1 expects.
        final class OpenDefaultAction extends Lambda implements Function1 {
            OpenDefaultAction() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                invoke((FragmentActivity) o);
                return Unit.INSTANCE;
            }

            public final void invoke(FragmentActivity it) {
                RouterContract.Router navigator = ActivityNavigator.this.getNavigator();
                if (navigator != null) {
                    // Empty extras: the flow's default entry is taken.
                    navigator.navigate(it, ActivityNavigator.this.getKey(), new Bundle());
                }
            }
        }

        this.runOnActivity(new OpenDefaultAction());
    }

    /**
     * Same flow as openDefault, except that the extras come from ScreenExtras for customKey.
     */
    public void openCustom(String customKey) {
        final class OpenCustomAction extends Lambda implements Function1 {
            OpenCustomAction() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                invoke((FragmentActivity) o);
                return Unit.INSTANCE;
            }

            public final void invoke(FragmentActivity it) {
                RouterContract.Router navigator = ActivityNavigator.this.getNavigator();
                if (navigator != null) {
                    navigator.navigate(it, ActivityNavigator.this.getKey(), ScreenExtras.INSTANCE.fromCustomKey(customKey));
                }
            }
        }

        this.runOnActivity(new OpenCustomAction());
    }

    @Override
    public void openAlternate() {
        // Calls navigateBack instead of navigate; otherwise it matches openDefault.
        final class OpenAlternateAction extends Lambda implements Function1 {
            OpenAlternateAction() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                invoke((FragmentActivity) o);
                return Unit.INSTANCE;
            }

            public final void invoke(FragmentActivity it) {
                RouterContract.Router navigator = ActivityNavigator.this.getNavigator();
                if (navigator != null) {
                    // Empty extras, as in openDefault, on the flow's error directions.
                    navigator.navigateBack(it, ActivityNavigator.this.getKey(), new Bundle());
                }

            }
        }

        this.runOnActivity(new OpenAlternateAction());
    }

    @Override
    public void clear() {
        // After this, every open method returns without navigating or finishing, and nothing in
        // this class sets the fields again.
        this.activity = null;
        this.navigator = null;
    }
}
