package com.jaldara.libs.base.download;

public class DownloadInitException extends Exception {
	
    /**
     * Constructor
     */
    public DownloadInitException() {}

    /**
     * Constructor
     * @param message Message
     */
    public DownloadInitException(String message) {
        super(message);
    }

    /**
     * Constructor
     * @param message Message
     * @param cause Cause
     */
    public DownloadInitException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructor
     * @param cause Cause
     */
    public DownloadInitException(Throwable cause) {
        super(cause);
    }

}
