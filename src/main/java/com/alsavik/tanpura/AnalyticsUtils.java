/*
 * Sets up the analytics providers and registers a synced preferences editor backed by the sync
 * storage. It then subscribes to the tanpura's play status changes and, for each change, logs an
 * event with the instrument name, its notes serialized as JSON and the new status. shutdown
 * disposes that subscription.
 */
package com.alsavik.tanpura;

import android.app.Application;

import com.alsavik.saaz.Saaz;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

final public class AnalyticsUtils {
    public static Disposable disposable;

    public static void init( Application application ){
        Analytics.init( new AnalyticsProvider[] {
            new AppSecretAnalyticsProvider( application, "YOUR_ANALYTICS_APP_SECRET" ),
            new ContextAnalyticsProvider( application.getApplicationContext() )
        } );

        SyncedStorage storage = SyncService.getStorage();
        Gson serializer = new Gson();
        // The same Gson instance also serializes the tanpura notes in each event below.
        Prefs.register( new SyncedPrefsEditor( storage, serializer, "synced" ) );

        Timber.d( "AnalyticsEvent: initialized, DEBUG=%b", false );

        // Reading Saazs.TANPURA runs Saazs' static initialization if it has not run yet, which
        // builds the Tanpura and its players.
        Observable<Saaz.PlayStatus> playStatusSource = Saazs.TANPURA.playTopic.observeOn( Schedulers.io() );

        disposable = new CompositeDisposable(
            playStatusSource.subscribeOn( Schedulers.io() ).subscribe( status -> {
                AnalyticsEvent event = new AnalyticsEvent( "PLAY_STATUS_CHANGED" );
                event.addParam( "instrument", Saazs.TANPURA.toString() );
                event.addParam( "notes", serializer.toJson( Saazs.TANPURA.getTanpuraNotes() ) );
                // The status is added only when present, so an event can lack the status
                // parameter.
                if ( status != null ) {
                    event.params.put( "status", status.toString() );
                }
                Analytics.logEvent( event );
            } )
        );
    }

    public static void shutdown() {
        // Calling this before init, or a second time, does nothing.
        if ( disposable != null && ! disposable.isDisposed() ) {
            disposable.dispose();
        }
    }
}
