/*
 * Downloads one URL to a local file on whatever thread runs it. run builds a fresh client from
 * getClient, which allows circular redirects and installs a redirect handler that passes straight
 * through to the default behaviour. It then replaces the target file and streams the response body
 * into it when checkStatus accepts the response. Any failure during the request or copy deletes
 * the file, and the finally block releases the streams, the connection manager and the request in
 * every case.
 */
package com.jaldara.gsfinstaller.data.thread;

import com.jaldara.gsfinstaller.data.network.HttpFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolException;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;

public class ImageThread implements Runnable {
  String           imageUrl;
  File             file;
  /**
   * Both client and req are assigned at the start of run and released in its finally block; each
   * run call replaces them with new objects.
   */
  HttpClient       client;
  HttpGet          req;

  public ImageThread(String imageUrl, File file) {
    this.imageUrl = imageUrl;
    this.file = file;
  }

  /**
   * 校验链接状态
   * 
   * @param resEntity
   * @param statusLine
   * @return true:可以取到流，false：无法取到流
   */
  private boolean checkStatus(HttpEntity resEntity, StatusLine statusLine) {
    // Accepts 2xx and 3xx codes, so 200 or 302 pass while 404 fails; a null entity fails whatever
    // the code.
    int statusCode = statusLine.getStatusCode();
    return statusCode >= 200 && statusCode < 400 && resEntity != null;
  }

  private HttpClient getClient() {
    DefaultHttpClient client = HttpFactory.createHttpClient(1);
    client.getParams().setParameter("http.protocol.allow-circular-redirects", true);
    DefaultRedirectHandler defaultRedirectHandler = new DefaultRedirectHandler() {
      @Override
      public URI getLocationURI(HttpResponse response, HttpContext context) throws ProtocolException {
        return super.getLocationURI(response, context);
      }
    };
    client.setRedirectHandler(defaultRedirectHandler);
    return client;
  }

  @Override
  public void run() {
    InputStream is = null;
    FileOutputStream fos = null;
    client = getClient();
    req = new HttpGet(imageUrl);
    // The old file is deleted and recreated empty before the request, so when checkStatus rejects
    // the response an empty file remains at this path.
    if (file.exists()) {
      file.delete();
    }
    try {
      file.createNewFile();
    } catch (IOException e1) {
      e1.printStackTrace();
    }
    try {
      HttpResponse res = client.execute(req);
      StatusLine statusLine = res.getStatusLine();
      HttpEntity resEntity = res.getEntity();
      if (checkStatus(resEntity, statusLine)) {
        is = new BufferedInputStream(resEntity.getContent());
        fos = new FileOutputStream(file);
        int len;
        byte[] buffer = new byte[8192];
        // Copies in 8 KB chunks; read returns -1 at end of stream, and only the len bytes actually
        // read are written.
        while ((len = is.read(buffer)) != -1) {
          fos.write(buffer, 0, len);
        }
        is.close();
        fos.close();
      }

    } catch (Throwable e) {
      e.printStackTrace();
      file.delete();
    } finally {
      try {
        if (is != null) {
          is.close();
        }
        if (fos != null) {
          fos.close();
        }
        if (client != null) {
          // Shutting down the connection manager closes this client's connections; the client is
          // built per run, so nothing else shares it.
          client.getConnectionManager().shutdown();
        }
        if (req != null) {
          req.abort();
        }
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
  }
}
