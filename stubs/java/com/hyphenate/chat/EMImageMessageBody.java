// Stand-in for the Hyphenate image message body; with no file server, the thumbnail is the local image itself.
package com.hyphenate.chat;

import android.net.Uri;

public class EMImageMessageBody extends EMMessageBody {

    private final Uri mImageUri;

    public EMImageMessageBody(Uri imageUri) {
        mImageUri = imageUri;
    }

    public String getLocalUrl() {
        return mImageUri.getPath();
    }

    public String getThumbnailUrl() {
        return mImageUri.toString();
    }
}
