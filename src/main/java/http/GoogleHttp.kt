package http

// The auth helper's HTTP names are google-http-client's classes.
typealias HttpRequest = com.google.api.client.http.HttpRequest
typealias HttpResponse = com.google.api.client.http.HttpResponse
typealias ExecuteInterceptor = com.google.api.client.http.HttpExecuteInterceptor
typealias UnsuccessfulResponseHandler = com.google.api.client.http.HttpUnsuccessfulResponseHandler
