// Stand-in for Google Sign-In's activity (a sign-in service: plain stand-in).
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;

public class SignInHubActivity extends Activity {
}
