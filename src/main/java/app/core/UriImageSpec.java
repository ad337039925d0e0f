/*
 * Immutable image request holding a URI, a target width and height, a sample size and a flag. The
 * constructor takes the flag before the sample size.
 */
package app.core;

import android.net.Uri;

public final class UriImageSpec {
    public final int width;
    public final int height;
    public final Uri uri;
    public final int sampleSize;
    public final boolean flagged;

    public UriImageSpec(Uri uri, int n2, int n3, boolean bl, int n4) {
        this.uri = uri;
        this.width = n2;
        this.height = n3;
        this.flagged = bl;
        this.sampleSize = n4;
    }
}
