// Stand-in for the outside media player's repeat-mode event (ExoPlayer 2).
package c.e.a.a;

public final class m {
    public final int a;

    public m( int repeatMode ) {
        this.a = repeatMode;
    }
}
