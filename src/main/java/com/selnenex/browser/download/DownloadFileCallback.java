package com.selnenex.browser.download;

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
 * Writes the body of the response to the file named by the request's title, in the download
 * folder.
 */

class DownloadFileCallback implements Callback {

    final FileDownloader request;

    DownloadFileCallback(FileDownloader request) {
        this.request = request;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        try(ResponseBody responseBody1 = response.body())
        {

            if(!response.isSuccessful()) {

                throw new IOException("Unexpected code " + response);

            }

            Headers headers = response.headers();

            for(int i = 0, size = headers.size();i<size;i++)
            {
                System.out.println(headers.name(i)  + ": " + headers.value(i));
            }


            // the file named by the request's title, in the download folder
            File downloaded_file = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS), "" + request.title);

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
        FileSaveCallback.notifyFailed(request.notificationManager, request.notificationBuilder);
    }
}
