/*
 * Handles a button press in the download dialog. Only the positive button starts a download: it
 * hands the captured file name, URL, user agent, content disposition and MIME type to the download
 * handler reached through the owner's starter. The owner's activity and preferences go with them.
 * Negative, neutral or any other button does nothing.
 */
package com.selnenex.browser.download;

import android.content.DialogInterface;

public final class DownloadDialogClickListener implements
        DialogInterface.OnClickListener
                        {

                public final
                DownloadDialogCallback owner;

                public final
                String fileName;

                public final
                String url;

                public final
                String userAgent;

                public final
                String contentDisposition;

                public final
                String mimeType;

                @Override
                public final void onClick(DialogInterface v, int which) {
                    // The comparison is against the button constant, which is negative, so a list
                    // item's index never matches it.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        owner.starter.downloadHandler.onDownloadStart(owner.starter.activity, owner.starter.preferences,
                                fileName, url, userAgent, contentDisposition, mimeType);
                    }
                }

                public DownloadDialogClickListener(DownloadDialogCallback owner, String fileName, String url, String userAgent, String contentDisposition, String mimeType) {
                this.owner = owner;
                this.fileName = fileName;
                this.url = url;
                this.userAgent = userAgent;
                this.contentDisposition = contentDisposition;
                this.mimeType = mimeType;
}
}
