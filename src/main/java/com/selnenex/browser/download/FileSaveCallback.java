package com.selnenex.browser.download;

import android.app.Notification;
import android.app.NotificationManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Writes the body of the response to a file in the given directory.
 */

class FileSaveCallback implements Callback {

    final DownloadHandler downloadHandler;
    final String directory, fileName;

    FileSaveCallback(DownloadHandler downloadHandler, String directory, String fileName) {
        this.downloadHandler = downloadHandler;

        this.directory = directory;
        this.fileName = fileName;

    }


    @Override
    public void onResponse(Call call, Response response) throws IOException {

        try(ResponseBody responseBody1 = response.body())
        {

            if(!response.isSuccessful())

                // checks whether the response is unexpected
                throw new IOException("Unexpected code " + response);

            Headers headers = response.headers();

            for(int i = 0, size = headers.size(); i < size; i++)
            {
                // print the name and value of each header
                System.out.println(headers.name(i) + ": " + headers.value(i));
            }


            // the file name must name an entry of the given directory only
            if(!isPlainFileName(fileName))
                throw new IOException("Invalid file name " + fileName);

            // the file at the given directory and name
            File downloaded_file = new File(directory, fileName);

            // read from the response
            InputStream inputStream = response.body().byteStream();

            // stream from the input and output
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);

            // file output stream, closed however the transfer ends
            try (OutputStream outputStream = new FileOutputStream(downloaded_file)) {

                byte data[] = new byte[1024];

                int lengthOfFile;

                // read bytes to the data[]
                while((lengthOfFile = bufferedInputStream.read(data))!=-1){

                    outputStream.write(data, 0, lengthOfFile);
                }

                outputStream.flush();
            }
            bufferedInputStream.close();
        } catch (IOException e) {
            // a transfer that breaks off ends as a failed call does
            onFailure(call, e);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        notifyFailed(downloadHandler.notificationManager, downloadHandler.notificationBuilder);
    }

    /** Ends the progress notification 0, marked as failed. */
    static void notifyFailed(NotificationManager notificationManager, Notification.Builder notificationBuilder) {
        notificationBuilder.setSmallIcon(android.R.drawable.stat_notify_error);
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setContentText("Download Failed");
        notificationManager.notify(0, notificationBuilder.build());
    }

    private static boolean isPlainFileName(String name) {
        return name != null && !name.isEmpty()
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && !name.equals(".") && !name.equals("..");
    }
}
