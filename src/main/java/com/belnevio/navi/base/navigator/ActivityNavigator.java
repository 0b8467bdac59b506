package com.belnevio.navi.base.navigator;

import android.support.v4.app.k;

import com.belnevio.navi.base.screens.ScreenExtras;
import com.belnevio.navi.base.screens.navigation.ScreenNavigator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Navigator bound to a single activity. Every open call navigates and then finishes that activity.
 * After clear(), every call does nothing.
 */
public class ActivityNavigator implements Navigator {

    private k activity;
    private ScreenNavigator navigator;
    private String key;

    protected final ScreenNavigator getNavigator() {
        return this.navigator;
    }

    protected final String getKey() {
        return this.key;
    }

    public ActivityNavigator(k activity, ScreenNavigator navigator, String key) {
        this.activity = activity;
        this.navigator = navigator;
        this.key = key;
    }

    // Runs the action on the current activity, then finishes that activity.
    private final void runOnActivity(Function1<? super k, Unit> action) {
        // Read once, so the null check, the action and finish all use the same reference.
        k activity = this.activity;
        if (activity != null) {
            final k it = activity;
            final Function1<? super k, Unit> acn = action;

            // finish() runs even when the action skipped navigation because the navigator was
            // null.
            acn.invoke(it);
            it.finish();
        }
    }

    @Override
    public void openDefault() {
        final class OpenDefaultAction extends Lambda implements Function1 {
            OpenDefaultAction() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                invoke((k) o);
                return Unit.INSTANCE;
            }

            public final void invoke(k it) {
                ScreenNavigator navigator = ActivityNavigator.this.getNavigator();
                if (navigator != null) {
                    // Mask 4 sets bit 2, so the third argument of open (the extras) keeps its
                    // default.
                    ScreenNavigator.DefaultImpls.open(navigator, it, ActivityNavigator.this.getKey(), null, 4, null);
                }
            }
        }

        this.runOnActivity(new OpenDefaultAction());
    }

    public void openCustom(String customKey) {
        final class OpenCustomAction extends Lambda implements Function1 {
            OpenCustomAction() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                invoke((k) o);
                return Unit.INSTANCE;
            }

            public final void invoke(k it) {
                ScreenNavigator navigator = ActivityNavigator.this.getNavigator();
                if (navigator != null) {
                    // The custom key is carried as screen extras built by
                    // ScreenExtras.fromCustomKey.
                    navigator.open(it, ActivityNavigator.this.getKey(), ScreenExtras.INSTANCE.fromCustomKey(customKey));
                }
            }
        }

        this.runOnActivity(new OpenCustomAction());
    }

    @Override
    public void openAlternate() {
        final class OpenAlternateAction extends Lambda implements Function1 {
            OpenAlternateAction() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                invoke((k) o);
                return Unit.INSTANCE;
            }

            public final void invoke(k it) {
                ScreenNavigator navigator = ActivityNavigator.this.getNavigator();
                if (navigator != null) {
                    // Same mask as openDefault: the extras argument keeps its default.
                    ScreenNavigator.DefaultImpls.openAlternate(navigator, it, ActivityNavigator.this.getKey(), null, 4, null);
                }

            }
        }

        this.runOnActivity(new OpenAlternateAction());
    }

    @Override
    public void clear() {
        // The key is kept. With the activity null, later open calls neither navigate nor finish.
        this.activity = (k) null;
        this.navigator = (ScreenNavigator) null;
    }
}
