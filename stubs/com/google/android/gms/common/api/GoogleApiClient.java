// Stand-in for the games service's client, which BaseGameActivity.getApiClient() hands out.
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
