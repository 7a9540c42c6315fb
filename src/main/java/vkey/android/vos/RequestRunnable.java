package vkey.android.vos;

/**
 * Runs a RestClient's request off the caller's thread and then tells its listener.
 */
final class RequestRunnable implements Runnable {
    private final RestClient client;

    RequestRunnable(RestClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.doRequest(null);
        RestClient.invokeListener(client);
    }
}
