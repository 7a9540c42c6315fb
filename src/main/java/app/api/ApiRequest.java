package app.api;

/**
 * The body of one call that ApiCallTask sends; its type picks the endpoint.
 */
public class ApiRequest {
    private final Object body;

    public ApiRequest(Object body) {
        this.body = body;
    }

    public Object getBody() {
        return body;
    }
}
