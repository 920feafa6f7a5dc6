package com.alsavik.tanpura;

import android.app.Application;

import c.c.a.a_2;
import c.c.a.d_2;
import c.c.a.e_2;
import c.e.c.k;
import c.f.a.b_2;

import d.b.a.c.c_2;

import java.util.Objects;

/**
 * Every PLAY_STATUS_CHANGED event sends the instrument name and the serialized notes, plus status
 * when it is non-null.
 */
final public class AnalyticsUtils {
    public static c_2 disposable;

    public static void init( Application application ){
        a_2.a( new c.c.a.c_2[] {
            new d_2( application, "YOUR_ANALYTICS_APP_SECRET" ),
            new e_2( application.getApplicationContext() )
        } );

        c.a.a.c_2 storage = c.a.a.a_2.a();
        k serializer = c.c.b.a_2.a;
        b_2.a( new c.f.a.d.a_2( storage, serializer, "synced" ) );

        h.a.a_2.d.d( "AnalyticsEvent: initialized, DEBUG=%b", new Object[] { false } );

        d.b.a.b.b_2 playStatusSource = Saazs.TANPURA.playTopic.a( d.b.a.g.a_2.a );
        d.b.a.b.e_2 scheduler = d.b.a.g.a_2.a;
        // Throws NullPointerException with "scheduler is null" if the scheduler field is null.
        Objects.requireNonNull( scheduler, "scheduler is null" );

        c_2[] disposables = {
            new d.b.a.f.e.a.c_2<>( playStatusSource, scheduler ).a( status -> {
                c.c.a.b_2 event = new c.c.a.b_2( "PLAY_STATUS_CHANGED" );
                event.a( "instrument", Saazs.TANPURA.toString() );
                event.a( "notes", c.c.b.a_2.a.a( Saazs.TANPURA.getTanpuraNotes() ) );
                if ( status != null ) {
                    event.b.put( "status", status.toString() );
                }
                a_2.a( event );
            } )
        };

        disposable = new d.b.a.c.a_2( disposables );
    }

    public static void shutdown() {
        // Does nothing if init has not run.
        if ( disposable != null && ! disposable.g() ) {
            disposable.f();
        }
    }
}
