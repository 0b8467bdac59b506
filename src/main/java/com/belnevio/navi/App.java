/*
 * Sets up app-wide wiring when the process starts: the screen manager, a client for a named
 * server, a message dispatcher and a JSON message router. It then publishes the dispatcher and the
 * context through static fields. onCreate builds the dispatcher and cross-links it with the
 * client. It then builds the router around the dispatcher and hands the router back through
 * setParser, so the two refer to each other. The static getters, mirrored by Companion, read
 * fields that stay null until onCreate runs, or for the delegate until setAppDelegate is called.
 */
package com.belnevio.navi;

import android.app.Application;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.c.a.c_2;
import com.belnevio.navi.base.dispatch.MessageDispatcher;
import com.belnevio.navi.base.parser.MessageHandler;
import com.belnevio.navi.base.parser.MessageRouter;
import com.belnevio.navi.base.parser.validation.DefaultRequestValidator;
import com.belnevio.navi.base.parser.validation.RequestValidator;
import com.belnevio.navi.base.payment.ExecutorConstants;
import com.belnevio.navi.base.payment.RequestExecutor;
import com.belnevio.navi.base.screens.ScreenManager;
import com.belnevio.navi.base.screens.config.ScreenConfigs;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;

public final class App extends Application {

    /**
     * The server name and the fixed UUID below are passed together into com.c.a.d to build the
     * client in onCreate.
     */
    private final String serverName = "PimServer";
    private final UUID appUuid = UUID.fromString("895a86e2-6a31-11e8-adc0-fa7ae01bbebc");

    @Override
    public void onCreate() {
        super.onCreate();

        // Stored first, so Companion.getAppContext stops throwing from this point on.
        appContext = this;

        ScreenManager.INSTANCE.init(this, ScreenConfigs.INSTANCE.getDefault());

        final RequestExecutor.RequestExecutorClient executor = ExecutorConstants.Companion.getExecutor();
        // The no-argument constructor keeps the dispatcher's default logger.
        final MessageDispatcher dispatcher = new MessageDispatcher();
        final com.c.a.a_2 client = c_2.a(new com.c.a.d(this.serverName, this.appUuid));
        // The dispatcher and the client are registered with each other before a() is called on the
        // client.
        client.a(dispatcher);
        dispatcher.setClient(client);
        client.a();

        final RequestValidator validator = new DefaultRequestValidator();
        final Gson gson = new GsonBuilder().create();
        // The trailing null and 16 leave the router's fifth parameter at its default, the same
        // mask pattern the default-argument constructors elsewhere use.
        final MessageHandler parser = new MessageRouter(dispatcher, gson, validator,
                executor, null, 16, null);
        // setParser can only run here, because the router needs the already built dispatcher in
        // its constructor.
        dispatcher.setParser(parser);

        // Published last, so getStatusService returns null until all of the wiring above has
        // finished.
        statusService = dispatcher;
    }

    public static final AppCompatActivity getAppDelegate() {
        return App.appDelegate;
    }

    public static final void setAppDelegate(AppCompatActivity appDelegate) {
        App.appDelegate = appDelegate;
    }

    public static final MessageDispatcher getStatusService() {
        return App.statusService;
    }

    public static final Context getAppContext() {
        return App.appContext;
    }

    public static final App.Companion companion = new App.Companion(null);


    private static AppCompatActivity appDelegate;
    private static MessageDispatcher statusService;
    private static Context appContext;

    public static final class Companion {
        public final AppCompatActivity getAppDelegate() {
            return App.getAppDelegate();
        }

        public final void setAppDelegate(AppCompatActivity appDelegate) {
            App.setAppDelegate(appDelegate);
        }

        public final MessageDispatcher getStatusService() {
            return App.getStatusService();
        }

        public final Context getAppContext() {
            // Unlike App.getAppContext, this throws NullPointerException instead of returning null
            // when called before onCreate.
            Context context = App.getAppContext();
            if (context == null) {
                Intrinsics.throwNpe();
            }

            return context;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
