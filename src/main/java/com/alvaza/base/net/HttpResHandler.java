package com.alvaza.base.net;

import com.alvaza.base.http.AsyncHttpResponseHandler;

/**
 * Handler of {@link HttpClient#asyncPost(String, HttpResHandler, java.util.ArrayList)} answers.
 */
public class HttpResHandler extends AsyncHttpResponseHandler {
}
