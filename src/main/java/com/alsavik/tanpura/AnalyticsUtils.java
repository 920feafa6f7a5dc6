package com.alsavik.tanpura;

import android.app.Application;

import c.c.a.d_2;
import c.c.a.e_2;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.observable.ObservableSubscribeOn;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import timber.log.Timber;

/**
 * Every PLAY_STATUS_CHANGED event sends the instrument name and the serialized notes, plus status
 * when it is non-null.
 */
final public class AnalyticsUtils {
    public static Disposable disposable;

    public static void init( Application application ){
        Analytics.init( new c.c.a.c_2[] {
            new d_2( application, "YOUR_ANALYTICS_APP_SECRET" ),
            new e_2( application.getApplicationContext() )
        } );

        c.a.a.c_2 storage = c.a.a.a_2.a();
        Gson serializer = new Gson();
        Prefs.register( new c.f.a.d.a_2( storage, serializer, "synced" ) );

        Timber.d( "AnalyticsEvent: initialized, DEBUG=%b", new Object[] { false } );

        Observable playStatusSource = Saazs.TANPURA.playTopic.observeOn( Schedulers.io() );
        Scheduler scheduler = Schedulers.io();
        // Throws NullPointerException with "scheduler is null" if the scheduler field is null.
        Objects.requireNonNull( scheduler, "scheduler is null" );

        Disposable[] disposables = {
            new ObservableSubscribeOn<>( playStatusSource, scheduler ).subscribe( status -> {
                AnalyticsEvent event = new AnalyticsEvent( "PLAY_STATUS_CHANGED" );
                event.addParam( "instrument", Saazs.TANPURA.toString() );
                event.addParam( "notes", serializer.toJson( Saazs.TANPURA.getTanpuraNotes() ) );
                if ( status != null ) {
                    event.params.put( "status", status.toString() );
                }
                Analytics.logEvent( event );
            } )
        };

        disposable = new CompositeDisposable( disposables );
    }

    public static void shutdown() {
        // Does nothing if init has not run.
        if ( disposable != null && ! disposable.isDisposed() ) {
            disposable.dispose();
        }
    }
}
