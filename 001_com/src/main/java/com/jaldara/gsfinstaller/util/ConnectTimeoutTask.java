/*
 * Waits out the client's timeout on the running thread, then reports the connection result to the
 * client's callback and stores it in Utils.connectResult.
 */
package com.jaldara.gsfinstaller.util;

class ConnectTimeoutTask implements Runnable {

    final MyWebViewClient client;

    ConnectTimeoutTask(MyWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.start = true;

        try {
            // Interruption ends the wait early, but the result is still reported.
            Thread.sleep(client.timeout);
        } catch (InterruptedException ignored) {

        }
        // A set error flag forces false, whatever the connect flag holds.
        if (client.error) {
            System.out.println("##connect:false");
            client.callback.connect(false);
            Utils.connectResult = false;
        } else {
            System.out.println("##connect:" + client.connect);
            client.callback.connect(client.connect);
            Utils.connectResult = client.connect;
        }
    }
}
